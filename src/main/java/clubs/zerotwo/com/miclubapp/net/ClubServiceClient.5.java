package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCategory;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfBrand;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfClub;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfField;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapDetail;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapGame;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * The club service client calls the remote server for member, billing,
 * handicap, field and delivery data, parses the JSON replies and turns
 * server errors or timeouts into exceptions.
 */
public class ClubServiceClient {

    /**
     * Sent with every request together with the fixed "39" argument, the club id, the user type
     * and the token.
     */
    String serverDeviceValue;
    Context gContext;
    ClubServiceRestPort proxy;
    String serverActionBeneficiaries;
    String serverActionBillings;
    String serverActionBillingDetail;
    /**
     * Prefix placed before the server message in every ServerDataException.
     */
    String serverErrorResponse;
    /**
     * When this is null every method skips parsing and returns its default value without throwing.
     */
    private ObjectMapper mMapper;
    String serverActionHandicapUserName;
    String serverActionHandicapUserCode;
    String serverActionFedegolfCardUser;
    String serverActionFedeClub;
    String serverActionFedeField;
    String serverActionFedeBrand;
    String serverActionFedeHandicap;
    String serverActionFedeGamesHandicap;
    String serverActionFedeDetailHandicap;

    // This exception handles the error during connection with the time out
    public class TimeOutException extends Exception {
    }

