package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGallery;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFile;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFilterElementDate;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * Client for the club web service. Every call follows the same pattern. It reads the current club
 * and user from the ClubApplication context and fetches a token. It calls the proxy, then parses
 * the JSON reply into ClubServerResponse with Jackson. The result is null when the context or
 * activity is null, when the reply is null or empty, when the mapper is null, or when parsing
 * fails.
 */
public class ClubServiceClient {

    /**
     * Only the methods that take no Activity read this context. If it is null, they return null
     * without contacting the server.
     */
    Context gContext;
    private ObjectMapper mMapper;
    ClubServiceRestPort proxy;
    /**
     * Used as the prefix of every ServerDataException message. For example, a prefix "Error" and a
     * server message "Busy" give "Error Busy". A null prefix or message is printed as "null".
     */
    String serverErrorResponse;
    String serverActionPreviousGuestMember;
    String serverActionDatesService;
    String serverActionGuestMember;
    String serverActionServices;
    String serverActionElementsService;
    String serverActionGalleries;
    String serverDeviceValue;
    String serverActionEmployeeGalleries;
    String serverActionTypeDocuments;
    String serverActionTypeDocuments1;
    String serverActionTypeDocuments2;
    String serverActionEmployeeTypeDocuments;
    String serverActionEmployeeTypeDocuments1;
    String serverActionEmployeeTypeDocuments2;
    String serverActionGetFilterListElements;
    String serverActionGetFilterTextElements;

    /**
     * Thrown when the reply parses but its status is false. getDates and the filter lookups also
     * throw it when data is missing. As an inner class, it needs an enclosing ClubServiceClient
     * instance to be created.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String msg) {
            super(msg);
        }
    }

    /**
     * Thrown in place of any exception that is not an IOException or ServerDataException. This
     * includes runtime exceptions raised while building the request, such as a null user type.
     * Callers therefore cannot tell a timeout from other unexpected failures.
     */
    public class TimeOutException extends Exception {

    }

    /**
     * Returns the event configuration for the given action and data type. It stays null unless the
     * server reports success and sends data.
     */
    public EventConfig getEventConfig(String actionServer, String dataType) throws IOException, TimeOutException, ServerDataException{
        EventConfig result = null;

        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication)gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();

