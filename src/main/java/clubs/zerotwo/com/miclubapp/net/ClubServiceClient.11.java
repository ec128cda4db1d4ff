package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeConfig;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeGroup;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeHistory;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubHistoryDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqCategory;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqConfig;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqQuestion;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubFlagLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubResponseFlagNotification;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResTurnType;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubServiceClient {


    ClubServiceRestPort proxy;
    Context gContext;
    private ObjectMapper mMapper;
    String serverAppVersion;
    String serverDevice;
    String serverDeviceValue;
    String serverTypeApp;
    String serverActionAcknowledgeHistory;
    String serverActionGetLocalNotification;
    String serverActionGetMovilityFields;
    String serverActionCategoryFaq;
    String serverActionGetQuestionsFaq;
    String serverActionGetFaqConfig;
    String serverGetAknowledge;
    String serverGetAknowledgeGroup;
    String serverGetCategoryAknowledge;
    String serverActionLabels;
    String setFlagsAction;
    String serverActionGetReservationsTurnTypes;
    String serverErrorData;
    String serverActionGetDiagnosicHistory;


    /**
     * This is an inner, non-static class, so it is created only through an instance of this
     * client. The methods here throw it with the server's message text.
     */
    public class ServerDataException extends Exception{

        public ServerDataException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Carries no message or cause. It is thrown for any failure that is neither an IOException nor
     * a ServerDataException.
     */
    public class TimeOutException extends Exception {}


    /**
     * Returns null without any request when context is null. Otherwise it returns the server's
     * list, which may itself be null when the body is empty or the mapper is unset.
     */
    public List<ClubLocalNotification> getLocalNotification(Context context,String currentIdClub) throws IOException,TimeOutException,ServerDataException {

        List<ClubLocalNotification> data =  null;
        if(context==null) return  data;
        String jsonResponse;
        // This local ClubContext hides the field of the same name, so only the context argument is
        // used from here on.
        ClubContext gContext =((ClubApplication)context.getApplicationContext()).getContext();
        try {
            String  tokenId = TokenHelper.getToken(this);
            // The constant "39" is sent where the POST uses the serverAppVersion key, and it must
            // stay in the same position in every call.
            jsonResponse = proxy.getServerMemberUserAction(serverActionGetLocalNotification,
                    gContext.getCurrentIdClub(), gContext.getKeyParamWSUserId(),currentIdClub,"39", serverDeviceValue, gContext.getUserType(), tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubLocalNotification>> wresponse = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubLocalNotification>>>() {});
                // A false status turns the server's message into the exception text. A true status
                // with null data is passed through as null.
                if (!wresponse.status) {
                    throw new ClubServiceClient.ServerDataException(wresponse.message);
                }
                data = wresponse.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new ClubServiceClient.TimeOutException();
        }

        return data;
    }

    /**
     * Posts flags for the given notifications and returns the server's per-notification answers.
     * The result is null when status is false, data is absent, or the body is empty. Unlike the
     * getters, a false status here does not throw.
     */
    public List<ClubFlagLocalNotification> postLocalNotifications(Context context, List<ClubLocalNotification> list) throws IOException,TimeOutException,ServerDataException {

        List<ClubFlagLocalNotification> data =  null;
        String jsonResponse;
        try {
            String tokenId = TokenHelper.getToken(this);
            // Done inside the try, so a null context surfaces as TimeOutException rather than as a
            // NullPointerException.
            ClubContext gContext = ((ClubApplication) context.getApplicationContext()).getContext();
            MultiValueMap<String, Object> multiValueMap = new LinkedMultiValueMap<>();
            multiValueMap.add("action", setFlagsAction);
            // Notification ids sent as a bracketed, comma separated list
            String idAlerts = "[";
            // Builds the id list by hand. Values 5 and 7 give "[5,7]", and an empty list gives
            // "[]". The comma is added only once something follows the opening bracket.
            for (ClubLocalNotification item: list) {
                if (!idAlerts.equals("["))
                    idAlerts+=",";
                idAlerts+=item.getNotificationValue();
            }
            idAlerts+="]";
            // The key for the member id comes from the context, not a fixed name, so it matches
            // the key used by the GET calls.
            multiValueMap.add(gContext.getKeyParamWSUserId(),gContext.getMemberInfo(null).idMember);
            multiValueMap.add("IDNotificacion",idAlerts);
            multiValueMap.add("IDClub", gContext.getCurrentIdClub());
            multiValueMap.add(serverAppVersion, "39");
            multiValueMap.add(serverDevice,serverDeviceValue);
            multiValueMap.add(serverTypeApp,gContext.getUserType());
            multiValueMap.add("TokenID",tokenId);
            jsonResponse = proxy.setServerPost(multiValueMap);
            // Unlike most getters, there is no explicit null check on the body, because isEmpty
            // already treats null as empty.
            if((!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<ClubResponseFlagNotification> wresponse = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<ClubResponseFlagNotification>>() {});
                if ((wresponse.status)&&(wresponse.data!=null)) {
                    data = wresponse.data.respNot;
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
            throw new ServerDataException("La respuesta está mal formateada");
        } catch (ServerDataException de) {
            throw de;
        } catch (IOException ie){
            throw ie;
        } catch (Exception ex){
            throw new ClubServiceClient.TimeOutException();
        }

        return data;
    }

	
	/**
	 * Returns null on every path. The labels reach the app only through LabelManager, which stores
	 * the raw JSON once status is true and data is present. Callers must read labels from there,
	 * not from the return value.
	 */
	public ClubServerResponse getLabelsApp(Activity act){
        if(act==null) return  null;
        // Uses the Activity's application object directly, not getApplicationContext.
        ClubContext gContext =((ClubApplication)act.getApplication()).getContext();
		String jsonResponse;
		try {
            String tokenId = TokenHelper.getToken(this);
			jsonResponse = proxy.getServerAction(serverActionLabels,
                    gContext.getCurrentIdClub(), "39",serverDeviceValue,gContext.getUserType(), tokenId);
			// The response is read into the raw ClubServerResponse type, so only status and data
			// presence are checked before the whole body is saved.
			if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
				ClubServerResponse wresponse = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse>() {});
				if ((!wresponse.status)||(wresponse.data==null)) {
					throw new ServerDataException(wresponse.message);
				}
                LabelManager.getInstance().saveFile(act,jsonResponse);
			}
		} catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
            return null;
		} catch (IOException ioe){
		} catch (Exception ex){
            Log.d("EXCEPTION",ex.toString());
            return null;
		}
		return null;
	}

    /**
     * Unlike the Context-taking methods, this and the following getters depend on the gContext
     * field. They return null without a request when that field is unset.
     */
    public ClubFaqConfig getConfigFaqs(String userId) throws IOException, TimeOutException, ServerDataException {
        String jsonResponse;
        if(gContext==null) return null;
        // this.gContext is the stored Android Context. The local gContext is the app's ClubContext
        // built from it.
        ClubContext gContext =((ClubApplication)this.gContext.getApplicationContext()).getContext();
        try {
            String tokenId = TokenHelper.getToken(this);
            jsonResponse = proxy.getServerMemberUserAction(serverActionGetFaqConfig,
                    gContext.getCurrentIdClub(), gContext.getKeyParamWSUserId(), userId, "39",serverDeviceValue,gContext.getUserType(), tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubFaqConfig>> wresponse = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubFaqConfig>>>() {});
                // The server wraps the configuration in a list. A false status, null data or an
                // empty list all throw, so get(0) below is always within bounds.
                if ((!wresponse.status)||(wresponse.data==null)||(wresponse.data.size()<=0)) {
                    throw new ServerDataException(wresponse.message);
                }
                // Only the first element is used, and any further entries are ignored.
                return wresponse.data.get(0);
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new ClubServiceClient.TimeOutException();
        }
        return null;
    }

    public List<ClubFaqCategory> getCategoriesFaq(String userId) throws IOException, TimeOutException, ServerDataException {
        List<ClubFaqCategory> data =  null;
        String jsonResponse;
        if(gContext==null) return null;
        ClubContext gContext =((ClubApplication)this.gContext.getApplicationContext()).getContext();
        try {
            String tokenId = TokenHelper.getToken(this);
            jsonResponse = proxy.getServerMemberUserAction(serverActionCategoryFaq,
                    gContext.getCurrentIdClub(), gContext.getKeyParamWSUserId(), userId, "39",serverDeviceValue,gContext.getUserType(), tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubFaqCategory>> wresponse = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubFaqCategory>>>() {});
                // Both a false status and absent data throw with the server's message. A null list
                // is therefore never returned from a parsed response, only from an empty body, a
                // missing mapper or a malformed body.
                if (!wresponse.status) {
                    throw new ServerDataException(wresponse.message);
                }
                if(wresponse.data==null) {
                    throw new ServerDataException(wresponse.message);
                }
                data = wresponse.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new ClubServiceClient.TimeOutException();
        }
        return data;
    }

    public List<ClubFaqQuestion> getFaqQuestions(String categoryId, String headerId, String userId) throws IOException, TimeOutException, ServerDataException {
        List<ClubFaqQuestion> data =  null;
        String jsonResponse;
        if(gContext==null) return null;
        ClubContext gContext =((ClubApplication)this.gContext.getApplicationContext()).getContext();
        try {
            String tokenId = TokenHelper.getToken(this);
            // The argument order must match ClubServiceRestPort.getFaqQuestion: header id comes
            // before category id, although the method takes them the other way round.
            jsonResponse = proxy.getFaqQuestion(serverActionGetQuestionsFaq,
                    gContext.getCurrentIdClub(), headerId, categoryId, gContext.getKeyParamWSUserId(), userId, "39",serverDeviceValue,gContext.getUserType(), tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubFaqQuestion>> wresponse = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubFaqQuestion>>>() {});
                if (!wresponse.status) {
                    throw new ServerDataException(wresponse.message);
                }
                if(wresponse.data==null) {
                    throw new ServerDataException(wresponse.message);
                }
                data = wresponse.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new ClubServiceClient.TimeOutException();
        }
        return data;
    }

    public List<ClubMovility> getMovility(String userId) throws IOException,TimeOutException,ServerDataException {

        List<ClubMovility> data =  null;
        String jsonResponse;
        if(gContext==null) return  data;
        ClubContext gContext =((ClubApplication)this.gContext.getApplicationContext()).getContext();
        try {
            String  tokenId = TokenHelper.getToken(this);
            jsonResponse = proxy.getServerMemberUserAction(serverActionGetMovilityFields,
                    gContext.getCurrentIdClub(), gContext.getKeyParamWSUserId(), userId, "39", serverDeviceValue, gContext.getUserType(), tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubMovility>> wresponse = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubMovility>>>() {});
                // Only status is checked, so a successful response with null data returns null.
                if (!wresponse.status) {
                    throw new ClubServiceClient.ServerDataException(wresponse.message);
                }
                data = wresponse.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new ClubServiceClient.TimeOutException();
        }

        return data;
    }

    public ClubAcknowledgeConfig getAcknowledge(String userId) throws IOException, TimeOutException, ServerDataException {
        String jsonResponse;
        if(gContext==null) return null;
        ClubContext gContext =((ClubApplication)this.gContext.getApplicationContext()).getContext();
        try {
            String tokenId = TokenHelper.getToken(this);
            jsonResponse = proxy.getServerMemberUserAction(serverGetAknowledge,
                    gContext.getCurrentIdClub(), gContext.getKeyParamWSUserId(), userId, "39",serverDeviceValue,gContext.getUserType(), tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubAcknowledgeConfig>> wresponse = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubAcknowledgeConfig>>>() {});
                // Same single-element rule as getConfigFaqs. An empty list throws rather than
                // returning null.
                if ((!wresponse.status)||(wresponse.data==null)||(wresponse.data.size()<=0)) {
                    throw new ServerDataException(wresponse.message);
                }
                return wresponse.data.get(0);
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new ClubServiceClient.TimeOutException();
        }
        return null;
    }

    public List<ClubAcknowledgeCategory> getAcknowledgeCategories(String userId, String actionDate) throws IOException,TimeOutException,ServerDataException {
        List<ClubAcknowledgeCategory> data =  null;
        String jsonResponse;
        if(gContext==null) return  data;
        ClubContext gContext =((ClubApplication)this.gContext.getApplicationContext()).getContext();
        try {
            String tokenId = TokenHelper.getToken(this);
            // actionDate is passed through unchanged, so its format is whatever the server
            // expects.
            jsonResponse = proxy.getServerMemberAknowledgeAction(serverGetCategoryAknowledge,
                    gContext.getCurrentIdClub(), gContext.getKeyParamWSUserId(), userId, actionDate, "39",serverDeviceValue,gContext.getUserType(), tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubAcknowledgeCategory>> wresponse = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubAcknowledgeCategory>>>() {});
                // Absent data counts as a server error here, unlike getMovility and
                // getReservationsTurn.
                if ((!wresponse.status)||(wresponse.data==null)) {
                    throw new ServerDataException(wresponse.message);
                }
                data = wresponse.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new ClubServiceClient.TimeOutException();
        }
        return data;
    }

    public List<ClubAcknowledgeGroup> getAcknowledgeGroups(String userId) throws IOException, TimeOutException, ServerDataException {
        List<ClubAcknowledgeGroup> data =  null;
        String jsonResponse;
        if(gContext==null) return  data;
        ClubContext gContext =((ClubApplication)this.gContext.getApplicationContext()).getContext();
        try {
            String tokenId = TokenHelper.getToken(this);
            jsonResponse = proxy.getServerMemberUserAction(serverGetAknowledgeGroup,
                    gContext.getCurrentIdClub(), gContext.getKeyParamWSUserId(), userId, "39", serverDeviceValue, gContext.getUserType(), tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubAcknowledgeGroup>> wresponse = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubAcknowledgeGroup>>>() {});
                if ((!wresponse.status)||(wresponse.data==null)) {
                    throw new ServerDataException(wresponse.message);
                }
                data = wresponse.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new ClubServiceClient.TimeOutException();
        }
        return data;
    }

    public List<ClubAcknowledgeHistory> getAcknowledgeHistory(String userId) throws IOException, TimeOutException, ServerDataException {
        List<ClubAcknowledgeHistory> data =  null;
        String jsonResponse;
        if(gContext==null) return  data;
        ClubContext gContext =((ClubApplication)this.gContext.getApplicationContext()).getContext();
        try {
            String tokenId = TokenHelper.getToken(this);
            jsonResponse = proxy.getServerMemberUserAction(serverActionAcknowledgeHistory,
                    gContext.getCurrentIdClub(), gContext.getKeyParamWSUserId(), userId, "39", serverDeviceValue, gContext.getUserType(), tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubAcknowledgeHistory>> wresponse = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubAcknowledgeHistory>>>() {});
                if ((!wresponse.status)||(wresponse.data==null)) {
                    throw new ServerDataException(wresponse.message);
                }
                data = wresponse.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new ClubServiceClient.TimeOutException();
        }
        return data;
    }


    public List<ClubResTurnType> getReservationsTurn(String userId, String spaceId, String dateValidate) throws IOException, TimeOutException, ServerDataException {
        List<ClubResTurnType> data =  null;
        String jsonResponse;
        if(gContext==null) return  data;
        ClubContext gContext =((ClubApplication)this.gContext.getApplicationContext()).getContext();
        try {
            String tokenId = TokenHelper.getToken(this);
            // The reservation space id and date are sent unchanged, after the user id and before
            // the app version value.
            jsonResponse = proxy.getServerDateReservationValidateAction(serverActionGetReservationsTurnTypes,
                    gContext.getCurrentIdClub(), gContext.getKeyParamWSUserId(),userId, spaceId, dateValidate, "39", serverDeviceValue,gContext.getUserType(),tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubResTurnType>> wresponse = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubResTurnType>>>() {});
                // A true status with null data returns null rather than throwing.
                if (!wresponse.status) {
                    throw new ServerDataException(wresponse.message);
                }
                data = wresponse.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new ClubServiceClient.TimeOutException();
        }
        return data;
    }

    /**
     * Returns nothing. On success the parsed history is handed to ClubContext.writeDiagnosic, and
     * callers read it from there.
     */
    public void getDiagnosicHistory(String userId) throws IOException, TimeOutException, ServerDataException {
        if(gContext==null) return ;
        ClubContext gContext =((ClubApplication)this.gContext.getApplicationContext()).getContext();
        try {
            String tokenId = TokenHelper.getToken(this);
            // The club id is read once into a local and reused for the request.
            String currentIdClub = gContext.getCurrentIdClub();
            String jsonResponse = proxy.getServerMemberUserAction(serverActionGetDiagnosicHistory,
                    currentIdClub, gContext.getKeyParamWSUserId(), userId, "39", serverDeviceValue, gContext.getUserType(), tokenId);
            // A null body also counts as empty for TextUtils.isEmpty, so no separate null check is
            // needed.
            if((!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubHistoryDiagnosic>> wresponse = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubHistoryDiagnosic>>>() {});
                if (!wresponse.status) {
                    throw new ServerDataException(wresponse.message);
                }
                if (wresponse.data==null){
                    // Absent data uses the configured serverErrorData text, since the server's own
                    // message may be empty when status is true.
                    throw new ServerDataException(serverErrorData );
                }
                gContext.writeDiagnosic(wresponse.data);
            }
        } catch (JsonProcessingException e) {
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new ClubServiceClient.TimeOutException();
        }
    }
}
