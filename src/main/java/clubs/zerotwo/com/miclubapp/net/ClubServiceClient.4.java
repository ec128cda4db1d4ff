package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParameters;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubArea;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRSType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistantResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.modes.ClubReservationMode;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * Thin client over ClubServiceRestPort. Every public method follows the same steps: resolve the
 * ClubContext from the Activity, fetch a token, call one proxy endpoint, parse the JSON envelope
 * into ClubServerResponse, then unwrap data. The outcomes are the same for all of them. A null
 * Activity, an empty body, a missing mapper or unparsable JSON give null (or false). Status false
 * gives ServerDataException. IOException passes through unchanged. Anything else becomes
 * TimeOutException.
 */
public class ClubServiceClient {
    /**
     * Must be set before any call. Every method uses it without a null check, and the resulting
     * NullPointerException surfaces as TimeOutException.
     */
    ClubServiceRestPort proxy;

    /**
     * May be null. In that case every method skips parsing and returns its empty default instead
     * of failing.
     */
    private ObjectMapper mMapper;

    /**
     * Prefix joined with the server message, separated by a space, when status is false. For
     * example, a prefix of "Error:" and a message of "no data" give "Error: no data".
     */
    String serverErrorResponse;
    String serverDeviceValue;
    String serverActionAssociatedReservations;
    String serverActionMemberReservations;
    String serverActionGetPQRTypes;
    String serverActionGetPQREmployeeTypes;
    String serverActionClubAreas;
    String serverActionClubEmployeeAreas;
    String serverActionIsUserChangedPhoto;
    String serverActionIsEmployeeChangedPhoto;
    String serverActionAssistants;
    String serverActionModes;
    String serverActionAccessParameters;
    String serverActionAccessEmployeeParameters;
    /**
     * Message used only by getAccessParameters when status is true but data is null.
     */
    String serverErrorData;
    String serverActionInGroupMemberReservations;

