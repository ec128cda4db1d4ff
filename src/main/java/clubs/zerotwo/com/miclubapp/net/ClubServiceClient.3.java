package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElementResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHourResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolResHourTeeElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfCourseResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubResGolfElementResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.MultiValueMap;

/**
 * Wraps the REST calls through proxy and turns each JSON reply into wrapper objects. Every method
 * reports failures the same way: ServerDataException, TimeOutException, a rethrown IOException, or
 * a null or default result.
 */
public class ClubServiceClient {
    Context gContext;


    /**
     * Thrown by the catch-all branch of every request method. Any exception that is not an
     * IOException or a ServerDataException ends up as this type, including runtime errors raised
     * while reading the reply.
     */
    public class TimeOutException extends Exception {

    }

    /**
     * Carries serverErrorResponse followed by the server's message. It is thrown when status is
     * false or an expected data payload is absent.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String msg) {
            super(msg);
        }
    }


    /**
     * When this is null, every method skips parsing and returns its default (null or false)
     * without raising anything.
     */
    private ObjectMapper mMapper;
    ClubServiceRestPort proxy;

    /**
     * Prefix placed before the server's message in every ServerDataException.
     */
    String serverErrorResponse;
    String serverActionCanUserBeAdded;
    String serverActionElementsDateService;
    String serverActionHoursElementService;
    String serverActionHoursWithoutElementService;
    String serverActionElementsHourService;

    String serverActionMembers;
    String serverActionGolfCourses;
    String serverActionGolfTeeService;
    String serverActionHoursService;
    String serverActionMemberReservations;
    /**
     * Used as the parameter key for the "39" value that sendPostAction and sendPostPayEventAction
     * add.
     */
    String serverAppVersion;
    String serverTypeApp;

    /**
     * serverDeviceValue is sent as a value on every request, and serverDevice is its key in POST
     * bodies.
     */
    String serverDeviceValue;
    String serverDevice;

