package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessResponse;
import clubs.zerotwo.com.miclubapp.employees.wrappers.pqr.ClubPQRState;
import clubs.zerotwo.com.miclubapp.employees.wrappers.schedule.ClubSchedule;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ClubToken;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailConfig;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailResponse;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailType;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.webview.ClubWebView;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Wraps the REST port for the club services: each call fetches a token, sends the current club,
 * user type and device values, and maps the JSON envelope to typed wrappers.
 */
public class ClubServiceClient {
    ClubServiceRestPort proxy;
    String serverAppVersion;
    String serverDevice;
    String serverDeviceValue;
    String serverTypeApp;

    // Users data
    String userToken;
    /**
     * Credentials and action name used only by getToken to request a session token.
     */
    String pwdToken;
    String actionGetToken;
    String serverActionHistoryGuestV1;
    String serverActionHistoryGuestV2;
    String serverActionHistoryContractors;
    String serverActionVerifyDocument;
    String serverActionMembers;
    String serverActionSchedule;
    String serverActionMemberReservations;
    String serverGetMail;
    String serverGetMailConfig;
    String serverGetMailTypes;
    String serverActionGetPQRStates;
    String serverActionWebModule;

    /**
     * Every read checks this for null first; while it is unset, each call still hits the server
     * but returns null without parsing.
     */
    private ObjectMapper mMapper;

    /**
     * Thrown when the server answers with a false status, or with no data where the caller needs
     * data; carries the server's own message.
     */
    public class ServerDataException extends Exception{
        public ServerDataException(String error){
            super(error);
        }
    }
    /**
     * Also thrown for any unexpected runtime failure inside a call, not only for timeouts, because
     * each catch-all maps it to this type.
     */
    public class TimeOutException extends Exception
    {

    }

