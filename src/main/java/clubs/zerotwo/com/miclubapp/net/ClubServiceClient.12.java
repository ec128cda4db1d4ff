package clubs.zerotwo.com.miclubapp.net;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.CandidateConfig;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.ClubCandidate;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubHistoryContactRegister;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMen;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborMyPermissions;
import clubs.zerotwo.com.miclubapp.wrappers.pasalapagina.PasalapaginaInfo;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPaGoConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineBrand;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * Requests club service data from the server and parses the responses.
 */
public class ClubServiceClient {
	
	Context  gContext;
	ClubServiceRestPort proxy;
	String serverActionGetContactsRegisterHistory, serverActionCandidatesConfig, serverActionGetCandidates, serverActionGetVaccines,
			serverActionGetConfigVaccine, serverActionGetConfigLabor, serverActionGetEndDateLabor,
			serverActionGetMyPermissionsLabor, serverActionGetInfoUserVaccine, serverDeviceValue, serverErrorResponse, serverErrorData, servergetActionServicesReservation, serverActionGetPasalapaginaInfo, serverActionGetPaGoConfig;

	private ObjectMapper mMapper;
	/**
	 * Inner (non-static) class, so every instance is tied to a ClubServiceClient; code outside
	 * this class would need an enclosing client to create one. Carries either the server's own
	 * message or one of the configured error strings.
	 */
	public class ServerDataException extends Exception{
		public ServerDataException(String pMessage){
			super(pMessage);
		}
	}
	/**
	 * Also an inner class. Thrown for any failure other than I/O, a server-reported error or a
	 * JSON parse error, including runtime exceptions raised while building or reading a request.
	 */
	public class TimeOutException extends Exception{};

	/**
	 * Returns the first PayPaGoConfig in the response. Returns null when there is no context, when
	 * the response body is empty, or when no mapper is set.
	 */
	public PayPaGoConfig getPGConfig() throws IOException, TimeOutException, ServerDataException{
		// Without a context there is no ClubApplication to read the club and user type from, so no
		// request is sent.
		if(gContext == null)
			return null;

		PayPaGoConfig payPaGo = null;
		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();

		try{

			// The auth token and the current club id go to the server as separate values; xToken
			// holds the club id, not the token.
			String xAuth = TokenHelper.getToken(this);
			String xToken = ctx.getCurrentIdClub();
			// The literal "39" is passed in the same position by every request in this class.
			String json = proxy.getServerAction(serverActionGetPaGoConfig, xToken, "39", serverDeviceValue, ctx.getUserType(),xAuth);
			if(!TextUtils.isEmpty(json)  && mMapper != null){
				// The response is parsed as a list even though only one element is used.
				ClubServerResponse<List<PayPaGoConfig>> resp = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<PayPaGoConfig>>>() {});
				if(!resp.status){
					throw  new ServerDataException(resp.message);
				}
				// An empty list is treated the same as a missing one: both throw using the
				// configured serverErrorData message.
				if(resp.data == null || resp.data.size() ==0)
					throw new ServerDataException(serverErrorData);

				payPaGo = resp.data.get(0);
			}
		}catch (JsonProcessingException e) {
		}catch (IOException pE) {
			throw pE;
		}catch (Exception e){
			throw new TimeOutException();
		}