    //get rest services
    public List<ClubResDateElement> getElementsDate(Activity activity, String IDDate, String IDArticle, int dateWindow, String IDGroupdArticle, String IDResource, String IDInscription) throws IOException, TimeOutException, ServerDataException {
        List<ClubResDateElement> response = null;
        if (activity != null) {

            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // dateWindow is sent as text, so 7 becomes "7". The same "39", device value, user
                // type and token trail every call in this class.
                String s = proxy.getServerServiceDateTurnsAction(serverActionElementsDateService, context.getCurrentIdClub(), IDDate, IDArticle, "" + dateWindow, IDGroupdArticle, IDResource, context.getKeyParamWSUserId(), IDInscription, "39", serverDeviceValue, context.getUserType(),token);
                if (s != null && !TextUtils.isEmpty(s)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResService>> result =
                                mMapper.readValue(s, new TypeReference<ClubServerResponse<List<ClubResService>>>() {
                                });
                        if (!result.status) {

                            throw new ServerDataException(serverErrorResponse + " " + result.message);
                        } else {
                            // Only the first entry is checked for null. If data itself is null or
                            // an index is out of range, the exception reaches the catch-all and
                            // surfaces as TimeOutException.
                            if (result.data.get(0) != null)
                                response = result.data.get(0).dateElements.get(0);
                            else
                                throw new ServerDataException(serverErrorResponse + " " + result.message);
                        }

                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    //get rest services
    public List<ClubGolfCourseResElement> getGolfCourses(Activity activity, String startDate, String endDate) throws IOException, TimeOutException, ServerDataException {
        List<ClubGolfCourseResElement> response = null;
        if (activity != null) {

            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String s = proxy.getServerServiceDateAction(serverActionGolfCourses, context.getCurrentIdClub(), startDate, endDate, "39", serverDeviceValue, context.getUserType(),token);
                if (s != null && !TextUtils.isEmpty(s)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubGolfCourseResElement>> result =
                                mMapper.readValue(s, new TypeReference<ClubServerResponse<List<ClubGolfCourseResElement>>>() {
                                });
                        if (!result.status) {
                            throw new ServerDataException(serverErrorResponse + " " + result.message);
                        }
                        response = result.data;

                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    //get rest services
    public List<ClubResHour> getHoursElementService(Activity activity, String IDIDate, String IDArticle, String IDGroupdArticle, String IDInscription) throws IOException, TimeOutException, ServerDataException {
        List<ClubResHour> response = null;
        if (activity != null) {

            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The argument order here differs from the other hour calls: the token comes
                // before the user id and the inscription id.
                String s = proxy.getHourElementAction(serverActionHoursElementService, context.getCurrentIdClub(), IDIDate, IDArticle, IDGroupdArticle, "39", serverDeviceValue, context.getUserType(),token, context.getKeyParamWSUserId(), IDInscription);
                if (s != null && !TextUtils.isEmpty(s)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResHourResponse>> result =
                                mMapper.readValue(s, new TypeReference<ClubServerResponse<List<ClubResHourResponse>>>() {
                                });
                        if (!result.status) {

                            throw new ServerDataException(serverErrorResponse + " " + result.message);
                        } else {
                            if (result.data == null)
                                throw new ServerDataException(serverErrorResponse + " " + result.message);
                            response = result.data.get(0).response;
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    //get rest services
    public List<ClubResHour> getHoursWithoutElementService(Activity activity, String IDIDate, String IDArticle, int dateWindow, String IDGroupdArticle) throws IOException, TimeOutException, ServerDataException {
        List<ClubResHour> response = null;
        if (activity != null) {

            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String s = proxy.getHourWithoutElementAction(serverActionHoursWithoutElementService, context.getCurrentIdClub(), IDIDate, IDArticle, "" + dateWindow, IDGroupdArticle, "39", serverDeviceValue, context.getUserType(),token);
                if (s != null && !TextUtils.isEmpty(s)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResHourResponse>> result =
                                mMapper.readValue(s, new TypeReference<ClubServerResponse<List<ClubResHourResponse>>>() {
                                });
                        if (!result.status) {

                            throw new ServerDataException(serverErrorResponse + " " + result.message);
                        } else {
                            if (result.data == null)
                                throw new ServerDataException(serverErrorResponse + " " + result.message);
                            response = result.data.get(0).response;
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    //get rest services
    public List<ClubResHour> getHoursService(Activity activity, String startDate, String iDArticle) throws IOException, TimeOutException, ServerDataException {
        List<ClubResHour> response = null;
        if (activity != null) {

            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String s = proxy.getServerServiceDateAction(serverActionHoursService, context.getCurrentIdClub(), startDate, iDArticle, "39", serverDeviceValue, context.getUserType(),token);
                if (s != null && !TextUtils.isEmpty(s)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResHour>> result =
                                mMapper.readValue(s, new TypeReference<ClubServerResponse<List<ClubResHour>>>() {
                                });
                        if (!result.status) {

                            throw new ServerDataException(serverErrorResponse + " " + result.message);
                        } else {
                            if (result.data == null)
                                throw new ServerDataException(serverErrorResponse + " " + result.message);

                            response = result.data;
                        }

                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    //get rest services
    public List<ClubResElement> getElementsHourService(Activity activity, String IDDate, String IDHour, String IDArticle) throws IOException, TimeOutException, ServerDataException {
        List<ClubResElement> response = null;
        if (activity != null) {

            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String s = proxy.getActionDateHourAction(serverActionElementsHourService, context.getCurrentIdClub(), IDDate, IDHour, IDArticle, "39", serverDeviceValue, context.getUserType(),token);
                if (s != null && !TextUtils.isEmpty(s)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResElementResponse>> result =
                                mMapper.readValue(s, new TypeReference<ClubServerResponse<List<ClubResElementResponse>>>() {
                                });
                        if (!result.status) {

                            throw new ServerDataException(serverErrorResponse + " " + result.message);
                        } else {
                            if (result.data == null)
                                throw new ServerDataException(serverErrorResponse + " " + result.message);
                            response = result.data.get(0).response;
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    //get rest services
    public List<ClubGolResHourTeeElement> getElementsGolfService(Activity activity, String IDDate, String IDHour, String IDCourse) throws IOException, TimeOutException, ServerDataException {
        List<ClubGolResHourTeeElement> response = null;
        if (activity != null) {

            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String s = proxy.getGolfElements(serverActionGolfTeeService, context.getCurrentIdClub(), IDDate, IDHour, IDCourse, "39", serverDeviceValue, context.getUserType(),token);
                if (s != null && !TextUtils.isEmpty(s)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResGolfElementResponse>> result =
                                mMapper.readValue(s, new TypeReference<ClubServerResponse<List<ClubResGolfElementResponse>>>() {
                                });
                        if (!result.status) {

                            throw new ServerDataException(serverErrorResponse + " " + result.message);
                        } else {
                            if (result.data == null)
                                throw new ServerDataException(serverErrorResponse + " " + result.message);
                            response = result.data.get(0).response;
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    //get rest services
    public boolean isUserValidableForAdd(Activity activity, String IDMemberToAdd, String IDDate, String IDArticle) throws IOException, TimeOutException, ServerDataException {
        boolean response = false;
        if (activity != null) {

            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String s = proxy.getServerDateReservationValidateAction(serverActionCanUserBeAdded, context.getCurrentIdClub(), context.getKeyParamWSUserId(), IDMemberToAdd, IDDate, IDArticle,
                        "39", serverDeviceValue, context.getUserType(),token);
                if (s != null && !TextUtils.isEmpty(s)) {
                    if (mMapper != null) {
                        ClubServerResponse<Object> result =
                                mMapper.readValue(s, new TypeReference<ClubServerResponse<Object>>() {
                                });
                        if (!result.status) {

                            throw new ServerDataException(serverErrorResponse + " " + result.message);
                        } else {

                            // Always true at this point, because the false case was thrown above.
                            response = result.status;
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }


    //get rest services
    public List<ClubMember> getClubMembersFilter(Activity activity, String filterText, String IDArticle, String IDDate) throws IOException, TimeOutException, ServerDataException {
        List<ClubMember> response = null;
        if (activity != null) {

            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String s = proxy.getSearchMemberServiceQuery(serverActionMembers, context.getCurrentIdClub(), filterText, IDArticle, IDDate, "39", serverDeviceValue, context.getUserType(),token);
                if (s != null && !TextUtils.isEmpty(s)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubMember>> result =
                                mMapper.readValue(s, new TypeReference<ClubServerResponse<List<ClubMember>>>() {
                                });
                        if (!result.status) {

                            throw new ServerDataException(serverErrorResponse + " " + result.message);
                        } else {
                            if (result.data == null)
                                throw new ServerDataException(serverErrorResponse + " " + result.message);
                            response = result.data;
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }


    //get rest post services
    public ClubServerResponse sendPostPayEventAction(Context activity, MultiValueMap attrs) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        // Returns the parsed response typed with PayResponse, or null when the reply is empty,
        // unparsable, or mMapper is null.
        ClubServerResponse clubServerResponse = null;
        try {
            String token = TokenHelper.getToken(this);
            // The token is fetched before the context. If getToken throws, attrs stays untouched.
            ClubContext context = ((ClubApplication) activity.getApplicationContext()).getContext();

            // attrs is mutated in place, and MultiValueMap.add appends. Reusing the same map for a
            // second call therefore sends each of these keys twice.
            attrs.add("IDClub", context.getCurrentIdClub());
            attrs.add(serverAppVersion, "39");
            attrs.add(serverDevice, serverDeviceValue);
            attrs.add(serverTypeApp, context.getUserType());
            attrs.add("TokenID", token);

            // The caller's attrs is expected to already hold the action and its own parameters.
            // Only the common fields are added here.
            String s = proxy.setServerPost(attrs);

            if (s != null && !TextUtils.isEmpty(s)) {
                if (mMapper != null) {
                    ClubServerResponse<PayResponse> result =
                            mMapper.readValue(s, new TypeReference<ClubServerResponse<PayResponse>>() {
                            });
                    // A false status is never returned; callers only receive responses whose
                    // status is true.
                    if (!result.status) {

                        throw new ServerDataException(serverErrorResponse + " " + result.message);
                    }
                    clubServerResponse = result;

                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (ServerDataException serverDataException) {
            throw serverDataException;
        } catch (IOException ioException) {
            throw ioException;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        return clubServerResponse;
    }

    //get rest post services
    public ClubServerResponse sendPostAction(Context activity, MultiValueMap attrs) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        ClubServerResponse clubServerResponse = null;
        try {
            String token = TokenHelper.getToken(this);
            ClubContext context = ((ClubApplication) activity.getApplicationContext()).getContext();

            attrs.add("IDClub", context.getCurrentIdClub());
            attrs.add(serverAppVersion, "39");
            attrs.add(serverDevice, serverDeviceValue);
            attrs.add(serverTypeApp, context.getUserType());
            attrs.add("TokenID", token);

            String s = proxy.setServerPost(attrs);

            if (s != null && !TextUtils.isEmpty(s)) {
                if (mMapper != null) {
                    ClubServerResponse<Object> result =
                            mMapper.readValue(s, new TypeReference<ClubServerResponse<Object>>() {
                            });
                    if (!result.status) {

                        throw new ServerDataException(serverErrorResponse + " " + result.message);
                    }
                    clubServerResponse = result;

                }
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (ServerDataException serverDataException) {
            throw serverDataException;
        } catch (IOException ioException) {
            throw ioException;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        return clubServerResponse;
    }


    /**
     * Uses the gContext field instead of an Activity argument, and returns null when gContext is
     * null. serverAction is passed through as given, and data is returned without a null check.
     */
    public List<ClubMyEvent> getUserEvents(String serverAction,String IDUser) throws IOException,  TimeOutException, ServerDataException {

        List<ClubMyEvent> response = null;
        if (gContext != null) {

            ClubContext context = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String s = proxy.getServerMemberAction(serverAction,
                        context.getCurrentIdClub(), IDUser, "39", serverDeviceValue, context.getUserType(),token);
                if (s != null && !TextUtils.isEmpty(s)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubMyEvent>> result =
                                mMapper.readValue(s, new TypeReference<ClubServerResponse<List<ClubMyEvent>>>() {
                                });
                        if (!result.status) {

                            throw new ServerDataException(serverErrorResponse + " " + result.message);
                        } else {

                            response = result.data;
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return response;
    }

    /**
     * Reservations for IDUser. Returns null when activity is null, the reply is empty or
     * unparsable, or data is null.
     */
    public List<ClubMyReservation> getReservations(Activity activity, String IDUser) throws IOException, TimeOutException, ServerDataException {
        List<ClubMyReservation> response = null;
        if (activity != null) {

            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {

                String token = TokenHelper.getToken(this);
                String s = proxy.getServerMemberAction(serverActionMemberReservations,
                        context.getCurrentIdClub(), IDUser, "39", serverDeviceValue, context.getUserType(),token);
                if (s != null && !TextUtils.isEmpty(s)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubMyReservation>> result =
                                mMapper.readValue(s, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
                                });
                        if (!result.status) {

                            throw new ServerDataException(serverErrorResponse + " " + result.message);
                        } else {

                            response = result.data;
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioException) {
                throw ioException;
            } catch (ServerDataException serverDataException) {
                throw serverDataException;
            } catch (Exception e) {
                throw new TimeOutException();
            }
            return response;
        }
        return null;
    }

}