    // Return the web modules information to load it from webviews
    public ClubWebView getWebViewModuleInfo(Activity activity, String userId, String module)
            throws IOException, TimeOutException {
        // Stays null when activity is null, the body is empty, the mapper is unset or the JSON
        // cannot be parsed.
        ClubWebView clubWebView = null;
        if(activity != null) {
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                // The token is fetched before each request, so a token failure surfaces through
                // the same catch chain as the request itself.
                String clubToken = TokenHelper.getToken(this);
                String clubData = proxy.getModuleMemberInfo(module,serverActionWebModule,
                        userId,clubContext.getCurrentIdClub(),
                        "39", serverDeviceValue,clubContext.getUserType(), clubToken);
                if(clubData != null && !TextUtils.isEmpty(clubData))
                    if(mMapper != null) {
                        // The server wraps a single module in a list; only the first element is
                        // used and an empty list leaves the result null.
                        ClubServerResponse clubResponse = (ClubServerResponse) mMapper.readValue(clubData,
                                new TypeReference<ClubServerResponse<List<ClubWebView>>>() {
                                });
                        // Unlike the other calls, a false status is not checked here, so a failed
                        // response with no data simply returns null.
                        if (clubResponse.data != null && ((List) clubResponse.data).size() > 0)
                            clubWebView = (ClubWebView) ((List) clubResponse.data).get(0);
                    }
            } catch (JsonProcessingException ex) {
                // JsonProcessingException is an IOException, so this catch must stay above the
                // IOException one or parse errors would be rethrown instead of logged and
                // swallowed.
                Log.d("json_Error", ex.toString());
            } catch (IOException e){
                throw e;
            } catch (Exception e) {
                // Anything not already handled, including cast failures on the envelope data, is
                // reported to callers as a timeout.
                throw new TimeOutException();
            }
        }
        return clubWebView;
    }

    /**
     * Guest history for a document; a false status or null data raises ServerDataException with
     * the server message, while an empty list is returned as is.
     */
    public List<ClubHistoryGuest> getHistoryGuestV1(Activity activity, String userId, String guestDocument)
            throws IOException, TimeOutException, ServerDataException {
        List<ClubHistoryGuest> clubHistoryGuests = null;
        if(activity != null) {
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String clubToken = TokenHelper.getToken(this);
                String clubData = proxy.getHistoryGuestv1(guestDocument,serverActionHistoryGuestV1,
                                                        userId,clubContext.getCurrentIdClub(),
                                                        "39", serverDeviceValue,clubContext.getUserType(), clubToken);
                if(clubData != null && !TextUtils.isEmpty(clubData))
                if(mMapper != null) {
                    ClubServerResponse clubResponse = (ClubServerResponse) mMapper.readValue(clubData,
                            new TypeReference<ClubServerResponse<List<ClubHistoryGuest>>>() {});
                    // Status is checked before data so the server's failure message reaches the
                    // caller even when data is also missing.
                    if(!clubResponse.status)
                        throw new ServerDataException(clubResponse.message);
                    if(clubResponse.data == null)
                    {
                        throw new ServerDataException(clubResponse.message);}
                    else{
                        clubHistoryGuests = (List) clubResponse.data;}

                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e){
                throw e;
            } catch (ServerDataException e){
                // Rethrown explicitly so the generic catch below does not turn it into a
                // TimeOutException.
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return clubHistoryGuests;
    }

    /**
     * Same contract as getHistoryGuestV1, but it goes through the second history action and its
     * proxy method.
     */
    public List<ClubHistoryGuest> getHistoryGuestV2(Activity activity, String userId, String guestDocument)
            throws IOException, TimeOutException, ServerDataException {
        List<ClubHistoryGuest> clubHistoryGuests = null;
        if(activity != null) {
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String clubToken = TokenHelper.getToken(this);
                String clubData = proxy.getHistoryGuestv2(guestDocument,serverActionHistoryGuestV2,
                        userId,clubContext.getCurrentIdClub(),
                        "39", serverDeviceValue,clubContext.getUserType(), clubToken);
                if(clubData != null && !TextUtils.isEmpty(clubData))
                    if(mMapper != null) {
                        ClubServerResponse clubResponse = (ClubServerResponse) mMapper.readValue(clubData,
                                new TypeReference<ClubServerResponse<List<ClubHistoryGuest>>>() {});
                        if(!clubResponse.status)
                            throw new ServerDataException(clubResponse.message);
                        if(clubResponse.data == null)
                        {
                            throw new ServerDataException(clubResponse.message);}
                        else{
                            clubHistoryGuests = (List) clubResponse.data;}

                    }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e){
                throw e;
            } catch (ServerDataException e){
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return clubHistoryGuests;
    }


    /**
     * Contractor history is parsed with the guest history wrapper; null data is an error, an empty
     * list is not.
     */
    public List<ClubHistoryGuest> getHistoryContractor(Activity activity, String userId, String contractorDocument)
            throws IOException, TimeOutException, ServerDataException {
        List<ClubHistoryGuest> clubHistoryContractors = null;
        if(activity != null) {
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String clubToken = TokenHelper.getToken(this);
                String clubData = proxy.getHistoryContractors(contractorDocument,serverActionHistoryContractors,
                        userId,clubContext.getCurrentIdClub(),
                        "39", serverDeviceValue,clubContext.getUserType(), clubToken);
                if(clubData != null && !TextUtils.isEmpty(clubData))
                    if(mMapper != null) {
                        ClubServerResponse clubResponse = (ClubServerResponse) mMapper.readValue(clubData,
                                new TypeReference<ClubServerResponse<List<ClubHistoryGuest>>>() {});
                        if(!clubResponse.status)
                            throw new ServerDataException(clubResponse.message);
                        if(clubResponse.data == null)
                        {
                            throw new ServerDataException(clubResponse.message);}
                        else{
                            clubHistoryContractors = (List) clubResponse.data;}

                    }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e){
                throw e;
            } catch (ServerDataException e){
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return clubHistoryContractors;
    }

    /**
     * A null data field with a true status is returned as null rather than raising an error.
     */
    public ClubAccessResponse verifyDocument(Activity activity, String guestDocument)
            throws IOException, TimeOutException, ServerDataException {
        ClubAccessResponse response = null;
        if(activity != null) {
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String clubToken = TokenHelper.getToken(this);
                String clubData = proxy.getGuestDocument(serverActionVerifyDocument,guestDocument,
                        clubContext.getCurrentIdClub(),
                        "39", serverDeviceValue,clubContext.getUserType(), clubToken);

                if(clubData != null && !TextUtils.isEmpty(clubData))
                    if(mMapper != null) {
                        ClubServerResponse clubResponse = (ClubServerResponse) mMapper.readValue(clubData,
                                new TypeReference<ClubServerResponse<ClubAccessResponse>>() {});
                        if(!clubResponse.status)
                            throw new ServerDataException(clubResponse.message);
                        response = (ClubAccessResponse) clubResponse.data;
                    }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e){
                throw e;
            } catch (ServerDataException e){
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }


    /**
     * The OR-filter flag is sent as "S" when set and as an empty string otherwise, so the server
     * sees no flag value for an AND search.
     */
    public List<ClubMember> getClubAllMembersFilter(Activity activity,  String userId, String filter, boolean isOrFilter)
            throws IOException, TimeOutException, ServerDataException {
        List<ClubMember> clubMembers = null;
        if(activity != null) {
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String clubToken = TokenHelper.getToken(this);
                // Argument order differs from the history calls: club id comes before the filter
                // and user id.
                String clubData = proxy.getSearchMemberTitularQuery(serverActionMembers,
                                          clubContext.getCurrentIdClub(),filter, userId, isOrFilter?"S":"",
                                          "39", serverDeviceValue,clubContext.getUserType(), clubToken);

                if(clubData != null && !TextUtils.isEmpty(clubData))
                    if(mMapper != null) {
                        ClubServerResponse clubResponse = (ClubServerResponse) mMapper.readValue(clubData,
                                new TypeReference<ClubServerResponse<List<ClubMember>>>() {});
                        if(!clubResponse.status)
                            throw new ServerDataException(clubResponse.message);
                        if(clubResponse.data == null)
                        {
                            throw new ServerDataException(clubResponse.message);}
                        else
                        {clubMembers = (List) clubResponse.data;}
                    }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e){
                throw e;
            } catch (ServerDataException e){
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return clubMembers;
    }

    /**
     * A true status with null data returns null, so callers must handle both null and an empty
     * list.
     */
    public List<ClubPQRState> getPQRStates(Activity activity)
            throws IOException, TimeOutException, ServerDataException {
        List<ClubPQRState> pqrStates = null;
        if(activity != null) {
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String clubToken = TokenHelper.getToken(this);
                String clubData = proxy.getServerAction(serverActionGetPQRStates,clubContext.getCurrentIdClub(),
                        "39", serverDeviceValue,clubContext.getUserType(), clubToken);

                if(clubData != null && !TextUtils.isEmpty(clubData))
                    if(mMapper != null) {
                        ClubServerResponse clubResponse = (ClubServerResponse) mMapper.readValue(clubData,
                                new TypeReference<ClubServerResponse<List<ClubPQRState>>>() {});
                        if(!clubResponse.status)
                            throw new ServerDataException(clubResponse.message);
                        pqrStates = (List) clubResponse.data;
                    }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e){
                throw e;
            } catch (ServerDataException e){
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return pqrStates;
    }

    /**
     * The user id comes from the club context rather than a parameter; both dates are passed
     * through as given, without any format check.
     */
    public List<ClubSchedule> getSchedule(Activity activity, String initailDate, String finalDate)
            throws IOException, TimeOutException, ServerDataException {
        List<ClubSchedule> schedule = null;
        if(activity != null) {
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String clubToken = TokenHelper.getToken(this);
                String clubData = proxy.getServerDateMemberAction(serverActionSchedule,clubContext.getCurrentIdClub(),
                                                                clubContext.getKeyParamWSUserId(), initailDate,finalDate,
                                                                "39", serverDeviceValue,clubContext.getUserType(), clubToken);

                if(clubData != null && !TextUtils.isEmpty(clubData))
                    if(mMapper != null) {
                        ClubServerResponse clubResponse = (ClubServerResponse) mMapper.readValue(clubData,
                                new TypeReference<ClubServerResponse<List<ClubSchedule>>>() {});
                        if(!clubResponse.status)
                            throw new ServerDataException(clubResponse.message);
                            // Null data with a true status is returned as null, not raised.
                            schedule = (List) clubResponse.data;
                    }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e){
                throw e;
            } catch (ServerDataException e){
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return schedule;
    }

    /**
     * Only the first reservation of the returned list is used; an empty or null list is reported
     * as ServerDataException even though the status is true.
     */
    public ClubMyReservation getReservationEmployeeById(Activity activity, String date, String tipo, String numeroReserva)
            throws IOException, TimeOutException, ServerDataException {
        ClubMyReservation response = null;
        if(activity != null) {
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String clubToken = TokenHelper.getToken(this);
                // The reservation number comes after the device value in this proxy call, unlike
                // the other parameters which follow the club id.
                String clubData = proxy.getServerEmployeeMemberActionIdReservation(serverActionMemberReservations,
                                                                        clubContext.getCurrentIdClub(),
                                                                        date,tipo,
                                                                        "39", serverDeviceValue,numeroReserva,clubContext.getUserType(), clubToken);

                if(clubData != null && !TextUtils.isEmpty(clubData))
                    if(mMapper != null) {
                        ClubServerResponse clubResponse = (ClubServerResponse) mMapper.readValue(clubData,
                                new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {});
                        if(clubResponse.status){
                            if(clubResponse.data != null && ((List) clubResponse.data).size() > 0)
                                response = (ClubMyReservation) ((List) clubResponse.data).get(0);
                            else
                                throw new ServerDataException(clubResponse.message);
                        }
                        else
                            throw new ServerDataException(clubResponse.message);
                    }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e){
                throw e;
            } catch (ServerDataException e){
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    /**
     * With a non-empty userMail the query goes by mail address and ignores date; otherwise it goes
     * by the context user id and date.
     */
    public ClubMailResponse getMails(Activity activity, String date, String userMail)
            throws IOException, TimeOutException, ServerDataException {
        ClubMailResponse response = null;
        if(activity != null) {
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String clubToken = TokenHelper.getToken(this);
                // Starts empty so that, if neither branch assigns, the emptiness check below skips
                // parsing.
                String clubData = "";
                if(!TextUtils.isEmpty(userMail))
                    clubData = proxy.getServerQueryAction(serverGetMail, clubContext.getCurrentIdClub(),
                            userMail, "39", serverDeviceValue, clubContext.getUserType(), clubToken);
                else
                    clubData = proxy.getServerMemberUserAction(serverGetMail, clubContext.getCurrentIdClub(),
                            clubContext.getKeyParamWSUserId(), date, "39", serverDeviceValue,clubContext.getUserType(), clubToken);

                if(clubData != null && !TextUtils.isEmpty(clubData))
                    if(mMapper != null) {
                        ClubServerResponse clubResponse = (ClubServerResponse) mMapper.readValue(clubData,
                                new TypeReference<ClubServerResponse<List<ClubMailResponse>>>() {});
                        if(clubResponse.status){
                            // An empty list is an error here, even with a true status.
                            if(clubResponse.data != null && ((List) clubResponse.data).size() > 0)
                                response = (ClubMailResponse) ((List) clubResponse.data).get(0);
                            else
                                throw new ServerDataException(clubResponse.message);
                        }
                        else
                            throw new ServerDataException(clubResponse.message);
                    }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e){
                throw e;
            } catch (ServerDataException e){
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    /**
     * A true status with null data returns null instead of raising an error.
     */
    public List<ClubMailType> getMailTypes(Activity activity)
            throws IOException, TimeOutException, ServerDataException {
        List<ClubMailType> mailTypes = null;
        if(activity != null) {
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String clubToken = TokenHelper.getToken(this);
                String clubData = proxy.getServerAction(serverGetMailTypes,clubContext.getCurrentIdClub(),
                        "39", serverDeviceValue,clubContext.getUserType(), clubToken);

                if(clubData != null && !TextUtils.isEmpty(clubData))
                    if(mMapper != null) {
                        ClubServerResponse clubResponse = (ClubServerResponse) mMapper.readValue(clubData,
                                new TypeReference<ClubServerResponse<List<ClubMailType>>>() {});
                        if(!clubResponse.status)
                            throw new ServerDataException(clubResponse.message);
                        mailTypes = (List) clubResponse.data;
                    }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e){
                throw e;
            } catch (ServerDataException e){
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return mailTypes;
    }

    // Return the club polls
    public List<ClubPollResponse> getPollsUser(Activity activity, String date, String action)
            throws IOException, TimeOutException, ServerDataException {
        List<ClubPollResponse> clubPolls = null;
        if(activity != null) {
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String clubToken = TokenHelper.getToken(this);
                String clubData = proxy.getServerMemberUserAction(action,clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), date, "39", serverDeviceValue,clubContext.getUserType(), clubToken);
                if(clubData != null && !TextUtils.isEmpty(clubData))
                    if(mMapper != null) {
                        ClubServerResponse clubResponse = (ClubServerResponse) mMapper.readValue(clubData,
                                new TypeReference<ClubServerResponse<List<ClubPollResponse>>>() {});
                        if(!clubResponse.status)
                            throw new ServerDataException(clubResponse.message);
                            clubPolls = (List) clubResponse.data;
                    }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e){
                throw e;
            } catch (ServerDataException e){
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return clubPolls;
    }

    // Token request and validation
    public ClubToken getToken(ClubContext clubContext) throws IOException, TimeOutException, ServerDataException
    {
        // Takes a ClubContext instead of an Activity and so has no null guard; a null context
        // fails inside the try and surfaces as TimeOutException.
        try {
            // Sent as a POST form; the app version, device and app type keys come from fields, so
            // they must be set before this is called.
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<String, Object>();
            params.add("Usuario", userToken);
            params.add("Clave", pwdToken);
            params.add("action",actionGetToken);
            params.add("IDClub", clubContext.getCurrentIdClub());
            params.add(serverAppVersion,  "39");
            params.add(serverDevice, serverDeviceValue);
            params.add(serverTypeApp, clubContext.getUserType());
            String clubData = proxy.setServerPost(params);
            // Unlike the other calls there is no explicit null check here; TextUtils.isEmpty
            // already treats null as empty.
            if(!TextUtils.isEmpty(clubData))
                if(mMapper != null) {
                    ClubServerResponse clubResponse = (ClubServerResponse) mMapper.readValue(clubData,
                            new TypeReference<ClubServerResponse<List<ClubToken>>>() {});
                    // Any false status, null data or null first element is reported as
                    // "Unathorized", not with the server's message.
                    if(clubResponse.status && clubResponse.data != null && ((List) clubResponse.data).get(0) != null)
                        return (ClubToken) ((List) clubResponse.data).get(0);
                    else
                        throw new ServerDataException("Unathorized");
                }

        } catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
        } catch (ServerDataException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        // Reached when the body is empty, the mapper is unset or the JSON fails to parse.
        return null;
    }

    /**
     * The configuration comes back as a list and only its first element is used; an empty list
     * raises ServerDataException.
     */
    public ClubMailConfig getMailConfig(Activity activity)
            throws IOException, TimeOutException, ServerDataException {
        ClubMailConfig response = null;
        if(activity != null) {
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String clubToken = TokenHelper.getToken(this);
                String clubData = proxy.getServerAction(serverGetMailConfig,clubContext.getCurrentIdClub(),
                        "39", serverDeviceValue,clubContext.getUserType(), clubToken);

                if(clubData != null && !TextUtils.isEmpty(clubData))
                    if(mMapper != null) {
                        ClubServerResponse clubResponse = (ClubServerResponse) mMapper.readValue(clubData,
                                new TypeReference<ClubServerResponse<List<ClubMailConfig>>>() {});
                        if(clubResponse.status){
                            if(clubResponse.data != null && ((List) clubResponse.data).size() > 0)
                                response = (ClubMailConfig) ((List) clubResponse.data).get(0);
                            else
                                throw new ServerDataException(clubResponse.message);
                        }
                        else
                            throw new ServerDataException(clubResponse.message);
                    }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException e){
                throw e;
            } catch (ServerDataException e){
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }

}