		return payPaGo;
	}

	/**
	 * Unlike the single-item getters, an empty list from a successful response is returned as is
	 * rather than turned into null. A missing list throws instead.
	 */
	public List<ServiceCharacteristics> getCharacteristicsServiceReservation(String idService, String supplier, String day, String urlGetAction) throws IOException, TimeOutException, ServerDataException {

		if(gContext == null)
			return null;

		List<ServiceCharacteristics> serviceCharacteristicsArray = null;
		final ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();

		try{

			String xAuth = TokenHelper.getToken(this);
			String xToken = ctx.getCurrentIdClub();
			// The caller supplies the action URL in urlGetAction, alongside the configured
			// reservation action.
			String json = proxy.getHourElementAction(servergetActionServicesReservation, xToken, idService, supplier, day, "39", serverDeviceValue, ctx.getUserType(), xAuth, ctx.getKeyParamWSUserId(), urlGetAction);
			if(json!=null && !TextUtils.isEmpty(json) && mMapper != null){
				ClubServerResponse<List<ServiceCharacteristics>> resp = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ServiceCharacteristics>>>() {});
				if(resp.status && resp.data!=null){
					serviceCharacteristicsArray = resp.data;
				}else{
					// The message joins the configured prefix and the server text with a space,
					// e.g. "Error" + " " + "No slots" gives "Error No slots".
					throw new ServerDataException(serverErrorResponse + " " +resp.message);
				}
			}
		}catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}catch (IOException pE) {
			throw pE;
		}catch (ServerDataException pE) {
			throw pE;
		}
		catch (Exception e){
			throw new TimeOutException();
		}
		return serviceCharacteristicsArray;
	}

	/**
	 * Never throws ServerDataException: a status of false is ignored, and only the data list
	 * decides the result. Returns the first element or null.
	 */
	public PasalapaginaInfo getPasalapaginaIngo(String pUserId) throws IOException, TimeOutException{

		PasalapaginaInfo pgData = null ;

		if(gContext == null)
			return null;

		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();
		try{
			String xAuth = TokenHelper.getToken(this);
			String xToken = ctx.getCurrentIdClub();
			String json = proxy.getServerMemberUserAction(serverActionGetPasalapaginaInfo, xToken, ctx.getKeyParamWSUserId(), pUserId, "39", serverDeviceValue, ctx.getUserType(),xAuth );
			if(json!=null && !TextUtils.isEmpty(json) && mMapper != null){
				ClubServerResponse<List<PasalapaginaInfo>> resp = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<PasalapaginaInfo>>>() {});
				if((resp.data != null) && (resp.data.size()>0)){
					pgData = resp.data.get(0);
				}
			}
		}catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}catch (IOException e) {
			throw e;
		}  catch(Exception e){
			throw new TimeOutException ();
		}
		return pgData;
	}
	
	/**
	 * A successful response with a null or empty list returns null. Only status false throws.
	 */
	public CandidateConfig getCandidatesConfig() throws IOException, TimeOutException, ServerDataException{
		
		CandidateConfig candidateConfig = null;
		
		if(gContext == null)
			return null;
		
		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();
		
		try{
			String xAuth = TokenHelper.getToken(this);
			String xToken = ctx.getCurrentIdClub();
			String json = proxy.getServerAction(serverActionCandidatesConfig, xToken, "39", serverDeviceValue, ctx.getUserType(), xAuth);
			
			if((json!=null) && (!TextUtils.isEmpty(json))  && (mMapper != null)){
				ClubServerResponse<List<CandidateConfig>> response = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<CandidateConfig>>>() {});
				if( response.status )
				{
					if( response.data != null && response.data.size() > 0)
					{
						candidateConfig = response.data.get(0);
					}
				}
				else
				{
					throw new ServerDataException(serverErrorResponse + " " +response.message);
				}
			}
		}catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}catch (IOException pE) {
			throw pE;
		}catch (ServerDataException e) {
			throw e;
		}catch (Exception e){
			throw new TimeOutException();
		}
		
		return candidateConfig;
	}
	
	/**
	 * pKeyParamWSUserId is sent in addition to the context's own key-param user id.
	 */
	public List<ClubCandidate> getCandidates(String pKeyParamWSUserId) throws IOException, TimeOutException, ServerDataException{
		
		List<ClubCandidate> candidates = null;
		
		if(gContext == null)
			return null;
		
		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();
		
		try{
			
			String xAuth = TokenHelper.getToken(this);
			String xToken = ctx.getCurrentIdClub();
			String json = proxy.getServerMemberUserAction(serverActionGetCandidates, xToken, ctx.getKeyParamWSUserId(), pKeyParamWSUserId, "39", serverDeviceValue, ctx.getUserType(), xAuth);
			
			if((json!=null) && (!TextUtils.isEmpty(json)) && (mMapper != null))
			{
				ClubServerResponse<List<ClubCandidate>> response = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubCandidate>>>() {});
				// Status true with null data throws using the server message, the same as status
				// false.
				if( response.status && (response.data != null))
				{
					candidates = response.data;
				}
				else
				{
					throw new ServerDataException(response.message);
				}
			}
		}catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}catch (IOException pE) {
			throw pE;
		} catch (ServerDataException e) {
			throw e;
		}catch (Exception e){
			throw new TimeOutException();
		}
		
		return candidates;
	}
	
	/**
	 * Returns nothing. The history is written into the ClubContext with writeContactsRegister, and
	 * callers read it from there.
	 */
	public void getContactsRegisterHistory(String pUserId) throws IOException, TimeOutException, ServerDataException{

		List<ClubHistoryContactRegister> historyContacts;
		if(gContext == null)
			return;

		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();
		try{
			String xAuth = TokenHelper.getToken(this);
			String xToken = ctx.getCurrentIdClub();
			String json = proxy.getServerMemberUserAction(serverActionGetContactsRegisterHistory, xToken, ctx.getKeyParamWSUserId(), pUserId, "39", serverDeviceValue, ctx.getUserType(),xAuth );
			if(!TextUtils.isEmpty(json)  && mMapper != null){
				ClubServerResponse<List<ClubHistoryContactRegister>> resp = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubHistoryContactRegister>>>() {});
				if(!resp.status){
					throw  new ServerDataException(resp.message);
				}
				// A null list throws, but an empty list is still written, which replaces what the
				// context held.
				if(resp.data == null)
					throw new ServerDataException(serverErrorData);
				
				historyContacts = resp.data;
				ctx.writeContactsRegister(historyContacts);
			}
		}catch (JsonProcessingException e) {
		}catch (IOException pE) {
			throw pE;
		}catch (Exception e){
			throw new TimeOutException();
		}
	}

	/**
	 * Throws when the server reports failure. A successful response with no items returns null.
	 */
	public ClubVaccineConfiguration getConfigVaccine(String pKeyParamWSUserId) throws IOException, TimeOutException, ServerDataException
	{
		ClubVaccineConfiguration configuration = null;

		if(gContext == null)
			return null;

		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();

		try{
			String xAuth = TokenHelper.getToken(this);
			String xToken = ctx.getCurrentIdClub();
			String json = proxy.getServerMemberUserAction(serverActionGetConfigVaccine, xToken, ctx.getKeyParamWSUserId(), pKeyParamWSUserId, "39", serverDeviceValue, ctx.getUserType(),xAuth );
			if(json!=null && !TextUtils.isEmpty(json) && mMapper != null){
				ClubServerResponse<List<ClubVaccineConfiguration>> resp = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubVaccineConfiguration>>>() {});
				if(!resp.status)
				{
					throw new ServerDataException(resp.message);
				}

				if((resp.data != null) && (resp.data.size()>0))
				{
					configuration = resp.data.get(0);
				}
			}
		}
		catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}
		catch (IOException e) {
			throw e;
		}
		catch (ServerDataException e) {
			throw e;
		}
		catch(Exception e){
			throw new TimeOutException ();
		}

		return configuration;
	}

	/**
	 * Same contract as getConfigVaccine: status false throws, an empty or missing list gives null,
	 * and only the first item is used.
	 */
	public ClubVaccineUserInformation getInfoUserVaccine(String pKeyParamWSUserId) throws IOException, TimeOutException, ServerDataException
	{
		ClubVaccineUserInformation vaccineInfUser = null;

		if(gContext == null)
			return null;

		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();

		try{
			String xAuth = TokenHelper.getToken(this);
			String xToken = ctx.getCurrentIdClub();
			String json = proxy.getServerMemberUserAction(serverActionGetInfoUserVaccine, xToken, ctx.getKeyParamWSUserId(), pKeyParamWSUserId, "39", serverDeviceValue, ctx.getUserType(),xAuth );
			if(json!=null && !TextUtils.isEmpty(json) && mMapper != null){
				ClubServerResponse<List<ClubVaccineUserInformation>> resp = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubVaccineUserInformation>>>() {});
				if(!resp.status)
				{
					throw new ServerDataException(resp.message);
				}

				if((resp.data != null) && (resp.data.size()>0))
				{
					vaccineInfUser = resp.data.get(0);
				}
			}
		}
		catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}
		catch (IOException e) {
			throw e;
		}
		catch (ServerDataException e) {
			throw e;
		}
		catch(Exception e){
			throw new TimeOutException ();
		}

		return vaccineInfUser;
	}

	/**
	 * Returns null instead of an empty list when the server sends no brands, so callers must check
	 * for null.
	 */
	public List<ClubVaccineBrand> getVaccineBrands() throws IOException, TimeOutException, ServerDataException
	{
		List<ClubVaccineBrand> vaccineBrands = null;

		if(gContext == null)
			return null;

		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();

		try{

			String xAuth = TokenHelper.getToken(this);
			String xToken = ctx.getCurrentIdClub();
			String json = proxy.getServerAction(serverActionGetVaccines, xToken, "39", serverDeviceValue, ctx.getUserType(), xAuth);

			if((json!=null) && (!TextUtils.isEmpty(json))  && (mMapper != null)){
				ClubServerResponse<List<ClubVaccineBrand>> response = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubVaccineBrand>>>() {});
				if(response.status )
				{
					if(response.data != null && response.data.size() > 0)
					{
						vaccineBrands = response.data;
					}
				}
				else
				{
					throw new ServerDataException(serverErrorResponse + " " +response.message);
				}
			}
		}catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}catch (IOException pE) {
			throw pE;
		}catch (ServerDataException e) {
			throw e;
		}catch (Exception e){
			throw new TimeOutException();
		}
		return vaccineBrands;
	}

	/**
	 * Only the first configuration in the list is used. An empty list returns null, and status
	 * false throws.
	 */
	public ClubLaborConfiguration getConfigLabor(String pKeyParamWSUserId) throws IOException, TimeOutException, ServerDataException
	{
		ClubLaborConfiguration configuration = null;

		if(gContext == null)
			return null;

		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();

		try{
			String xAuth = TokenHelper.getToken(this);
			String xToken = ctx.getCurrentIdClub();
			String json = proxy.getServerMemberUserAction(serverActionGetConfigLabor, xToken, ctx.getKeyParamWSUserId(), pKeyParamWSUserId, "39", serverDeviceValue, ctx.getUserType(),xAuth );
			if(json!=null && !TextUtils.isEmpty(json) && mMapper != null){
				ClubServerResponse<List<ClubLaborConfiguration>> resp = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubLaborConfiguration>>>() {});
				if(!resp.status)
				{
					throw new ServerDataException(resp.message);
				}

				if((resp.data != null) && (resp.data.size()>0))
				{
					configuration = resp.data.get(0);
				}
			}
		}
		catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}
		catch (IOException e) {
			throw e;
		}
		catch (ServerDataException e) {
			throw e;
		}
		catch(Exception e){
			throw new TimeOutException ();
		}

		return configuration;
	}

	/**
	 * The only call here whose data field is a plain String rather than a list.
	 */
	public String getLaborEndDate(String keyParamOnlyForTest, String pUrlAction, String pKeyParamWSUserId) throws IOException, TimeOutException, ServerDataException
	{
		String laborEndDate = null;

		if(gContext == null)
			return null;

		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();

		try{

			String xAuth = TokenHelper.getToken(this);
			String xToken = ctx.getCurrentIdClub();
			// Both the context user id and pKeyParamWSUserId are sent, together with
			// keyParamOnlyForTest and the caller's action URL.
			String json    = proxy.getLaborEndDate(serverActionGetEndDateLabor, xToken, ctx.getKeyParamWSUserId(), keyParamOnlyForTest, pUrlAction, pKeyParamWSUserId, "39", serverDeviceValue, ctx.getUserType(), xAuth);

			if((json!=null) && (!TextUtils.isEmpty(json))  && (mMapper != null)){
				// If data arrives as anything other than a JSON string, parsing fails; the error
				// is logged and the result is null.
				ClubServerResponse<String> response = mMapper.readValue(json, new TypeReference<ClubServerResponse<String>>() {});
				if(response.status )
				{
					if(response.data != null)
					{
						laborEndDate = response.data;
					}
				}
				else
				{
					throw new ServerDataException(response.message);
				}
			}
		}catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}catch (IOException pE) {
			throw pE;
		}catch (ServerDataException e) {
			throw e;
		}catch (Exception e){
			throw new TimeOutException();
		}
		return  laborEndDate;
	}

	/**
	 * Returns the first permissions entry straight from the try block. The final return is reached
	 * only when nothing is found and always yields null.
	 */
	public ClubLaborMyPermissions getLaborMyPermissions(String pKeyParamWSUserId) throws IOException, TimeOutException, ServerDataException
	{
		final ClubLaborMyPermissions configuration = null;

		if(gContext == null)
			return null;

		final ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();

		try{
			String xAuth = TokenHelper.getToken(this);
			String xToken = ctx.getCurrentIdClub();
			String json = proxy.getServerMemberUserAction(serverActionGetMyPermissionsLabor, xToken, ctx.getKeyParamWSUserId(), pKeyParamWSUserId, "39", serverDeviceValue, ctx.getUserType(),xAuth );
			if(json!=null && !TextUtils.isEmpty(json) && mMapper != null){
				ClubServerResponse<List<ClubLaborMyPermissions>> resp = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubLaborMyPermissions>>>() {});
				if(!resp.status)
				{
					throw new ServerDataException(resp.message);
				}

				if((resp.data != null) && (resp.data.size()>0))
				{
					return resp.data.get(0);
				}
			}
		}
		catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}
		catch (IOException e) {
			throw e;
		}
		catch (ServerDataException e) {
			throw e;
		}
		catch(Exception e){
			throw new TimeOutException ();
		}

		return configuration;
	}

	/**
	 * The caller supplies the full action URL; no configured action field is used.
	 */
	public List<DeliveryMen> getDeliveryMenList(String url, String keyParamOnlyForTest, String pKeyParamWSUserId) throws IOException, TimeOutException, ServerDataException
	{
		List<DeliveryMen> deliveryMenList = null;

		if(gContext == null)
			return null;

		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();


		try{

			String xAuth = TokenHelper.getToken(this);
			String xToken = ctx.getCurrentIdClub();
			String json = proxy.getServerMemberUserActionTag(url, xToken, ctx.getKeyParamWSUserId(), keyParamOnlyForTest, pKeyParamWSUserId, "39", serverDeviceValue, ctx.getUserType(), xAuth);

			if((json!=null) && (!TextUtils.isEmpty(json))  && (mMapper != null)){
				final ClubServerResponse<List<DeliveryMen>> response = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<DeliveryMen>>>() {});
				if( response.status )
				{
					// An empty list from the server is returned as null.
					if(response.data != null && response.data.size() > 0)
					{
						deliveryMenList = response.data;
					}
				}
				else
				{
					throw new ServerDataException(serverErrorResponse + " " +response.message);
				}
			}
		}catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}catch (IOException pE) {
			throw pE;
		}catch (ServerDataException e) {
			throw e;
		}catch (Exception e){
			throw new TimeOutException();
		}
		return deliveryMenList;
	}
}