            try {
                String serverResponse;
                // The token is fetched anew on every call, before the request is built.
                String _token = TokenHelper.getToken(this);

                serverResponse = proxy.getServerMemberUserAction(
                        actionServer,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        dataType,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        _token);
                if (serverResponse != null) {
                    if (!TextUtils.isEmpty(serverResponse) && mMapper != null) {
                        ClubServerResponse<EventConfig> clubServerResponse = mMapper.readValue(
                                serverResponse,
                                new TypeReference<ClubServerResponse<EventConfig>>() {
                                });
                        if (!clubServerResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + clubServerResponse.message);
                        }
                        // A successful reply without data leaves the result null. No exception is
                        // thrown here.
                        if (clubServerResponse.data != null) {
                            result = clubServerResponse.data;
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return result;
    }

    /**
     * Returns the events for a section and date. mDate is passed through unchanged as the last
     * proxy argument.
     */
    public List<ClubEvents> getEvents(String actionServer, String dataType, String dataType2, String mDate) throws IOException, TimeOutException, ServerDataException{
        List<ClubEvents> result = null;

        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication)gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();

            try {
                String serverResponse;
                String _token = TokenHelper.getToken(this);

                // The placeholder section id is sent as an empty value
                if (!TextUtils.isEmpty(dataType2)) {
                    // Only the exact, case-sensitive placeholder "SECTION_USER_ID" is replaced.
                    // Any other value, including null or an empty string, is sent as given.
                    if (dataType2.equals("SECTION_USER_ID")) {
                        dataType2 = "";
                    }
                }
                serverResponse = proxy.getServerSectionDateAction(
                        actionServer,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        dataType,
                        dataType2,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        _token,
                        mDate);
                if (serverResponse != null) {
                    if (!TextUtils.isEmpty(serverResponse) && mMapper != null) {
                        ClubServerResponse<List<ClubEvents>> clubServerResponse = mMapper.readValue(
                                serverResponse,
                                new TypeReference<ClubServerResponse<List<ClubEvents>>>() {});
                        if (!clubServerResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + clubServerResponse.message);
                        }
                        // A successful reply without data returns null rather than an empty list.
                        result = clubServerResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return result;
    }

    /**
     * Returns the galleries of a section. The gallery action comes from the user type, and
     * actionServer is sent in the slot after the user id.
     */
    public List<ClubGallery> getGalleries(String actionServer, String dataType) throws  IOException, TimeOutException, ServerDataException{
        List<ClubGallery> result = null;

        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication)gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();

            try {
                String serverResponse;
                String _token = TokenHelper.getToken(this);

                if (!TextUtils.isEmpty(dataType)) {
                    // Same placeholder handling as in getEvents, applied to the section id.
                    if (dataType.equals("SECTION_USER_ID")) {
                        dataType = "";
                    }
                }
                // Employees use their own galleries action
                String _serverActionGalleries = serverActionGalleries;
                // The check ignores case, so "empleado" also selects the employee action. A null
                // user type throws here and surfaces as TimeOutException.
                if (clubContext.getUserType().equalsIgnoreCase("Empleado")) {
                    _serverActionGalleries = serverActionEmployeeGalleries;
                }
                serverResponse = proxy.getServerSectionAction(
                        _serverActionGalleries,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        actionServer,
                        dataType,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        _token);
                if (serverResponse != null) {
                    if (!TextUtils.isEmpty(serverResponse) && mMapper != null) {
                        ClubServerResponse<List<ClubGallery>> clubServerResponse = mMapper.readValue(
                                serverResponse,
                                new TypeReference<ClubServerResponse<List<ClubGallery>>>() {});
                        if (!clubServerResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + clubServerResponse.message);
                        }
                        result = clubServerResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return result;
    }

    /**
     * Returns the directory contacts. Unlike most calls, it sends no user id.
     */
    public List<ClubContact> getContacts(String actionServer, String dataType) throws IOException, TimeOutException, ServerDataException{
        List<ClubContact> result = null;

        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication)gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();

            try {
                String serverResponse;
                String _token = TokenHelper.getToken(this);

                serverResponse = proxy.getServerQueryAction(
                        actionServer,
                        clubContext.getCurrentIdClub(),
                        dataType,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        _token);
                if (serverResponse != null) {
                    if (!TextUtils.isEmpty(serverResponse) && mMapper != null) {
                        ClubServerResponse<List<ClubContact>> clubServerResponse = mMapper.readValue(
                                serverResponse,
                                new TypeReference<ClubServerResponse<List<ClubContact>>>() {});
                        if (!clubServerResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + clubServerResponse.message);
                        }
                        result = clubServerResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return result;
    }

    /**
     * Returns the guests linked to guestId. This variant reads the club context from the
     * Activity's Application, not from gContext, so it works even when gContext is null.
     */
    public List<ClubGuestMember> getMemberGuests(Activity activity, String guestId) throws IOException, TimeOutException, ServerDataException{
        List<ClubGuestMember> result = null;

        if (activity != null) {
            ClubApplication clubApplication = (ClubApplication)activity.getApplication();
            ClubContext clubContext = clubApplication.getContext();

            try {
                String serverResponse;
                String _token = TokenHelper.getToken(this);

                serverResponse = proxy.getServerMemberAction(
                        serverActionGuestMember,
                        clubContext.getCurrentIdClub(),
                        guestId,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        _token);
                if (serverResponse != null) {
                    if (!TextUtils.isEmpty(serverResponse) && mMapper != null) {
                        ClubServerResponse<List<ClubGuestMember>> clubServerResponse = mMapper.readValue(
                                serverResponse,
                                new TypeReference<ClubServerResponse<List<ClubGuestMember>>>() {});
                        if (!clubServerResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + clubServerResponse.message);
                        }
                        result = clubServerResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return result;
    }

    /**
     * Same request shape as getMemberGuests but with the previous-guests action. The reply is
     * parsed the same way.
     */
    public List<ClubGuestMember> getPreviousGuestMember(Activity activity, String guestId) throws IOException, TimeOutException, ServerDataException{
        List<ClubGuestMember> result = null;

        if (activity != null) {
            ClubApplication clubApplication = (ClubApplication)activity.getApplication();
            ClubContext clubContext = clubApplication.getContext();

            try {
                String serverResponse;
                String _token = TokenHelper.getToken(this);

                serverResponse = proxy.getServerMemberAction(
                        serverActionPreviousGuestMember,
                        clubContext.getCurrentIdClub(),
                        guestId,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        _token);
                if (serverResponse != null) {
                    if (!TextUtils.isEmpty(serverResponse) && mMapper != null) {
                        ClubServerResponse<List<ClubGuestMember>> clubServerResponse = mMapper.readValue(
                                serverResponse,
                                new TypeReference<ClubServerResponse<List<ClubGuestMember>>>() {});
                        if (!clubServerResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + clubServerResponse.message);
                        }
                        result = clubServerResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return result;
    }

    /**
     * The action name comes from the caller through cancellationA, not from a field. The whole
     * reply is returned so that callers can read its message.
     */
    public ClubServerResponse cancelGuestInvitation(Activity activity, String memberId, String guestMemberId, String cancellationA) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse result = null;

        if (activity != null) {
            ClubApplication clubApplication = (ClubApplication)activity.getApplication();
            ClubContext clubContext = clubApplication.getContext();

            try {
                String serverResponse;
                String _token = TokenHelper.getToken(this);

                serverResponse = proxy.cancelGuestInvitationAction(
                        cancellationA,
                        clubContext.getCurrentIdClub(),
                        memberId,
                        guestMemberId,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        _token);
                if (serverResponse != null) {
                    if (!TextUtils.isEmpty(serverResponse) && mMapper != null) {
                        // A raw ClubServerResponse is used because only status and message matter
                        // here. Any data is not typed.
                        ClubServerResponse clubServerResponse = mMapper.readValue(
                                serverResponse,
                                new TypeReference<ClubServerResponse>() {});
                        if (!clubServerResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + clubServerResponse.message);
                        }
                        result = clubServerResponse;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return result;
    }

    /**
     * Same flow as cancelGuestInvitation. It uses the email and abilitationNumber to identify the
     * authorization to cancel.
     */
    public ClubServerResponse cancelAutorization(Activity activity, String email, String abilitationNumber, String cancellationA) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse result = null;

        if (activity != null) {
            ClubApplication clubApplication = (ClubApplication)activity.getApplication();
            ClubContext clubContext = clubApplication.getContext();

            try {
                String serverResponse;
                String _token = TokenHelper.getToken(this);

                serverResponse = proxy.cancelAutorizationAction(
                        cancellationA,
                        clubContext.getCurrentIdClub(),
                        email,
                        abilitationNumber,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        _token);
                if (serverResponse != null) {
                    if (!TextUtils.isEmpty(serverResponse) && mMapper != null) {
                        ClubServerResponse clubServerResponse = mMapper.readValue(
                                serverResponse,
                                new TypeReference<ClubServerResponse>() {});
                        if (!clubServerResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + clubServerResponse.message);
                        }
                        result = clubServerResponse;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return result;
    }

    /**
     * Returns the reservation services for the user, using the fixed services action.
     */
    public List<ClubResService> getServices(Activity activity, String dataType) throws IOException, TimeOutException, ServerDataException{
        List<ClubResService> result = null;

        if (activity != null) {
            ClubApplication clubApplication = (ClubApplication)activity.getApplication();
            ClubContext clubContext = clubApplication.getContext();

            try {
                String serverResponse;
                String _token = TokenHelper.getToken(this);

                serverResponse = proxy.getServerMemberUserAction(
                        serverActionServices,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        dataType,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        _token);
                if (serverResponse != null) {
                    if (!TextUtils.isEmpty(serverResponse) && mMapper != null) {
                        ClubServerResponse<List<ClubResService>> clubServerResponse = mMapper.readValue(
                                serverResponse,
                                new TypeReference<ClubServerResponse<List<ClubResService>>>() {});
                        if (!clubServerResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + clubServerResponse.message);
                        }
                        result = clubServerResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return result;
    }

    /**
     * typeAction picks one of three document actions, 0, 1 or 2. Each has an employee counterpart.
     * Any other value keeps the default member action, even for employees, because the switch has
     * no default branch.
     */
    public List<ClubFile> getTypeDocuments(Activity activity, String dataType, String dataType2, int typeAction) throws IOException, TimeOutException, ServerDataException{
        List<ClubFile> result = null;

        if (activity != null) {
            ClubApplication clubApplication = (ClubApplication)activity.getApplication();
            ClubContext clubContext = clubApplication.getContext();

            try {
                String serverResponse;
                String _token = TokenHelper.getToken(this);

                // Documents action by type, with separate actions for employees
                String _serverActionTypeDocuments = serverActionTypeDocuments;
                switch (typeAction) {
                    case 0:
                        _serverActionTypeDocuments = serverActionTypeDocuments;
                        // Same case-insensitive employee check as in getGalleries. It is repeated
                        // per case so that each type maps to its own employee action.
                        if (clubContext.getUserType().equalsIgnoreCase("Empleado")) {
                            _serverActionTypeDocuments = serverActionEmployeeTypeDocuments;
                        }
                        break;
                    case 1:
                        _serverActionTypeDocuments = serverActionTypeDocuments1;
                        if (clubContext.getUserType().equalsIgnoreCase("Empleado")) {
                            _serverActionTypeDocuments = serverActionEmployeeTypeDocuments1;
                        }
                        break;
                    case 2:
                        _serverActionTypeDocuments = serverActionTypeDocuments2;
                        if (clubContext.getUserType().equalsIgnoreCase("Empleado")) {
                            _serverActionTypeDocuments = serverActionEmployeeTypeDocuments2;
                        }
                        break;
                }

                serverResponse = proxy.getServerMemberUserSubModuleAction(
                        _serverActionTypeDocuments,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        dataType,
                        dataType2,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        _token);
                if (serverResponse != null) {
                    if (!TextUtils.isEmpty(serverResponse) && mMapper != null) {
                        ClubServerResponse<List<ClubFile>> clubServerResponse = mMapper.readValue(
                                serverResponse,
                                new TypeReference<ClubServerResponse<List<ClubFile>>>() {});
                        if (!clubServerResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + clubServerResponse.message);
                        }
                        result = clubServerResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return result;
    }

    /**
     * Returns the elements of a reservation service. dataType is sent in the service slot, and no
     * user id is included.
     */
    public List<ClubResElement> getElements(Activity activity, String dataType) throws IOException, TimeOutException, ServerDataException{
        List<ClubResElement> result = null;

        if (activity != null) {
            ClubApplication clubApplication = (ClubApplication)activity.getApplication();
            ClubContext clubContext = clubApplication.getContext();

            try {
                String serverResponse;
                String _token = TokenHelper.getToken(this);

                serverResponse = proxy.getServerServiceAction(
                        serverActionElementsService,
                        clubContext.getCurrentIdClub(),
                        dataType,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        _token);
                if (serverResponse != null) {
                    if (!TextUtils.isEmpty(serverResponse) && mMapper != null) {
                        ClubServerResponse<List<ClubResElement>> clubServerResponse = mMapper.readValue(
                                serverResponse,
                                new TypeReference<ClubServerResponse<List<ClubResElement>>>() {});
                        if (!clubServerResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + clubServerResponse.message);
                        }
                        result = clubServerResponse.data;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return result;
    }

    /**
     * Returns the whole reply, not only its data, so callers keep its other fields. Unlike the
     * list getters, a successful reply with null data throws ServerDataException instead of
     * returning null.
     */
    public ClubServerResponse<List<ClubResService>> getDates(String serviceKey, String dataType, String dataType2, String mount, ClubResFilterElementDate clubResFilterElementDate) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse<List<ClubResService>> result = null;

        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication)gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();

            try {
                String serverResponse;
                String _token = TokenHelper.getToken(this);

                // The argument order differs from the other calls: dataType comes before the club
                // id, and the user id is sent near the end. Keep it aligned with the proxy
                // signature.
                serverResponse = proxy.getServerDateServiceAction(
                        serverActionDatesService,
                        dataType,
                        clubContext.getCurrentIdClub(),
                        serviceKey,
                        dataType2,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        _token,
                        clubContext.getKeyParamWSUserId(),
                        mount,
                        (clubResFilterElementDate == null)? "" : clubResFilterElementDate.id,
                        (clubResFilterElementDate == null)? "" : clubResFilterElementDate.typeSearch);
                if (serverResponse != null) {
                    if (!TextUtils.isEmpty(serverResponse) && mMapper != null) {
                        ClubServerResponse<List<ClubResService>> clubServerResponse = mMapper.readValue(
                                serverResponse,
                                new TypeReference<ClubServerResponse<List<ClubResService>>>() {});
                        if (!clubServerResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + clubServerResponse.message);
                        }
                        // This check comes after the status check. A failed reply therefore always
                        // reports its status first, and a missing list is only reported on
                        // success.
                        if (clubServerResponse.data == null) {
                            throw new ServerDataException(serverErrorResponse + " " + clubServerResponse.message);
                        }
                        result = clubServerResponse;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return result;
    }

    /**
     * Shared lookup for the date filters. serverService picks the text or list action. Null data
     * after a successful status throws, as in getDates.
     */
    private ClubServerResponse<List<ClubResFilterElementDate>> getFilterElementInDatesReservation(String serverService, String dataType, String keySubModule, String valueText) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse<List<ClubResFilterElementDate>> result = null;

        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication)gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();

            try {
                String serverResponse;
                String _token = TokenHelper.getToken(this);

                // Unlike getServerSectionDateAction, the user id and submodule key are sent after
                // the token.
                serverResponse = proxy.getFilterElementInDatesReservation(
                        serverService,
                        clubContext.getCurrentIdClub(),
                        dataType,
                        valueText,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        _token,
                        clubContext.getKeyParamWSUserId(),
                        keySubModule);
                if (serverResponse != null) {
                    if (!TextUtils.isEmpty(serverResponse) && mMapper != null) {
                        ClubServerResponse<List<ClubResFilterElementDate>> clubServerResponse = mMapper.readValue(
                                serverResponse,
                                new TypeReference<ClubServerResponse<List<ClubResFilterElementDate>>>() {});
                        if (!clubServerResponse.status) {
                            throw new ServerDataException(serverErrorResponse + " " + clubServerResponse.message);
                        }
                        if (clubServerResponse.data == null) {
                            throw new ServerDataException(serverErrorResponse + " " + clubServerResponse.message);
                        }
                        result = clubServerResponse;
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return result;
    }

    /**
     * Filters reservation elements by the typed valueText, using the text action.
     */
    public ClubServerResponse<List<ClubResFilterElementDate>> getFilterElementInDatesByTextReservation(String dataType, String keySubModule, String valueText) throws IOException, TimeOutException, ServerDataException{
        return getFilterElementInDatesReservation(serverActionGetFilterTextElements, dataType, keySubModule, valueText);
    }

    /**
     * Lists the filter elements without search text. An empty value is sent in the text slot.
     */
    public ClubServerResponse<List<ClubResFilterElementDate>> getFilterElementInDatesByListReservation(String dataType, String keySubModule) throws IOException, TimeOutException, ServerDataException{
        return getFilterElementInDatesReservation(serverActionGetFilterListElements, dataType, keySubModule, "");
    }

}