    /**
     * Reservations that belong to the same group as reservationId. Returns null when act is null,
     * when the body is empty or when the JSON cannot be parsed. A successful call can still return
     * null if the server sends no data.
     */
    public List<ClubMyReservation> getReservationsInGroup(Activity act, String reservationId)
            throws IOException, TimeOutException, ServerDataException
    {
        List<ClubMyReservation> myReservations = null;

        if (act != null) {
            ClubContext clubContext = ((ClubApplication) act.getApplication()).getContext();

            try {
                // The token is fetched on every call rather than cached here. A failure in
                // TokenHelper reaches the catch-all and becomes TimeOutException.
                final String authToken = TokenHelper.getToken(this);

                String jsonStringResponse = proxy.getServerMemberAction(
                        serverActionInGroupMemberReservations, clubContext.getCurrentIdClub(), reservationId,
                        "39",
                        serverDeviceValue, clubContext.getUserType(), authToken);

                // The null check is implied by TextUtils.isEmpty, which returns true for null as
                // well as for "".
                if (jsonStringResponse != null && !TextUtils.isEmpty(jsonStringResponse) &&
                        mMapper != null) {

                    // The anonymous TypeReference subclass keeps the full generic type, so Jackson
                    // builds ClubMyReservation elements rather than plain maps. The cast below
                    // relies on this.
                    ClubServerResponse<?> clubVersionMsg = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
                    });
                    // A status of false is checked before data is used, so a failed request never
                    // returns a partial list.
                    if (!clubVersionMsg.status) {
                        String msg = serverErrorResponse + " " + clubVersionMsg.message;
                        throw new ServerDataException(msg);
                    }

                    // Unchecked cast. It holds only because the TypeReference above names the same
                    // element type.
                    myReservations = (List<ClubMyReservation>) clubVersionMsg.data;
                }
            } catch (JsonProcessingException exc) {
                // This catch must come before the IOException one, because Jackson's
                // JsonProcessingException extends IOException. Reordering would not compile. A
                // malformed body is only logged here, and the method returns null.
                Log.d("json_Error", exc.toString());
            } catch (IOException exc) {
                throw exc;
            } catch (ServerDataException exc) {
                throw exc;
            } catch (Exception exc) {
                // Catch-all. Token lookup failures, a null user type and bad casts all end up
                // reported as a timeout.
                throw new TimeOutException();
            }
        }

        return myReservations;
    }

    /**
     * Looks up a reservation by both its id and its key through the member-reservations action.
     * The result is a list even though one reservation is expected.
     */
    public List<ClubMyReservation> getReservationById(Activity act, String reservationId, String keyReservationId)
            throws IOException, TimeOutException, ServerDataException {
        List<ClubMyReservation> myReservations = null;

        if (act != null) {
            ClubContext clubContext = ((ClubApplication) act.getApplication()).getContext();

            try {
                final String authToken = TokenHelper.getToken(this);

                String jsonStringResponse = proxy.getServerMemberActionIdReservation(
                        serverActionMemberReservations, clubContext.getCurrentIdClub(), reservationId, keyReservationId,
                        "39",
                        serverDeviceValue, clubContext.getUserType(), authToken);

                if (jsonStringResponse != null && !TextUtils.isEmpty(jsonStringResponse) &&
                        mMapper != null) {

                    ClubServerResponse<?> clubVersionMsg = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
                    });
                    if (!clubVersionMsg.status) {
                        String msg = serverErrorResponse + " " + clubVersionMsg.message;
                        throw new ServerDataException(msg);
                    }

                    myReservations = (List<ClubMyReservation>) clubVersionMsg.data;
                }
            } catch (JsonProcessingException exc) {
                Log.d("json_Error", exc.toString());
            } catch (IOException exc) {
                throw exc;
            } catch (ServerDataException exc) {
                throw exc;
            } catch (Exception exc) {
                throw new TimeOutException();
            }
        }

        return myReservations;
    }

    /**
     * Note the argument order passed to the proxy: keyReservationId comes before reservationId
     * here, which is the reverse of getReservationById.
     */
    public List<ClubMyReservation> getAssociatedReservations(Activity act, String reservationId, String keyReservationId)
            throws IOException, TimeOutException, ServerDataException
    {
        List<ClubMyReservation> myReservations = null;

        if (act != null) {
            ClubContext clubContext = ((ClubApplication) act.getApplication()).getContext();

            try {
                final String authToken = TokenHelper.getToken(this);

                String jsonStringResponse = proxy.getServerServiceAssociateReservationsAction(
                        serverActionAssociatedReservations, clubContext.getCurrentIdClub(), keyReservationId, reservationId,
                        "39",
                        serverDeviceValue, clubContext.getUserType(), authToken);

                if (jsonStringResponse != null && !TextUtils.isEmpty(jsonStringResponse) &&
                    mMapper != null) {

                ClubServerResponse<?> clubVersionMsg = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
                });
                    if (!clubVersionMsg.status) {
                        String msg = serverErrorResponse + " " + clubVersionMsg.message;
                        throw new ServerDataException(msg);
                    }

                    myReservations = (List<ClubMyReservation>) clubVersionMsg.data;
                }
            } catch (JsonProcessingException exc) {
                Log.d("json_Error", exc.toString());
            } catch (IOException exc) {
                throw exc;
            } catch (ServerDataException exc) {
                throw exc;
            } catch (Exception exc) {
                throw new TimeOutException();
            }
        }

        return myReservations;
    }

    /**
     * Employees and members use different actions. The choice is made from the stored user type.
     */
    public List<ClubPQRSType> getPQRsTypes(Activity act)
        throws IOException, TimeOutException, ServerDataException
    {
        List<ClubPQRSType> clubPQRsTypes = null;

        if (act != null) {
            ClubContext clubContext = ((ClubApplication) act.getApplication()).getContext();

            try {
                final String authToken = TokenHelper.getToken(this);
                // Case-insensitive match on the exact value "Empleado". Any other user type,
                // members included, falls through to the member action.
                final String actionName = clubContext.getUserType().equalsIgnoreCase("Empleado") ? serverActionGetPQREmployeeTypes
                        : serverActionGetPQRTypes;

                String jsonStringResponse = proxy.getServerAction(
                        actionName, clubContext.getCurrentIdClub(),
                        "39",
                        serverDeviceValue, clubContext.getUserType(), authToken);

                if (jsonStringResponse != null && !TextUtils.isEmpty(jsonStringResponse) &&
                    mMapper != null) {

                ClubServerResponse<?> clubVersionMsg = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubPQRSType>>>() {
                });
                    if (!clubVersionMsg.status) {
                        String msg = serverErrorResponse + " " + clubVersionMsg.message;
                        throw new ServerDataException(msg);
                    }

                    clubPQRsTypes = (List<ClubPQRSType>) clubVersionMsg.data;
                }
            } catch (JsonProcessingException exc) {
                Log.d("json_Error", exc.toString());
            } catch (IOException exc) {
                throw exc;
            } catch (ServerDataException exc) {
                throw exc;
            } catch (Exception exc) {
                throw new TimeOutException();
            }
        }

        return clubPQRsTypes;
    }

    /**
     * The action name comes from the caller, so one parser serves several PQR listings that share
     * the ClubPQR shape.
     */
    public List<ClubPQR> getPQRs(Activity act, String reservationId, String method)
            throws IOException, TimeOutException, ServerDataException
    {
        List<ClubPQR> clubPQRs = null;

        if (act != null) {
            ClubContext clubContext = ((ClubApplication) act.getApplication()).getContext();

            try {
                final String authToken = TokenHelper.getToken(this);

                String jsonStringResponse = proxy.getServerMemberUserAction(
                        method, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        reservationId, "39",
                        serverDeviceValue, clubContext.getUserType(), authToken);

                if (jsonStringResponse != null && !TextUtils.isEmpty(jsonStringResponse) &&
                        mMapper != null) {

                    ClubServerResponse<?> clubVersionMsg = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubPQR>>>() {
                    });
                    if (!clubVersionMsg.status) {
                        String msg = serverErrorResponse + " " + clubVersionMsg.message;
                        throw new ServerDataException(msg);
                    }

                    clubPQRs = (List<ClubPQR>) clubVersionMsg.data;
                }
            } catch (JsonProcessingException exc) {
                Log.d("json_Error", exc.toString());
            } catch (IOException exc) {
                throw exc;
            } catch (ServerDataException exc) {
                throw exc;
            } catch (Exception exc) {
                throw new TimeOutException();
            }
        }

        return clubPQRs;
    }

    /**
     * The server returns a list, and only its first element is kept.
     */
    public ClubPQR getPQRById(Activity act, String reservationId, String pqrId, String method)
            throws IOException, TimeOutException, ServerDataException
    {
        ClubPQR pqr = null;

        if (act != null) {
            ClubContext clubContext = ((ClubApplication) act.getApplication()).getContext();

            try {
                final String authToken = TokenHelper.getToken(this);

                String jsonStringResponse = proxy.getServerPQRAction(
                        method, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        reservationId, pqrId,
                        "39",
                        serverDeviceValue, clubContext.getUserType(), authToken);

                if (jsonStringResponse != null && !TextUtils.isEmpty(jsonStringResponse) &&
                        mMapper != null) {

                    ClubServerResponse<?> clubVersionMsg = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubPQR>>>() {
                    });
                    if (!clubVersionMsg.status) {
                        String msg = serverErrorResponse + " " + clubVersionMsg.message;
                        throw new ServerDataException(msg);
                    }

                    List<ClubPQR> clubPQRs = (List<ClubPQR>) clubVersionMsg.data;
                    // An empty list throws IndexOutOfBoundsException here, which the catch-all
                    // turns into TimeOutException. A null data field ends up the same way, through
                    // a NullPointerException.
                    pqr = clubPQRs.get(0);
                }
            } catch (JsonProcessingException exc) {
                Log.d("json_Error", exc.toString());
            } catch (IOException exc) {
                throw exc;
            } catch (ServerDataException exc) {
                throw exc;
            } catch (Exception exc) {
                throw new TimeOutException();
            }
        }

        return pqr;
    }

    /**
     * Same employee and member split as getPQRsTypes, using the area actions.
     */
    public List<ClubArea> getClubAreas(Activity act)
            throws IOException, TimeOutException, ServerDataException
    {
        List<ClubArea> clubAreas = null;

        if (act != null) {
            ClubContext clubContext = ((ClubApplication) act.getApplication()).getContext();

            try {
                final String authToken = TokenHelper.getToken(this);
                final String actionName = clubContext.getUserType().equalsIgnoreCase("Empleado") ? serverActionClubEmployeeAreas
                                                                                                : serverActionClubAreas;

                String jsonStringResponse = proxy.getServerAction(
                        actionName, clubContext.getCurrentIdClub(),
                        "39",
                        serverDeviceValue, clubContext.getUserType(), authToken);

                if (jsonStringResponse != null && !TextUtils.isEmpty(jsonStringResponse) &&
                        mMapper != null) {

                    ClubServerResponse<?> clubVersionMsg = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubArea>>>() {
                    });
                    if (!clubVersionMsg.status) {
                        String msg = serverErrorResponse + " " + clubVersionMsg.message;
                        throw new ServerDataException(msg);
                    }

                    clubAreas = (List<ClubArea>) clubVersionMsg.data;
                }
            } catch (JsonProcessingException exc) {
                Log.d("json_Error", exc.toString());
            } catch (IOException exc) {
                throw exc;
            } catch (ServerDataException exc) {
                throw exc;
            } catch (Exception exc) {
                throw new TimeOutException();
            }
        }

        return clubAreas;
    }

    /**
     * Returns false when act is null, when the body is empty or when the JSON cannot be parsed.
     * The data list is parsed only to check the envelope and is never read.
     */
    public boolean isUserChangedPhoto(Activity act, String userId)
            throws IOException, TimeOutException, ServerDataException
    {
        boolean isPhotoModified = false;

        if (act != null) {
            ClubContext clubContext = ((ClubApplication) act.getApplication()).getContext();

            try {
                final String authToken = TokenHelper.getToken(this);
                final String actionName = clubContext.getUserType().equalsIgnoreCase("Empleado") ? serverActionIsEmployeeChangedPhoto
                                                                                                 : serverActionIsUserChangedPhoto;

                String jsonStringResponse = proxy.getServerMemberUserAction(
                        actionName, clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        userId, "39",
                        serverDeviceValue, clubContext.getUserType(), authToken);

                if (jsonStringResponse != null && !TextUtils.isEmpty(jsonStringResponse) &&
                        mMapper != null) {

                    // Raw List is used because the payload content is ignored. Only status
                    // matters.
                    ClubServerResponse<?> clubVersionMsg = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List>>() {
                    });
                    if (!clubVersionMsg.status) {
                        String msg = serverErrorResponse + " " + clubVersionMsg.message;
                        throw new ServerDataException(msg);
                    }

                    // Status has just been checked as true, so this always returns true once
                    // parsing succeeds. A status of false never returns false; it throws instead.
                    return clubVersionMsg.status;
                }
            } catch (JsonProcessingException exc) {
                Log.d("json_Error", exc.toString());
            } catch (IOException exc) {
                throw exc;
            } catch (ServerDataException exc) {
                throw exc;
            } catch (Exception exc) {
                throw new TimeOutException();
            }
        }

        return isPhotoModified;
    }

    /**
     * couldInGroup is sent as "S" or "N". The assistants come wrapped one level deeper, as the
     * response field of the first element of data.
     */
    public List<ClubReservationAssistant> getAssistantsService(Activity act, String dateSelected, String hourSelected, String sportSelectedId, boolean couldInGroup)
        throws IOException, TimeOutException, ServerDataException
    {
        List<ClubReservationAssistant> assistantsList = null;

        // Declared outside the if block but used only inside it.
        ClubContext clubContext = null;

        if (act != null) {
            clubContext = ((ClubApplication) act.getApplication()).getContext();

            try {
                final String authToken = TokenHelper.getToken(this);
                final String ingroupReservations = couldInGroup ? "S" : "N";

                String jsonStringResponse = proxy.getActionDateHourActionWL(
                        serverActionAssistants, clubContext.getCurrentIdClub(),
                        dateSelected, hourSelected, sportSelectedId,
                        "39",
                        serverDeviceValue, clubContext.getUserType(), authToken, ingroupReservations);

                if (jsonStringResponse != null && !TextUtils.isEmpty(jsonStringResponse) &&
                        mMapper != null) {

                    ClubServerResponse<?> clubVersionMsg = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubReservationAssistantResponse>>>() {
                });
                    if (!clubVersionMsg.status) {
                        String msg = serverErrorResponse + " " + clubVersionMsg.message;
                        throw new ServerDataException(msg);
                    }

                    // Unlike most methods here, null data counts as an error rather than producing
                    // a null result. An empty list still reaches get(0) below and ends as
                    // TimeOutException.
                    if (clubVersionMsg.data == null) {
                        String msg = serverErrorResponse + " " + clubVersionMsg.message;
                        throw new ServerDataException(msg);
                    }

                    ClubReservationAssistantResponse assistantResponse = ((List<ClubReservationAssistantResponse>) clubVersionMsg.data).get(0);
                    assistantsList = assistantResponse.response;
                }
            } catch (JsonProcessingException exc) {
                Log.d("json_Error", exc.toString());
            } catch (IOException exc) {
                throw exc;
            } catch (ServerDataException exc) {
                throw exc;
            } catch (Exception exc) {
                throw new TimeOutException();
            }
        }

        return assistantsList;
    }

    /**
     * Modes for the element identified by referenceId. No special rule applies to the user type.
     */
    public List<ClubReservationMode> getModes(Activity act, String referenceId)
            throws IOException, TimeOutException, ServerDataException
    {
        List<ClubReservationMode> modesList = null;

        if (act != null) {
            ClubContext clubContext = ((ClubApplication) act.getApplication()).getContext();

            try {
                final String authToken = TokenHelper.getToken(this);

                String jsonStringResponse = proxy.getServerActionIDElement(
                        serverActionModes, clubContext.getCurrentIdClub(),
                        referenceId, "39",
                        serverDeviceValue, clubContext.getUserType(), authToken);

                if (jsonStringResponse != null && !TextUtils.isEmpty(jsonStringResponse) &&
                    mMapper != null) {

                    ClubServerResponse<?> clubVersionMsg = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubReservationMode>>>() {
                    });
                    if (!clubVersionMsg.status) {
                        String msg = serverErrorResponse + " " + clubVersionMsg.message;
                        throw new ServerDataException(msg);
                    }

                    modesList = (List<ClubReservationMode>) clubVersionMsg.data;
                }
            } catch (JsonProcessingException exc) {
                Log.d("json_Error", exc.toString());
            } catch (IOException exc) {
                throw exc;
            } catch (ServerDataException exc) {
                throw exc;
            } catch (Exception exc) {
                throw new TimeOutException();
            }
        }

        return modesList;
    }

    /**
     * Same employee and member split as the other lookups. Only the first parameters object of the
     * returned list is used.
     */
    public ClubAccessParameters getAccessParameters(Activity act)
            throws IOException, TimeOutException, ServerDataException
    {
        ClubAccessParameters clubAccessParameters = null;

        if (act != null) {
            ClubContext clubContext = ((ClubApplication) act.getApplication()).getContext();

            try {
                final String authToken = TokenHelper.getToken(this);
                final String actionName = clubContext.getUserType().equalsIgnoreCase("Empleado") ? serverActionAccessEmployeeParameters
                                                                                                 : serverActionAccessParameters;

                String jsonStringResponse = proxy.getServerAction(
                        actionName, clubContext.getCurrentIdClub(),
                        "39",
                        serverDeviceValue, clubContext.getUserType(), authToken);

                // TextUtils.isEmpty already covers null, so this check matches the longer form
                // used in the other methods.
                if (!TextUtils.isEmpty(jsonStringResponse) && mMapper != null) {

                    ClubServerResponse<?> clubVersionMsg = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubAccessParameters>>>() {
                    });
                    if (!clubVersionMsg.status) {
                        String msg = serverErrorResponse + " " + clubVersionMsg.message;
                        throw new ServerDataException(msg);
                    }

                    // Null data is reported with serverErrorData instead of the server message.
                    if (clubVersionMsg.data == null) {
                        throw new ServerDataException(serverErrorData);
                    }

                    List<ClubAccessParameters> parametersList = (List<ClubAccessParameters>)clubVersionMsg.data;

                    // An empty list fails here and surfaces as TimeOutException.
                    clubAccessParameters = parametersList.get(0);
                }
            } catch (JsonProcessingException exc) {
                Log.d("json_Error", exc.toString());
            } catch (IOException exc) {
                throw exc;
            } catch (ServerDataException exc) {
                throw exc;
            } catch (Exception exc) {
                throw new TimeOutException();
            }
        }

        return clubAccessParameters;
    }

    /**
     * Guests and contractors share the same endpoint and argument order. Only the element type
     * given to Jackson differs, so the caller's methodName must match the type expected.
     */
    public List<ClubAccessGuest> getGuestAccessForMember(Activity act, String referenceId, String methodName, String reservationId)
            throws IOException, TimeOutException, ServerDataException
    {
        List<ClubAccessGuest> clubAccessGuests = null;

        if (act != null) {
            ClubContext clubContext = ((ClubApplication) act.getApplication()).getContext();

            try {
                final String authToken = TokenHelper.getToken(this);

                // reservationId is passed before referenceId, the reverse of this method's
                // parameter order.
                String jsonStringResponse = proxy.getServerQueryActionUser(
                        methodName, clubContext.getCurrentIdClub(),
                        reservationId, referenceId,
                        "39",
                        serverDeviceValue, clubContext.getUserType(), authToken);

                if (jsonStringResponse != null && !TextUtils.isEmpty(jsonStringResponse) && mMapper != null) {
                    ClubServerResponse<?> clubVersionMsg = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubAccessGuest>>>() {
                    });
                    if (!clubVersionMsg.status) {
                        String msg = serverErrorResponse + " " + clubVersionMsg.message;
                        throw new ServerDataException(msg);
                    }

                    clubAccessGuests = (List<ClubAccessGuest>)clubVersionMsg.data;
                }
            } catch (JsonProcessingException exc) {
                Log.d("json_Error", exc.toString());
            } catch (IOException exc) {
                throw exc;
            } catch (ServerDataException exc) {
                throw exc;
            } catch (Exception exc) {
                throw new TimeOutException();
            }
        }

        return clubAccessGuests;
    }

    /**
     * Mirrors getGuestAccessForMember, but parses ClubAccessContractor elements. Its failure
     * handling is identical.
     */
    public List<ClubAccessContractor> getContractorAccessForMember(Activity act, String referenceId, String methodName, String reservationId)
            throws IOException, TimeOutException, ServerDataException
    {
        List<ClubAccessContractor> clubAccessContractors = null;

        if (act != null) {
            ClubContext clubContext = ((ClubApplication) act.getApplication()).getContext();

            try {
                final String authToken = TokenHelper.getToken(this);

                String jsonStringResponse = proxy.getServerQueryActionUser(
                        methodName, clubContext.getCurrentIdClub(),
                        reservationId, referenceId,
                        "39",
                        serverDeviceValue, clubContext.getUserType(), authToken);

                if (jsonStringResponse != null && !TextUtils.isEmpty(jsonStringResponse) && mMapper != null) {
                    ClubServerResponse<?> clubVersionMsg = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubAccessContractor>>>() {
                    });
                    if (!clubVersionMsg.status) {
                        String msg = serverErrorResponse + " " + clubVersionMsg.message;
                        throw new ServerDataException(msg);
                    }

                    clubAccessContractors = (List<ClubAccessContractor>)clubVersionMsg.data;
                }
            } catch (JsonProcessingException exc) {
                Log.d("json_Error", exc.toString());
            } catch (IOException exc) {
                throw exc;
            } catch (ServerDataException exc) {
                throw exc;
            } catch (Exception exc) {
                throw new TimeOutException();
            }
        }

        return clubAccessContractors;
    }

    /**
     * Inner (non-static) class, so instances are tied to a ClubServiceClient. Every method here
     * turns any exception not caught earlier into this one, including runtime errors such as a
     * null user type or an empty list read with get(0). A caller seeing it cannot tell a slow
     * network from a bad payload.
     */
    public class TimeOutException extends Exception {
    }

    /**
     * Raised when the server answers with status false, or when a method needs data and gets none.
     * The message starts with serverErrorResponse (or serverErrorData) so the UI can show it as
     * is. Also an inner class, so it needs an enclosing client instance.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }
    }
}
