package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelDate;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelHour;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUser;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.Product;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchange;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeStory;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolAuth;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudent;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudentResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

public class ClubServiceClient {

    /**
     * This is a non-static inner class, so an instance can only be created with an enclosing
     * ClubServiceClient. In the methods below it is thrown for any unexpected exception, not only
     * for timeouts.
     */
    public class TimeOutException extends Exception {

    }
    /**
     * Carries the message the server sent with status false. Most methods prefix that message with
     * serverErrorResponse and a space, for example "prefix msg".
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String payload) {
            super(payload);
        }
    }

    private ObjectMapper mMapper;
    ClubServiceRestPort proxy;
    String serverDeviceValue ;
    String serverErrorResponse;
    String serverActionClubExchange;
    String serverActionExchangeMember;
    String serverActionSchoolStudents;
    String serverActionSchoolValidate;
    String serverActionSchoolDelete;
    String serverActionAds;
    String serverActionAuthsMember;
    String serverActionConfHotel;
    Context gContext;

    /**
     * Fetches the member's delivery orders through the same proxy call that getDeliveryConfig
     * uses, with the same arguments, but parses the data as a list of OrderUser. It returns null
     * when gContext is null, the response is null or empty, mMapper is null, or the JSON fails to
     * parse. It throws ServerDataException when status is false.
     */
    public List<OrderUser> getUserOrders(String category, String idClub, String state) throws IOException, TimeOutException, ServerDataException {
        // Without a context no request is sent and the method returns null directly.
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String response;

            try {
                // A token is fetched on every call and sent as the last proxy argument.
                String token = TokenHelper.getToken(this);
                response = proxy.getServerDeliveryMemberAction(category, state, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idClub,
                  "39", serverDeviceValue, clubContext.getUserType(), token);

                // TextUtils.isEmpty also treats null as empty, so the null test is redundant but
                // harmless.
                if((response != null) && (!TextUtils.isEmpty(response))) {
                    if(mMapper != null) {
                        ClubServerResponse<List<OrderUser>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<OrderUser>>>() {});
                        // The status flag is checked before data is read. A failed response never
                        // returns partial data.
                        if(serverResponse.status==false) {
                            throw new ServerDataException(serverErrorResponse+ " " + serverResponse.message);
                        }
                        return serverResponse.data;
                    }
                }
            } catch (JsonProcessingException excp) {
                Log.d("json_Error", excp.toString());
            }catch (IOException excep) {
                // Rethrown unchanged, so network I/O errors stay distinguishable from timeouts.
                throw excep;
            } catch (ServerDataException excpt) {
                throw excpt;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Searches delivery products by tag. It follows the same null, empty and error rules as
     * getUserOrders.
     */
    public List<Product> getProductsDeliverySearchTag(String category, String idClub, String userId, String tag) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String response;

            try {
                String token = TokenHelper.getToken(this);
                response = proxy.getServerDeliverySearchMemberAction(category, userId, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idClub, tag,
                  "39", serverDeviceValue, clubContext.getUserType(), token);

                if((response != null) && (!TextUtils.isEmpty(response))) {
                    if(mMapper != null) {
                        ClubServerResponse<List<Product>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<Product>>>() {});
                        if(serverResponse.status==false) {
                            throw new ServerDataException(serverErrorResponse+ " " + serverResponse.message);
                        }
                        return serverResponse.data;
                    }
                }
            } catch (JsonProcessingException excp) {
                Log.d("json_Error", excp.toString());
            }catch (IOException excep) {
                throw excep;            } catch (ServerDataException excpt) {
                throw excpt;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Returns the delivery dates for the given club and category, with the same null and error
     * rules as getUserOrders.
     */
    public List<DelDate> getDeliveryDates(String idClub, String category) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String response;

            try {
                String token = TokenHelper.getToken(this);
                response = proxy.getServerActionDelivery(idClub, category, clubContext.getCurrentIdClub(),
                  "39", serverDeviceValue, clubContext.getUserType(), token);

                if((response != null) && (!TextUtils.isEmpty(response))) {
                    if(mMapper != null) {
                        ClubServerResponse<List<DelDate>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<DelDate>>>() {});
                        if(serverResponse.status==false) {
                            throw new ServerDataException(serverErrorResponse+ " " + serverResponse.message);
                        }
                        return serverResponse.data;
                    }
                }
            } catch (JsonProcessingException excp) {
                Log.d("json_Error", excp.toString());
            }catch (IOException excep) {
                throw excep;            } catch (ServerDataException excpt) {
                throw excpt;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Returns the delivery hours for a month. Note that the proxy takes month before category, the
     * reverse of this method's parameter order.
     */
    public List<DelHour> getDeliveryHours(String idClub, String category, String month) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String response;

            try {
                String token = TokenHelper.getToken(this);
                response = proxy.getDeliveryHoursAction(idClub, month, category, clubContext.getCurrentIdClub(),
                  "39", serverDeviceValue, clubContext.getUserType(), token);

                if((response != null) && (!TextUtils.isEmpty(response))) {
                    if(mMapper != null) {
                        ClubServerResponse<List<DelHour>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<DelHour>>>() {});
                        if(serverResponse.status == false) {
                            throw new ServerDataException(serverErrorResponse+ " " + serverResponse.message);
                        }
                        return serverResponse.data;
                    }
                }
            } catch (JsonProcessingException excp) {
                Log.d("json_Error", excp.toString());
            }catch (IOException excep) {
                throw excep;
            } catch (ServerDataException excpt) {
                throw excpt;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Reads the club ads. The application is taken from the Activity, not from gContext, so a null
     * Activity yields null. Only the first element of the data list is returned.
     */
    public ClubAdResponse getAdsClub(Activity avty, String idClub) throws IOException, TimeOutException, ServerDataException {
        if (avty!= null) {
            ClubApplication clubApplication = (ClubApplication) avty.getApplication();
            ClubContext clubContext = clubApplication.getContext();
            String response;

            try {
                String token = TokenHelper.getToken(this);
                response = proxy.getServerMemberUserAction(serverActionAds, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idClub,
                  "39", serverDeviceValue, clubContext.getUserType(), token);
                if((response != null) && (!TextUtils.isEmpty(response))) {
                    if(mMapper != null) {

                        ClubServerResponse<List<ClubAdResponse>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubAdResponse>>>() {});
                        if(serverResponse.status==false) {
                            throw new ServerDataException(serverErrorResponse+ " " + serverResponse.message);
                        }
                        if((serverResponse.data != null)&&(serverResponse.data.size() > 0)) {
                            return serverResponse.data.get(0);
                        }
                    }
                }
            } catch (JsonProcessingException excp) {
                Log.d("json_Error", excp.toString());
            }catch (IOException excep) {
                throw excep;
            } catch (ServerDataException excpt) {
                throw excpt;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Lists the exchange clubs for the current club. It returns null when the Activity is null or
     * the response cannot be used.
     */
    public List<ClubExchange> getClubesExchanges(Activity avty) throws IOException, TimeOutException, ServerDataException {
        if (avty != null) {
            ClubApplication clubApplication = (ClubApplication) avty.getApplication();
            ClubContext clubContext = clubApplication.getContext();
            String response;

            try {
                String token = TokenHelper.getToken(this);
                response = proxy.getServerAction(serverActionClubExchange, clubContext.getCurrentIdClub(),
                  "39", serverDeviceValue, clubContext.getUserType(), token);

                if((response != null) && (!TextUtils.isEmpty(response))) {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubExchange>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubExchange>>>() {});
                        if(serverResponse.status==false) {
                            throw new ServerDataException(serverErrorResponse+ " " + serverResponse.message);
                        }
                        return serverResponse.data;
                    }
                }
            } catch (JsonProcessingException excp) {
                Log.d("json_Error", excp.toString());
            }catch (IOException excep) {
                throw excep;
            } catch (ServerDataException excpt) {
                throw excpt;
            } catch (Exception e) {

                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Returns the exchange history for the given providerId, with the same null and error rules as
     * the other list getters.
     */
    public List<ClubExchangeStory> getExchangesMember(Activity avty, String providerId) throws IOException, TimeOutException, ServerDataException {
        if (avty != null) {
            ClubApplication clubApplication = (ClubApplication) avty.getApplication();
            ClubContext clubContext = clubApplication.getContext();
            String response;

            try {
                String token = TokenHelper.getToken(this);
                response = proxy.getServerMemberAction(serverActionExchangeMember, clubContext.getCurrentIdClub(), providerId,
                  "39", serverDeviceValue, clubContext.getUserType(), token);

                if((response != null) && (!TextUtils.isEmpty(response))) {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubExchangeStory>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubExchangeStory>>>() {});
                        if(serverResponse.status==false) {
                            throw new ServerDataException(serverErrorResponse+ " " + serverResponse.message);
                        }
                        return serverResponse.data;
                    }
                }
            } catch (JsonProcessingException excp) {
                Log.d("json_Error", excp.toString());
            }catch (IOException excep) {
                throw excep;
            } catch (ServerDataException excpt) {
                throw excpt;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * The data here is a single SchoolStudentResponse object, not a list. The method returns its
     * students field.
     */
    public List<SchoolStudent> getStudents(Activity avty, String academyId) throws IOException, TimeOutException, ServerDataException {
        if (avty != null) {
            ClubApplication clubApplication = (ClubApplication) avty.getApplication();
            ClubContext clubContext = clubApplication.getContext();
            String response;

            try {
                String token = TokenHelper.getToken(this);
                response = proxy.getServerMemberAction(serverActionSchoolStudents, clubContext.getCurrentIdClub(), academyId,
                  "39", serverDeviceValue, clubContext.getUserType(), token);

                if((response != null) && (!TextUtils.isEmpty(response))) {
                    if(mMapper != null) {
                        ClubServerResponse<SchoolStudentResponse> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<SchoolStudentResponse>>() {});
                        if(serverResponse.status==false) {
                            throw new ServerDataException(serverErrorResponse+ " " + serverResponse.message);
                        }
                        return serverResponse.data.students;
                    }
                }
            } catch (JsonProcessingException excp) {
                Log.d("json_Error", excp.toString());
            }catch (IOException excep) {
                throw excep;
            } catch (ServerDataException excpt) {
                throw excpt;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Returns the whole response rather than its data, so callers read status and message
     * directly. Note the argument order sent to the proxy: user id, pin, then student id.
     */
    public ClubServerResponse validatePwd(Activity activity, String studentId, String pinCode) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication clubApplication = (ClubApplication) activity.getApplication();
            ClubContext clubContext = clubApplication.getContext();
            String response;

            try {
                String token = TokenHelper.getToken(this);
                response = proxy.schoolValidatePwd(serverActionSchoolValidate, clubContext.getKeyParamWSUserId(), pinCode, studentId, clubContext.getCurrentIdClub(),
                  "39", serverDeviceValue, clubContext.getUserType(), token);

                if((response != null) && (!TextUtils.isEmpty(response))) {
                    if(mMapper != null) {
                        ClubServerResponse serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse>() {});
                        if(serverResponse.status==false) {
                            throw new ServerDataException(serverErrorResponse+ " " + serverResponse.message);
                        }
                        return serverResponse;
                    }
                }
            } catch (JsonProcessingException excp) {
                Log.d("json_Error", excp.toString());
            }catch (IOException excep) {
                throw excep;
            } catch (ServerDataException excpt) {
                throw excpt;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Returns the member's school authorizations for the academy.
     */
    public List<SchoolAuth> getAuthsSchoolMember(Activity activity, String academyId) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication clubApplication = (ClubApplication) activity.getApplication();
            ClubContext clubContext = clubApplication.getContext();
            String response;

            try {
                String token = TokenHelper.getToken(this);
                response = proxy.getServerMemberAction(serverActionAuthsMember, clubContext.getCurrentIdClub(), academyId,
                  "39", serverDeviceValue, clubContext.getUserType(), token);

                if((response != null) && (!TextUtils.isEmpty(response))) {
                    if(mMapper != null) {
                        ClubServerResponse<List<SchoolAuth>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<SchoolAuth>>>() {});
                        if(serverResponse.status==false) {
                            throw new ServerDataException(serverErrorResponse+ " " + serverResponse.message);
                        }
                        return serverResponse.data;
                    }
                }
            } catch (JsonProcessingException excp) {
                Log.d("json_Error", excp.toString());
            }catch (IOException excep) {
                throw excep;
            } catch (ServerDataException excpt) {
                throw excpt;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Sends the student id before the pin, the reverse of this method's parameter order. The full
     * response is returned when status is true.
     */
    public ClubServerResponse deleteAuth(Activity activity, String pinCode, String studentId) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication clubApplication = (ClubApplication) activity.getApplication();
            ClubContext clubContext = clubApplication.getContext();
            String response;

            try {
                String token = TokenHelper.getToken(this);
                response = proxy.schoolDeletePwd(serverActionSchoolDelete, studentId, pinCode, clubContext.getCurrentIdClub(),
                  "39", serverDeviceValue, clubContext.getUserType(), token);

                if((response != null) && (!TextUtils.isEmpty(response))) {
                    if(mMapper != null) {
                        ClubServerResponse serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse>() {});
                        if(serverResponse.status==false) {
                            throw new ServerDataException(serverErrorResponse+ " " + serverResponse.message);
                        }
                        return serverResponse;
                    }
                }
            } catch (JsonProcessingException excp) {
                Log.d("json_Error", excp.toString());
            }catch (IOException excep) {
                throw excep;
            } catch (ServerDataException excpt) {
                throw excpt;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Uses the same proxy request as getUserOrders but reads the data as a list of DelConfig and
     * returns only its first element. It returns null when that list is null or empty.
     */
    public DelConfig getDeliveryConfig(String category, String idClub, String state) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String response;

            try {
                String token = TokenHelper.getToken(this);
                response = proxy.getServerDeliveryMemberAction(category, state, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), idClub,
                  "39", serverDeviceValue, clubContext.getUserType(), token);

                if((response != null) && (!TextUtils.isEmpty(response))) {
                    if(mMapper != null) {
                        ClubServerResponse<List<DelConfig>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<DelConfig>>>() {});
                        if(serverResponse.status==false) {
                            throw new ServerDataException(serverErrorResponse+ " " + serverResponse.message);
                        }
                        // An empty or missing data list is not an error. Control falls through to
                        // return null.
                        if((serverResponse.data != null)&&(serverResponse.data.size() > 0)) {
                            return serverResponse.data.get(0);
                        }
                    }
                }
            } catch (JsonProcessingException excp) {
                Log.d("json_Error", excp.toString());
            }catch (IOException excep) {
                throw excep;
            } catch (ServerDataException excpt) {
                throw excpt;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Deletes a delivery product and returns the full response. A false status is turned into
     * ServerDataException, so a returned response always has status true.
     */
    public ClubServerResponse deleteDelivery(String category, String idClub, String idProduct, String userId) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String response;

            try {
                String token = TokenHelper.getToken(this);
                response = proxy.deleteDelivery(category, userId, clubContext.getKeyParamWSUserId(), idClub, idProduct, clubContext.getCurrentIdClub(),
                  "39", serverDeviceValue, clubContext.getUserType(), token);

                if((response != null) && (!TextUtils.isEmpty(response))) {
                    if(mMapper != null) {
                        ClubServerResponse serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse>() {});
                        if(serverResponse.status==false) {
                            throw new ServerDataException(serverErrorResponse+ " " + serverResponse.message);
                        }
                        return serverResponse;
                    }
                }
            } catch (JsonProcessingException excp) {
                Log.d("json_Error", excp.toString());
            }catch (IOException excep) {
                throw excep;
            } catch (ServerDataException excpt) {
                throw excpt;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Reads the hotel configuration for the current club and returns the first element of the data
     * list. It returns null when gContext is null, the response is empty, mMapper is null, the
     * JSON cannot be parsed or the list is empty.
     */
    public ClubHotelConfiguration getConfigHotel() throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubApplication clubApplication = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = clubApplication.getContext();
            String response;

            try {
                String token = TokenHelper.getToken(this);
                response = proxy.getServerAction(serverActionConfHotel, clubContext.getCurrentIdClub(),
                        "39", serverDeviceValue, clubContext.getUserType(), token);

                if((response != null) && (!TextUtils.isEmpty(response))) {
                    if(mMapper != null) {
                        ClubServerResponse<List<ClubHotelConfiguration>> serverResponse = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubHotelConfiguration>>>() {});
                        if(serverResponse.status==false) {
                            // Unlike the other methods, the message here is the server text alone,
                            // without the serverErrorResponse prefix.
                            throw new ServerDataException(serverResponse.message);
                        }
                        if((serverResponse.data != null)&&(serverResponse.data.size() > 0)) {
                            ClubHotelConfiguration configResponse = serverResponse.data.get(0);
                            // A list whose first element is a JSON null is reported as a server
                            // error instead of being returned as null. Callers can then tell it
                            // apart from the empty-list case, which falls through to return null.
                            if(configResponse == null) {
                                throw new ServerDataException(serverResponse.message);
                            }
                            return configResponse;
                        }
                    }
                }
            } catch (JsonProcessingException excp) {
                Log.d("json_Error", excp.toString());
            }catch (IOException excep) {
                throw excep;
            } catch (ServerDataException excpt) {
                throw excpt;
            } catch (Exception e) {

                throw new TimeOutException();
            }
        }
        return null;
    }


}
