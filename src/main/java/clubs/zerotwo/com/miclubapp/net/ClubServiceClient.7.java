package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedCategory;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContactComment;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelMemReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelResponse;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayReservationRes;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmodule;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.MultiValueMap;

// Client for the club server. Its request methods call the remote service, parse the
// JSON replies and raise errors for answers the server marks as failed.
public class ClubServiceClient {

    private ObjectMapper mMapper;
    ClubServiceRestPort proxy;

    Context gContext;

    String serverActionCategoryClassifieds;
    String serverActionClassifieds;
    String serverActionCloseSession;
    String serverActionGuestHotel;
    String serverActionHotelResMember;
    String serverActionMemberNotification;
    String serverActionRoomsHotel;
    String serverActionValidatePayHotel;
    String serverActionValidatePayRes;
    String serverAppVersion;
    String serverContactComments;
    String serverContactMemberComments;
    String serverDevice;
    String serverDeviceValue;
    String serverErrorResponse;
    String serverGetSubmodules;
    String serverTypeApp;

    /**
     * Non-static inner class, so an instance can only be created through a ClubServiceClient. It
     * carries no message: every unexpected exception inside a request method ends up as this type.
     */
    public class TimeOutException extends Exception { }

    /**
     * Raised when the server answers with status false. Some methods also raise it for a missing
     * data payload. The message is the server's own message, with or without the
     * serverErrorResponse prefix.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String message) { super (message); }
    }

    //region [Hotel]

    //region [RoomsAvailable]
    public ClubServerResponse< List<ClubHotelResponse>> getRoomsAvalaible(Activity act, String dateInit, String dateEnd, String memId) throws IOException, TimeOutException, ServerDataException {

        if(act!=null){
            ClubApplication app = (ClubApplication) act.getApplication();
            ClubContext context = app.getContext();

            try{

                // The token is read before the proxy call. A failure here falls into the generic
                // catch and surfaces as TimeOutException.
                String token = TokenHelper.getToken(this);
                // "39" is sent as the app-version parameter, as in every request of this class.
                String response = proxy.getDateInitEndMemberAction(serverActionRoomsHotel, context.getCurrentIdClub(), dateInit,dateEnd ,memId, "39", serverDeviceValue,context.getUserType(), token);

                if(response != null && !TextUtils.isEmpty(response) && mMapper != null){

                    // The anonymous TypeReference keeps the generic element type, so the list
                    // holds ClubHotelResponse objects instead of untyped maps.
                    ClubServerResponse< List<ClubHotelResponse>> roomsResponse = this.mMapper.readValue(response, new TypeReference< ClubServerResponse< List<ClubHotelResponse>>>() { });

                    // Unlike the other methods, this message starts with a single space and has no
                    // serverErrorResponse prefix.
                    if(!roomsResponse.status)
                        throw new ServerDataException(" " + roomsResponse.message);

                    return  roomsResponse;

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
        return null;
    }
    //endregion

    //region [GuessHotels]
    public List<ClubHotelGuess> getGuestHotel(Activity act, String memId) throws IOException, TimeOutException, ServerDataException  {

        if(act!=null){
            ClubApplication app = (ClubApplication) act.getApplication();
            ClubContext context = app.getContext();

            try{

                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberAction(serverActionGuestHotel, context.getCurrentIdClub(), memId, "39", serverDeviceValue,context.getUserType(), token);

                if(response != null && !TextUtils.isEmpty(response) && mMapper != null){

                    ClubServerResponse< List<ClubHotelGuess>> guessesResponse = this.mMapper.readValue(response, new TypeReference< ClubServerResponse< List<ClubHotelGuess>>>() { });

                    if(!guessesResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + guessesResponse.message);

                    return  guessesResponse.data;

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
        return null;
    }
    //endregion

    //region [InsertReservation]
    public ClubServerResponse sendPostHotelResAction(Context context, MultiValueMap multi) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {

        try{
            String token = TokenHelper.getToken(this);

            // Unlike the Activity-based methods, context is not null-checked. A null context
            // becomes TimeOutException through the catch-all.
            ClubApplication app = (ClubApplication)context.getApplicationContext();
            ClubContext clubContext = app.getContext();

            multi.add("IDClub",  clubContext.getCurrentIdClub());
            multi.add(serverAppVersion ,  "39");
            multi.add(serverDevice ,  serverDeviceValue);
            multi.add(serverTypeApp ,  clubContext.getUserType());
            // The token field name is a literal, while the version, device and app-type keys come
            // from configurable fields.
            multi.add("TokenID",  token);

            String response = proxy.setServerPost(multi);

            // TextUtils.isEmpty also treats null as empty, so no separate null check is needed.
            if(!TextUtils.isEmpty(response) && mMapper != null){
                // The reply is parsed as a list of reservations, but the raw envelope is returned.
                // Callers must cast data themselves.
                ClubServerResponse< List<ClubHotelReservation>> objResponse =  this.mMapper.readValue(response, new TypeReference< ClubServerResponse< List<ClubHotelReservation>>>() { });

                if(!objResponse.status)
                    throw new ServerDataException(serverErrorResponse + " " + objResponse.message);

                return objResponse;
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (ServerDataException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    //endregion

    //region [SentGetReservations]
    public List<ClubHotelMemReservation> getHotelMemberReservations (Activity act, String memId, String reservId) throws IOException, TimeOutException, ServerDataException {
        if(act!=null){
            ClubApplication app = (ClubApplication) act.getApplication();
            ClubContext context = app.getContext();

            try{

                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberActionIdReservation(serverActionHotelResMember, context.getCurrentIdClub(), memId, reservId, "39", serverDeviceValue,context.getUserType(), token);

                if(response != null && !TextUtils.isEmpty(response) && mMapper != null){

                    ClubServerResponse< List<ClubHotelMemReservation>> reservResponse = this.mMapper.readValue(response, new TypeReference< ClubServerResponse< List<ClubHotelMemReservation>>>() { });

                    if(!reservResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + reservResponse.message);

                    return  reservResponse.data;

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
        return null;
    }
    //endregion

    //endregion

    //region [Notifications]
    public List<ClubNotification> getNotificationsUser (Activity act, String memId) throws IOException, TimeOutException, ServerDataException {
        if(act!=null){
            ClubApplication app = (ClubApplication) act.getApplication();
            ClubContext context = app.getContext();

            try{
                String token = TokenHelper.getToken(this);
                String response = proxy.getServerMemberAction(serverActionMemberNotification, context.getCurrentIdClub(), memId , "39", serverDeviceValue,context.getUserType(), token);


                if(response != null && !TextUtils.isEmpty(response) && mMapper != null){

                    ClubServerResponse< List<ClubNotification>> notificationsResponse = this.mMapper.readValue(response, new TypeReference< ClubServerResponse<List<ClubNotification>>>() { });

                    if(!notificationsResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + notificationsResponse.message);

                    return  notificationsResponse.data;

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
        return null;
    }
    //endregion

    //region [Pay]
    public ClubServerResponse sendPostPayAction (Context context, MultiValueMap multi) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try{
            String token = TokenHelper.getToken(this);

            ClubApplication app = (ClubApplication)context.getApplicationContext();
            ClubContext clubContext = app.getContext();

            multi.add("IDClub",  clubContext.getCurrentIdClub());
            multi.add(serverAppVersion ,  "39");
            multi.add(serverDevice ,  serverDeviceValue);
            multi.add(serverTypeApp ,  clubContext.getUserType());
            multi.add("TokenID",  token);

            String response = proxy.setServerPost(multi);

            if(!TextUtils.isEmpty(response) && mMapper != null){
                ClubServerResponse< PayReservationRes> objResponse =  this.mMapper.readValue(response, new TypeReference< ClubServerResponse< PayReservationRes>>() { });

                if(!objResponse.status)
                    throw new ServerDataException(serverErrorResponse + " " + objResponse.message);

                return objResponse;
            }

        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (ServerDataException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }
    //endregion

    //region [Classifieds]

    //region [getCategoryClassified]
    public List<ClassifiedCategory> getCategoriesClassified(Activity act) throws IOException, TimeOutException, ServerDataException {
        if(act!=null){
            ClubApplication app = (ClubApplication) act.getApplication();
            ClubContext context = app.getContext();

            try{
                String token = TokenHelper.getToken(this);
                String respose = proxy.getServerAction(serverActionCategoryClassifieds, context.getCurrentIdClub(), "39", serverDeviceValue, context.getUserType(), token);

                if(respose != null && !TextUtils.isEmpty(respose) && mMapper != null){
                    ClubServerResponse< List<ClassifiedCategory>> classifiedCategoriesResponse = this.mMapper.readValue(respose, new TypeReference< ClubServerResponse< List<ClassifiedCategory>>>() { });

                    if(!classifiedCategoriesResponse.status)
                        throw new ServerDataException(serverErrorResponse + " " + classifiedCategoriesResponse.message);
                    // The same message is reused, so a status-true reply with no data produces an
                    // error built from whatever message the server sent.
                    if(classifiedCategoriesResponse.data == null)
                        throw new ServerDataException(serverErrorResponse + " " + classifiedCategoriesResponse.message);

                    return  classifiedCategoriesResponse.data;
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
        return null;
    }
    //endregion

    //region [getClassifieds]
    public List<Classified> getClassifieds(Activity act, String sectionCode, String categoryCode, String search, String startRec) throws IOException, TimeOutException, ServerDataException {
        if(act!=null){
            ClubApplication app = (ClubApplication) act.getApplication();
            ClubContext context = app.getContext();

            try{
                String token = TokenHelper.getToken(this);
                String respose = proxy.getClassified(serverActionClassifieds, context.getCurrentIdClub(), categoryCode, sectionCode, search, startRec, "39", serverDeviceValue, context.getUserType(), token);

                if(respose != null && !TextUtils.isEmpty(respose) && mMapper != null){
                    ClubServerResponse< List<Classified>> classifiedsResponse = this.mMapper.readValue(respose, new TypeReference< ClubServerResponse< List<Classified>>>() { });

                    if(!classifiedsResponse.status)
                        throw new ServerDataException(classifiedsResponse.message);
                    if(classifiedsResponse.data == null)
                        throw new ServerDataException(classifiedsResponse.message);

                    return  classifiedsResponse.data;
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (ServerDataException ex) {
                throw ex;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }
    //endregion

    //endregion

    //region [Common]

    //region [CloseSessions]
    public ClubServerResponse closeSession(Activity act , String session) throws IOException, TimeOutException, ServerDataException {
        if(act!=null){
            ClubApplication app = (ClubApplication) act.getApplication();
            ClubContext context = app.getContext();

            try{
                String token = TokenHelper.getToken(this);
                String respose = proxy.getServerMemberUserAction(serverActionCloseSession, context.getCurrentIdClub(), context.getKeyParamWSUserId(), session, "39", serverDeviceValue, context.getUserType(), token);

                if(respose != null && !TextUtils.isEmpty(respose) && mMapper != null){
                    ClubServerResponse sessionResponse = this.mMapper.readValue(respose, new TypeReference<ClubServerResponse>() { });

                    if(!sessionResponse.status)
                        throw new ServerDataException(sessionResponse.message);

                    return  sessionResponse;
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
        return null;
    }
    //endregion

    //region [PayPay]

    //region [Reservation]
    public ClubServerResponse validatePayReservation (Activity act, String payer_id, String pReferencia) throws IOException, TimeOutException {
        if(act!=null){
            ClubApplication app = (ClubApplication) act.getApplication();
            ClubContext context = app.getContext();

            try{
                String token = TokenHelper.getToken(this);
                // The payment reference comes first in the proxy call, ahead of the action name.
                String response = proxy.validatePayReservation(pReferencia, serverActionValidatePayRes, context.getCurrentIdClub(), payer_id, "39", serverDeviceValue, context.getUserType(), token);


                if(response != null && !TextUtils.isEmpty(response) && mMapper != null){
                    ClubServerResponse objResponse = this.mMapper.readValue(response, new TypeReference<ClubServerResponse>() { });
                    return objResponse;
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }
    //endregion

    //region [Delivery]
    public ClubServerResponse validatePayDelivery (String pTypePayer, String pDesc, String pFecha, String pReferencia) throws IOException, TimeOutException {
        if(gContext!=null){
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = app.getContext();

            try{
                String token = TokenHelper.getToken(this);
                // Argument order follows the proxy signature, not this method's: date, payer type,
                // reference, club, user, description.
                String response = proxy.validatePayDelivery(pFecha, pTypePayer, pReferencia, context.getCurrentIdClub(), context.getKeyParamWSUserId(), pDesc, "39", serverDeviceValue, context.getUserType(), token);

                if(response != null && !TextUtils.isEmpty(response) && mMapper != null){
                    ClubServerResponse objResponse = this.mMapper.readValue(response, new TypeReference<ClubServerResponse>() { });
                    return objResponse;
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }
    //endregion

    //region [Event]
    public ClubServerResponse validatePayEvent (String pCode, String eCode,  String pReferencia) throws IOException, TimeOutException {
        if(gContext!=null){
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = app.getContext();

            try{
                String token = TokenHelper.getToken(this);
                String response = proxy.validatePayEvent(pReferencia, pCode, context.getCurrentIdClub(), eCode, "39", serverDeviceValue, context.getUserType(), token);

                if(response != null && !TextUtils.isEmpty(response) && mMapper != null){
                    ClubServerResponse objResponse = this.mMapper.readValue(response, new TypeReference<ClubServerResponse>() { });
                    return objResponse;
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException ex) {
                throw ex;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }
    //endregion

    //region [Hotel]
    public ClubServerResponse validatePayHotel (Activity act, String payer_id, String pReferencia) throws IOException, TimeOutException {
        if(act!=null){
            ClubApplication app = (ClubApplication) act.getApplication();
            ClubContext context = app.getContext();

            try{
                String token = TokenHelper.getToken(this);
                String response = proxy.validatePayHotel(pReferencia, serverActionValidatePayHotel, context.getCurrentIdClub(), payer_id, "39", serverDeviceValue, context.getUserType(), token);


                if(response != null && !TextUtils.isEmpty(response) && mMapper != null){
                    ClubServerResponse objResponse = this.mMapper.readValue(response, new TypeReference<ClubServerResponse>() { });
                    return objResponse;
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }
    //endregion

    //endregion

    //region [ContactComments]
    public List<ClubContactComment> getContactComments(Activity act,String ctoId) throws IOException, TimeOutException, ServerDataException {
        if(act!=null){
            ClubApplication app = (ClubApplication) act.getApplication();
            ClubContext context = app.getContext();

            try{
                String token = TokenHelper.getToken(this);
                String response = proxy.getContactComments(ctoId, serverContactComments, context.getCurrentIdClub(), "39", serverDeviceValue,context.getUserType(), token );

                if(response != null && !TextUtils.isEmpty(response) && mMapper != null){
                    ClubServerResponse< List<ClubContactComment>> clubContactComments = this.mMapper.readValue(response, new TypeReference< ClubServerResponse< List<ClubContactComment>>>() { });

                    if(!clubContactComments.status)
                        throw new ServerDataException(clubContactComments.message);

                    return  clubContactComments.data;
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
        return null;
    }
    //endregion

    //region [ContactMemberComments]
    public List<ClubContactComment> getContactMemberComments(Activity act, String cmId) throws IOException, TimeOutException, ServerDataException {
        if(act!=null){
            ClubApplication app = (ClubApplication) act.getApplication();
            ClubContext context = app.getContext();

            try{
                String token = TokenHelper.getToken(this);
                String response = proxy.getContactComments(cmId, serverContactMemberComments, context.getCurrentIdClub(), "39", serverDeviceValue,context.getUserType(), token);

                if(response != null && !TextUtils.isEmpty(response) && mMapper != null){
                    ClubServerResponse< List<ClubContactComment>> clubContactComments = this.mMapper.readValue(response, new TypeReference< ClubServerResponse< List<ClubContactComment>>>() { });

                    if(!clubContactComments.status)
                        throw new ServerDataException(clubContactComments.message);

                    return  clubContactComments.data;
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
        return null;
    }
    //endregion

    //region [SubModules]
    public List<ClubSubmodule> getSubModules (Activity act, String modId, String usId) throws IOException, TimeOutException, ServerDataException {
        if(act!=null){
            ClubApplication app = (ClubApplication) act.getApplication();
            ClubContext context = app.getContext();

            try{

                String token = TokenHelper.getToken(this);
                String response = proxy.getSubmodules( modId , context.getKeyParamWSUserId() , usId , serverGetSubmodules, context.getCurrentIdClub(), "39", serverDeviceValue, context.getUserType(), token);

                if(response != null && !TextUtils.isEmpty(response) && mMapper != null){
                    ClubServerResponse< List<ClubSubmodule>> modules = this.mMapper.readValue(response, new TypeReference< ClubServerResponse<List<ClubSubmodule>>>() { });

                    if(!modules.status)
                        throw new ServerDataException(modules.message);

                    // data may be null on success, because only status is checked.
                    return  modules.data;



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
        return null;
    }
    //endregion

    //endregion

}