    // This exception is intended to capture server-related errors on the data
    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }
    }

    // Look for the member available beneficiaries for reservations
    public ClubReservationMember getBeneficiaries(String keyParamWSMember, String dateSince, String dateTo, String termText)
            throws IOException, TimeOutException, ServerDataException {
        // Stays null unless the server reply parses and reports success, so callers must handle a
        // null result. A missing context, an empty reply or a missing mapper also leave it null.
        ClubReservationMember mReservationMember = null;
        // Without a context there is no club context to read the club id and user type from, so
        // the call is skipped.
        if (gContext != null) {
            ClubContext mClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                // The token is fetched fresh on every call and sent with the request. A failure
                // here lands in the generic catch below.
                String token = TokenHelper.getToken(this);
                String response = proxy.getBeneficiaries(serverActionBeneficiaries, dateSince, dateTo, termText,
                        mClubContext.getCurrentIdClub(), keyParamWSMember, "39",
                        serverDeviceValue, mClubContext.getUserType(), token);
                // An empty or null reply is not treated as an error. The method simply returns
                // null.
                if (response != null && !TextUtils.isEmpty(response) && !(mMapper == null)) {
                    ClubServerResponse<ClubReservationMember> wrapper =
                            mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubReservationMember>>() {
                            });
                    // A false status becomes a ServerDataException whose text is
                    // serverErrorResponse, a space, then the server message. For example, a
                    // message of "no data" yields "<serverErrorResponse> no data".
                    if (!wrapper.status)
                        throw new ServerDataException(serverErrorResponse + " " + wrapper.message);
                    else
                        mReservationMember = wrapper.data;
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ioe) {
                throw ioe;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return mReservationMember;
    }

    // We find the available club user invoices
    public ClubBillingResponse getUserBillings(Activity activity, String keyParamUserWSId, String beginDate, String endDate)
            throws IOException, TimeOutException, ServerDataException {
        // Only the first element of the server list is returned.
        ClubBillingResponse billingResponse = null;
        List<ClubBillingResponse> billResponse;
        // This method reads the club context through the activity's application, while
        // getBeneficiaries uses gContext. A null activity skips the call and returns null.
        if (activity != null) {
            ClubContext mClubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getDateInitEndMemberAction(serverActionBillings, mClubContext.getCurrentIdClub(),
                        keyParamUserWSId, beginDate, endDate, "39", serverDeviceValue,
                        mClubContext.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response) && !(mMapper == null)) {
                    ClubServerResponse<List<ClubBillingResponse>> wrapper =
                            mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubBillingResponse>>>() {
                            });
                    if (!wrapper.status)
                        throw new ServerDataException(serverErrorResponse + " " + wrapper.message);
                    else if (wrapper.data != null) {
                        // The cast only restates the type already given by the TypeReference.
                        billResponse = (List<ClubBillingResponse>) wrapper.data;
                        billingResponse = billResponse.get(0);
                        // A null first element is reported as a server error rather than returned
                        // as null.
                        if (billingResponse == null)
                            throw new ServerDataException(serverErrorResponse + " " + wrapper.message);
                    }
                }
            } catch (JsonProcessingException jpe) {
                Log.d("json_Error", jpe.toString());
            } catch (IOException ioe) {
                throw ioe;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return billingResponse;
    }

    // We obtain the detail of the user's bill
    public ClubBilling getBillingDetail(Activity activity, String keybilling, String keyParamUserWSId, String currentDate)
            throws IOException, TimeOutException, ServerDataException {
        // Only the first billing in the reply list is returned.
        ClubBilling mClubBilling = null;
        List<ClubBilling> mClubBillings;
        if (activity != null) {
            ClubContext mClubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerBillingDetailAction(serverActionBillingDetail, mClubContext.getCurrentIdClub(),
                        keybilling, keyParamUserWSId, currentDate, "39", serverDeviceValue,
                        mClubContext.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response) && !(mMapper == null)) {
                    ClubServerResponse<List<ClubBilling>> wrapper =
                            mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubBilling>>>() {
                            });
                    if (!wrapper.status)
                        throw new ServerDataException(serverErrorResponse + " " + wrapper.message);
                    else if (wrapper.data != null) {
                        mClubBillings = (List<ClubBilling>) wrapper.data;
                        mClubBilling = mClubBillings.get(0);
                    }
                }
            } catch (JsonProcessingException jpe) {
                Log.d("json_Error", jpe.toString());
            } catch (IOException ioe) {
                throw ioe;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return mClubBilling;
    }

    // Look for the handicap available by member code that is consult
    public List<ClubFedegolfUser> getHandicapUserCode(Activity activity, String userCode)
            throws IOException, TimeOutException, ServerDataException {
        // The server list is returned as given, and may be null when the status is true but there
        // is no data.
        List<ClubFedegolfUser> lFedegolfUserHandicap = null;
        if (activity != null) {
            ClubContext mClubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getHandicapUserByCode(serverActionHandicapUserCode, mClubContext.getCurrentIdClub(),
                        userCode, "39", serverDeviceValue,
                        mClubContext.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response) && !(mMapper == null)) {
                    ClubServerResponse<List<ClubFedegolfUser>> wrapper =
                            mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {
                            });
                    if (!wrapper.status)
                        throw new ServerDataException(serverErrorResponse + " " + wrapper.message);
                    else
                        lFedegolfUserHandicap = wrapper.data;
                }
            } catch (JsonProcessingException jpe) {
                Log.d("json_Error", jpe.toString());
            } catch (IOException ioe) {
                throw ioe;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return lFedegolfUserHandicap;
    }

    // Look up the available user handicap list
    public List<ClubFedegolfUser> getHandicapUserName(Activity activity, String userName)
            throws IOException, TimeOutException, ServerDataException {
        List<ClubFedegolfUser> lFedegolfUserHandicap = null;
        if (activity != null) {
            ClubContext mClubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getHandicapUserByName(serverActionHandicapUserName, mClubContext.getCurrentIdClub(),
                        userName, "39", serverDeviceValue,
                        mClubContext.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response) && !(mMapper == null)) {
                    ClubServerResponse<List<ClubFedegolfUser>> wrapper =
                            mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {
                            });
                    if (!wrapper.status)
                        throw new ServerDataException(serverErrorResponse + " " + wrapper.message);
                    else
                        lFedegolfUserHandicap = wrapper.data;
                }
            } catch (JsonProcessingException jpe) {
                Log.d("json_Error", jpe.toString());
            } catch (IOException ioe) {
                throw ioe;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return lFedegolfUserHandicap;
    }

    // We get the list of fedegolf clubs
    public List<ClubFedegolfClub> getFedegolfClub(Activity activity)
            throws IOException, TimeOutException, ServerDataException {
        // This call takes no parameters beyond the club id, device value, user type and token.
        List<ClubFedegolfClub> lClubFedegolfClub = null;
        if (activity != null) {
            ClubContext mClubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerAction(serverActionFedeClub, mClubContext.getCurrentIdClub(),
                        "39", serverDeviceValue,
                        mClubContext.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response) && !(mMapper == null)) {
                    ClubServerResponse<List<ClubFedegolfClub>> wrapper =
                            mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubFedegolfClub>>>() {
                            });
                    if (!wrapper.status)
                        throw new ServerDataException(serverErrorResponse + " " + wrapper.message);
                    else
                        lClubFedegolfClub = wrapper.data;
                }
            } catch (JsonProcessingException jpe) {
                Log.d("json_Error", jpe.toString());
            } catch (IOException ioe) {
                throw ioe;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return lClubFedegolfClub;
    }

    // Look for the available fields
    public List<ClubFedegolfField> getFedegolfField(Activity activity, String idClub)
            throws IOException, TimeOutException, ServerDataException {
        List<ClubFedegolfField> lClubFedegolfField = null;
        if (activity != null) {
            ClubContext mClubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getFieldFedeGolf(serverActionFedeField, mClubContext.getCurrentIdClub(),
                        idClub, "39", serverDeviceValue,
                        mClubContext.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response) && !(mMapper == null)) {
                    ClubServerResponse<List<ClubFedegolfField>> wrapper =
                            mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubFedegolfField>>>() {
                            });
                    if (!wrapper.status)
                        throw new ServerDataException(serverErrorResponse + " " + wrapper.message);
                    else
                        lClubFedegolfField = wrapper.data;
                }
            } catch (JsonProcessingException jpe) {
                Log.d("json_Error", jpe.toString());
            } catch (IOException ioe) {
                throw ioe;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return lClubFedegolfField;
    }

    // Find the available fedegolf brands on the server
    public List<ClubFedegolfBrand> getFedegolfBrand(Activity activity, String idclub, String idField)
            throws IOException, TimeOutException, ServerDataException {
        List<ClubFedegolfBrand> lClubFedegolfBrand = null;
        if (activity != null) {
            ClubContext mClubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // mClubContext.getCurrentIdClub() is the club of the current session, while idclub
                // is the club being queried. Both are sent.
                String response = proxy.getBrandFedeGolf(serverActionFedeBrand, mClubContext.getCurrentIdClub(), idclub, idField,
                        "39", serverDeviceValue,
                        mClubContext.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response) && !(mMapper == null)) {
                    ClubServerResponse<List<ClubFedegolfBrand>> wrapper =
                            mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubFedegolfBrand>>>() {
                            });
                    if (!wrapper.status)
                        throw new ServerDataException(serverErrorResponse + " " + wrapper.message);
                    else
                        lClubFedegolfBrand = wrapper.data;
                }
            } catch (JsonProcessingException jpe) {
                Log.d("json_Error", jpe.toString());
            } catch (IOException ioe) {
                throw ioe;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return lClubFedegolfBrand;
    }

    // We get the current handicap of the member in the service
    public int getHandicap(Activity activity, String userWseive, String memberCode)
            throws IOException, TimeOutException, ServerDataException {
        // Defaults to 0, so callers cannot tell a handicap of 0 from a missing context, an empty
        // reply, a parse error or null data.
        int userHandicap = 0;
        if (activity != null) {
            ClubContext mClubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getHandicapFedeGolf(serverActionFedeHandicap, mClubContext.getCurrentIdClub(),
                        userWseive, memberCode, "39", serverDeviceValue,
                        mClubContext.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response) && !(mMapper == null)) {
                    ClubServerResponse<Integer> wrapper =
                            mMapper.readValue(response, new TypeReference<ClubServerResponse<Integer>>() {
                            });
                    if (!wrapper.status)
                        throw new ServerDataException(serverErrorResponse + " " + wrapper.message);
                    else if (wrapper.data != null)
                        userHandicap = wrapper.data;
                }
            } catch (JsonProcessingException jpe) {
                Log.d("json_Error", jpe.toString());
            } catch (IOException ioe) {
                throw ioe;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return userHandicap;
    }

    // Obtain in the WS the data of the member for the fedegolf card
    public ClubFedegolfUser getFedegolfCard(Activity activity, String userWseive)
            throws IOException, TimeOutException, ServerDataException {
        List<ClubFedegolfUser> lListFedegolfUser;
        // Only the first user in the reply list is returned.
        ClubFedegolfUser fedegolfUser = null;
        if (activity != null) {
            ClubContext mClubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberAction(serverActionFedegolfCardUser, mClubContext.getCurrentIdClub(),
                        userWseive, "39", serverDeviceValue,
                        mClubContext.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response) && !(mMapper == null)) {
                    ClubServerResponse<List<ClubFedegolfUser>> wrapper =
                            mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {
                            });
                    if (!wrapper.status)
                        throw new ServerDataException(serverErrorResponse + " " + wrapper.message);
                    else if (wrapper.data != null) {
                        lListFedegolfUser = wrapper.data;
                        fedegolfUser = lListFedegolfUser.get(0);
                    }
                }
            } catch (JsonProcessingException jpe) {
                Log.d("json_Error", jpe.toString());
            } catch (IOException ioe) {
                throw ioe;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return fedegolfUser;
    }

    // We obtain in the WS the handicap games
    public List<ClubFedegolfHandicapGame> getHandicapGames(Activity activity, String idClub, String userCode)
            throws IOException, TimeOutException, ServerDataException {
        List<ClubFedegolfHandicapGame> lFedegolfHandicap = null;
        if (activity != null) {
            ClubContext mClubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getListHandicapsAction(serverActionFedeGamesHandicap, mClubContext.getCurrentIdClub(),
                        idClub, userCode, "39", serverDeviceValue,
                        mClubContext.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response) && !(mMapper == null)) {
                    ClubServerResponse<List<ClubFedegolfHandicapGame>> wrapper =
                            mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubFedegolfHandicapGame>>>() {
                            });
                    if (!wrapper.status)
                        throw new ServerDataException(serverErrorResponse + " " + wrapper.message);
                    else
                        lFedegolfHandicap = wrapper.data;
                    // Unlike the other list lookups, a successful status with null data is
                    // reported here as a server error, so this method returns null only when there
                    // is no context, the reply is empty or the JSON cannot be parsed.
                    if (lFedegolfHandicap == null)
                        throw new ServerDataException(serverErrorResponse + " " + wrapper.message);
                }
            } catch (JsonProcessingException jpe) {
                Log.d("json_Error", jpe.toString());
            } catch (IOException ioe) {
                throw ioe;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return lFedegolfHandicap;
    }

    // We get the game handicap detail in the service
    public ClubFedegolfHandicapDetail getHandicapDetail(Activity activity, String idClub, String userCode, String gameCode)
            throws IOException, TimeOutException, ServerDataException {
        List<ClubFedegolfHandicapDetail> lFedegolfHandicapDetail;
        ClubFedegolfHandicapDetail fedegolfHandicapDetail = null;
        if (activity != null) {
            ClubContext mClubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String response = proxy.getHandicapDetailGamesAction(serverActionFedeDetailHandicap, mClubContext.getCurrentIdClub(),
                        idClub, userCode, gameCode, "39", serverDeviceValue,
                        mClubContext.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response) && !(mMapper == null)) {
                    ClubServerResponse<List<ClubFedegolfHandicapDetail>> wrapper =
                            mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubFedegolfHandicapDetail>>>() {
                            });
                    if (!wrapper.status)
                        throw new ServerDataException(serverErrorResponse + " " + wrapper.message);
                    else if ((wrapper.data != null) && (wrapper.data.size() > 0)) {
                        lFedegolfHandicapDetail = wrapper.data;
                        fedegolfHandicapDetail = lFedegolfHandicapDetail.get(0);
                    }
                }
            } catch (JsonProcessingException jpe) {
                Log.d("json_Error", jpe.toString());
            } catch (IOException ioe) {
                throw ioe;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return fedegolfHandicapDetail;
    }

    // Look for the category products available to order in the service
    public List<ProductCategory> getProducts(String currentDate, String keyParamWSMember)
            throws IOException, TimeOutException, ServerDataException {
        List<ProductCategory> mProductCategory = null;
        // Like getBeneficiaries, this method depends on gContext being set rather than on an
        // activity.
        if (gContext != null) {
            ClubContext mClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The date and member key come before the club id here, and no action field is
                // passed, unlike most calls in this class.
                String response = proxy.getServerActionDelivery(currentDate, keyParamWSMember, mClubContext.getCurrentIdClub(), "39",
                        serverDeviceValue, mClubContext.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response) && !(mMapper == null)) {
                    ClubServerResponse<List<ProductCategory>> wrapper =
                            mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ProductCategory>>>() {
                            });
                    if (!wrapper.status)
                        throw new ServerDataException(serverErrorResponse + " " + wrapper.message);
                    else
                        mProductCategory = wrapper.data;
                }
            } catch (JsonProcessingException jpe) {
                Log.d("json_Error", jpe.toString());
            } catch (IOException ioe) {
                throw ioe;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return mProductCategory;
    }

    // We obtain the existing delivery distribution food services and products
    public List<DeliveryRestaurant> getRestaurantsDeliveries(String keyParamWSMember, String currentDate)
            throws IOException, TimeOutException, ServerDataException {
        List<DeliveryRestaurant> mDeliveryRestaurant = null;
        if (gContext != null) {
            ClubContext mClubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The member key is passed as the first argument in place of an action field, and
                // the user id comes from the club context rather than from a parameter.
                String response = proxy.getServerMemberUserAction(keyParamWSMember, mClubContext.getCurrentIdClub(),
                        mClubContext.getKeyParamWSUserId(), currentDate, "39",
                        serverDeviceValue, mClubContext.getUserType(), token);
                if (response != null && !TextUtils.isEmpty(response) && !(mMapper == null)) {
                    ClubServerResponse<List<DeliveryRestaurant>> wrapper =
                            mMapper.readValue(response, new TypeReference<ClubServerResponse<List<DeliveryRestaurant>>>() {
                            });
                    if (!wrapper.status)
                        throw new ServerDataException(serverErrorResponse + " " + wrapper.message);
                    else
                        mDeliveryRestaurant = wrapper.data;
                }
            } catch (JsonProcessingException jpe) {
                Log.d("json_Error", jpe.toString());
            } catch (IOException ioe) {
                throw ioe;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return mDeliveryRestaurant;
    }
}
