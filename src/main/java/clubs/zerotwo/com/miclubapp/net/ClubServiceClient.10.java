package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubContactRegConfig;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.doors.ClubSectionDoor;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubVotingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.routes.ClubRoute;
import clubs.zerotwo.com.miclubapp.wrappers.scorePoll.ClubScorePollConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubMemberVehicle;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubParkingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubReqVehicle;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubScorePollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubWorkingToolResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * Wraps each club web service call. Every method follows the same steps: read the club context,
 * get a device token, call the proxy with a fixed "39" argument and serverDeviceValue, parse the
 * body into ClubServerResponse, and turn status false into ServerDataException. The action name
 * fields and mMapper are set outside these methods and must be set before any call.
 */
public class ClubServiceClient {
    ClubServiceRestPort proxy;
    Context gContext;
    String serverActionGetReqVehicles,serverActionGetUsersRoute,serverGetVehicles;
    String serverDeviceValue,serverActionDoors,serverGetParkingConfig, serverRemoveHotelGuest;
    String serverActionVotingConfig, serverActionGetRoutes,serverActionFieldsAccess;
    String serverActionGetDiagnosicFields,serverActionGetContactRegConfig,serverActionGetScorePoll,actionWorkingTools;
    String serverActionGetConfigScorePoll,serverErrorResponse;
    private ObjectMapper mMapper;

    /**
     * Inner, non-static class, so an instance can only be created from a ClubServiceClient.
     * Besides real timeouts, it is used for every unexpected failure inside a call.
     */
    public class TimeOutException extends Exception {
    }

    /**
     * Carries the server's own message, which can be null if the response had no message.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }
    }

    // Quita un huesped de hotel.
    public ClubServerResponse removeHotelGuest(Activity activity, String room, String clubUserId, String _name, String _lastName, String _identSocial) throws IOException, ServerDataException, TimeOutException {
        if (activity != null) {
            // The cast requires the application object to be a ClubApplication, or a
            // ClassCastException is thrown before the try block.
            ClubApplication app = (ClubApplication) activity.getApplication();
            ClubContext clubContext = app.getContext();
            try {

                // The token is taken before each request and not stored, so every call uses the
                // current value.
                String deviceToken = TokenHelper.getToken(this);
                String responseData = proxy.removeHotelGuest(serverRemoveHotelGuest, room, _name, _lastName, _identSocial,clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), clubUserId,"39",serverDeviceValue, clubContext.getUserType(), deviceToken);

                // TextUtils.isEmpty already returns true for null, so an empty or null body skips
                // parsing and returns null.
                if (responseData != null && !TextUtils.isEmpty(responseData)) {
                    if (mMapper != null) {
                        // This is a raw TypeReference with no element type, so data holds whatever
                        // Jackson builds by default.
                        ClubServerResponse objectResponse = mMapper.readValue(responseData, new TypeReference<ClubServerResponse >() {
                        });
                        if (objectResponse.status == false) {
                            throw new ServerDataException(objectResponse.message);
                        } else {
                            return objectResponse;
                        }

                    }
                }
            } catch (JsonProcessingException e) {
                // JsonProcessingException is a subclass of IOException, so it is caught here
                // before the IOException clause below. A body that is not valid JSON is only
                // logged, and the method falls through to return null instead of throwing.
                Log.d("json_Error", e.toString());
            } catch (IOException ioerr) {
                // Transport failures are passed on unchanged, so callers can tell a network error
                // apart from a timeout.
                throw ioerr;
            } catch (ServerDataException d) {
                throw d;
            } catch (Exception e) {
                // Any other exception, including runtime ones such as a failed cast or a null
                // field, is reported to the caller as TimeOutException. The original exception is
                // not kept, so the real cause is lost past this point.
                throw new TimeOutException();
            }
        }
        // Null comes back when the activity is null, the body is empty, no mapper is set, or the
        // JSON could not be parsed. Callers must treat null as "no answer" and not as an empty
        // result.
        return null;

    }


    // Obtener todas las puertas del club
    public List<ClubSectionDoor> getDoors(Activity activity, String criteria) throws IOException, ServerDataException, TimeOutException {
        if (activity != null) {
            ClubApplication app = (ClubApplication) activity.getApplication();
            ClubContext clubContext = app.getContext();
            try {

                String deviceToken = TokenHelper.getToken(this);
                String responseData = proxy.getServerQueryAction(serverActionDoors, clubContext.getCurrentIdClub(),
                                criteria,"39",serverDeviceValue, clubContext.getUserType(), deviceToken);
                if (responseData != null && !TextUtils.isEmpty(responseData)) {
                    if (mMapper != null) {
                        // With the generic TypeReference, data is parsed into a list of
                        // ClubSectionDoor objects, which makes the unchecked cast below match the
                        // real type.
                        ClubServerResponse objectResponse = mMapper.readValue(responseData, new TypeReference<ClubServerResponse<List<ClubSectionDoor>>>() {
                        });
                        if (objectResponse.status == false) {
                            throw new ServerDataException(objectResponse.message);
                        } else {
                            // A success with no data is treated as an error here. In
                            // getVehiclesMember or getFieldsEntryEmployee, for example, the same
                            // case returns null instead.
                            if (objectResponse.data != null)
                                return (List<ClubSectionDoor>) objectResponse.data;
                            else {
                                throw new ServerDataException(objectResponse.message);
                            }
                        }

                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioerr) {
                throw ioerr;
            } catch (ServerDataException d) {
                throw d;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    // Obtiene los vehiculos solicitados
    public List<ClubReqVehicle> getVehicles(Activity activity, String criteria) throws IOException, ServerDataException, TimeOutException {
        if (activity != null) {
            ClubApplication app = (ClubApplication) activity.getApplication();
            ClubContext clubContext = app.getContext();
            try {

                String deviceToken = TokenHelper.getToken(this);
                String responseData = proxy.getServerPlateAction(serverActionGetReqVehicles, clubContext.getCurrentIdClub(), criteria, "39",serverDeviceValue, clubContext.getUserType(), deviceToken);
                if (responseData != null && !TextUtils.isEmpty(responseData)) {
                    if (mMapper != null) {
                        ClubServerResponse objectResponse = mMapper.readValue(responseData, new TypeReference<ClubServerResponse<List<ClubReqVehicle>>>() {
                        });
                        if (objectResponse.status == false) {
                            throw new ServerDataException(objectResponse.message);
                        } else {
                            if (objectResponse.data != null)
                                return (List<ClubReqVehicle>) objectResponse.data;
                            else {
                                throw new ServerDataException(objectResponse.message);
                            }
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioerr) {
                throw ioerr;
            } catch (ServerDataException d) {
                throw d;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    // Obtiene la configuracion de parqueo del club
    public ClubParkingConfig getParkingConfig(Activity activity) throws IOException, ServerDataException, TimeOutException {
        if (activity != null) {
            ClubApplication app = (ClubApplication) activity.getApplication();
            ClubContext clubContext = app.getContext();
            try {

                String deviceToken = TokenHelper.getToken(this);
                String responseData = proxy.getServerAction(serverGetParkingConfig, clubContext.getCurrentIdClub(), "39", serverDeviceValue, clubContext.getUserType(), deviceToken);
                if (responseData != null && !TextUtils.isEmpty(responseData)) {
                    if (mMapper != null) {
                        ClubServerResponse objectResponse = mMapper.readValue(responseData, new TypeReference<ClubServerResponse<List<ClubParkingConfig>>>() {
                        });

                        // This check is needed before get(0): status false, null data or an empty
                        // list all throw ServerDataException. Without the size check, an empty
                        // list would throw IndexOutOfBoundsException, which the general catch
                        // would turn into TimeOutException.
                        if (objectResponse.status == false || objectResponse.data == null || ((List<ClubParkingConfig>) objectResponse.data).size() <= 0){
                            throw new ServerDataException(objectResponse.message);
                        } else {
                            List<ClubParkingConfig> config = (List<ClubParkingConfig>) objectResponse.data;
                            return config.get(0);
                        }

                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioerr) {
                throw ioerr;
            } catch (ServerDataException d) {
                throw d;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    // Obtiene los vehiculos asignados al usuario
    public List<ClubMemberVehicle> getVehiclesMember(Activity activity, String criteria) throws IOException, ServerDataException, TimeOutException {
        if (activity != null) {
            ClubApplication app = (ClubApplication) activity.getApplication();
            ClubContext clubContext = app.getContext();
            try {

                String deviceToken = TokenHelper.getToken(this);
                String responseData = proxy.getServerMemberUserAction(serverGetVehicles, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), criteria, "39",serverDeviceValue, clubContext.getUserType(), deviceToken);
                if (responseData != null && !TextUtils.isEmpty(responseData)) {
                    if (mMapper != null) {
                        ClubServerResponse objectResponse = mMapper.readValue(responseData, new TypeReference<ClubServerResponse<List<ClubMemberVehicle>>>() {
                        });
                        if (objectResponse.status == false) {
                            throw new ServerDataException(objectResponse.message);
                        } else {
                            // Data is returned as it is, which may be null or an empty list when
                            // status is true. The caller must check both cases.
                            return (List<ClubMemberVehicle>) objectResponse.data;
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioerr) {
                throw ioerr;
            } catch (ServerDataException d) {
                throw d;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }



    // Obtiene la configuracion de las votaciones
    public ClubVotingConfig getConfigVoting(Activity activity, String criteria) throws IOException, ServerDataException, TimeOutException {
        if (activity != null) {
            ClubApplication app = (ClubApplication) activity.getApplication();
            ClubContext clubContext = app.getContext();
            try {

                String deviceToken = TokenHelper.getToken(this);
                String responseData = proxy.getServerMemberUserAction(serverActionVotingConfig, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), criteria, "39",serverDeviceValue, clubContext.getUserType(), deviceToken);
                if (responseData != null && !TextUtils.isEmpty(responseData)) {
                    if (mMapper != null) {
                        ClubServerResponse objectResponse = mMapper.readValue(responseData, new TypeReference<ClubServerResponse<List<ClubVotingConfig>>>() {
                        });
                        if (objectResponse.status == false || objectResponse.data == null || ((List<ClubVotingConfig>) objectResponse.data).size() <= 0){
                            // serverErrorResponse is put before the server message. If either is
                            // null, Java string joining writes the text "null" into the message.
                            throw new ServerDataException(serverErrorResponse + " " + objectResponse.message);
                        } else {
                            List<ClubVotingConfig> config = (List<ClubVotingConfig>) objectResponse.data;
                            return config.get(0);
                        }

                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioerr) {
                throw ioerr;
            } catch (ServerDataException d) {
                throw d;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    //Obtiene los campos de ingreso/salida de empleados
    public List<ClubField> getFieldsEntryEmployee(Activity activity) throws IOException, ServerDataException, TimeOutException {
        if (activity != null) {
            ClubApplication app = (ClubApplication) activity.getApplication();
            ClubContext clubContext = app.getContext();
            try {

                String deviceToken = TokenHelper.getToken(this);
                String responseData = proxy.getServerAction(serverActionFieldsAccess, clubContext.getCurrentIdClub(), "39", serverDeviceValue, clubContext.getUserType(), deviceToken);
                if (responseData != null && !TextUtils.isEmpty(responseData)) {
                    if (mMapper != null) {
                        ClubServerResponse objectResponse = mMapper.readValue(responseData, new TypeReference<ClubServerResponse<List<ClubField>>>() {
                        });
                        if (objectResponse.status == false) {
                            throw new ServerDataException(objectResponse.message);
                        } else {
                            // This action sends no criteria or user id, only the club id, so the
                            // fields are the same for every user of the club.
                            return (List<ClubField>) objectResponse.data;
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioerr) {
                throw ioerr;
            } catch (ServerDataException d) {
                throw d;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    //Obtiene los campos del diagnostico
    public List<ClubDiagnosic> getDiagnosic(Activity activity, String criteria) throws IOException, ServerDataException, TimeOutException {
        if (activity != null) {
            ClubApplication app = (ClubApplication) activity.getApplication();
            ClubContext clubContext = app.getContext();
            try {

                String deviceToken = TokenHelper.getToken(this);
                String responseData = proxy.getServerMemberUserAction(serverActionGetDiagnosicFields, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), criteria, "39",serverDeviceValue, clubContext.getUserType(), deviceToken);
                if (responseData != null && !TextUtils.isEmpty(responseData)) {
                    if (mMapper != null) {
                        ClubServerResponse objectResponse = mMapper.readValue(responseData, new TypeReference<ClubServerResponse<List<ClubDiagnosic>>>() {
                        });
                        if (objectResponse.status == false) {
                            throw new ServerDataException(objectResponse.message);
                        } else {
                            return (List<ClubDiagnosic>) objectResponse.data;
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioerr) {
                throw ioerr;
            } catch (ServerDataException d) {
                throw d;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    // Obtiene la configuracion del registro de contactos.
    public ClubContactRegConfig getConfigContactRegister(String criteria) throws IOException, ServerDataException, TimeOutException {
        if (gContext != null) {
            // This depends on getApplicationContext returning the ClubApplication instance. If it
            // does not, the cast fails before the try block and is not wrapped.
            ClubApplication app = (ClubApplication) gContext.getApplicationContext();
            ClubContext clubContext = app.getContext();
            try {

                String deviceToken = TokenHelper.getToken(this);
                String responseData = proxy.getServerMemberUserAction(serverActionGetContactRegConfig, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), criteria, "39",serverDeviceValue, clubContext.getUserType(), deviceToken);
                if (responseData != null && !TextUtils.isEmpty(responseData)) {
                    if (mMapper != null) {
                        ClubServerResponse objectResponse = mMapper.readValue(responseData, new TypeReference<ClubServerResponse<List<ClubContactRegConfig>>>() {
                        });
                        // Same first-element rule as getParkingConfig. Status false, null data or
                        // an empty list all throw.
                        if (objectResponse.status == false || objectResponse.data == null || ((List<ClubContactRegConfig>) objectResponse.data).size()<= 0) {
                            throw new ServerDataException(objectResponse.message);
                        } else {
                            List<ClubContactRegConfig> config = (List<ClubContactRegConfig>) objectResponse.data;
                            return config.get(0);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioerr) {
                throw ioerr;
            } catch (ServerDataException d) {
                throw d;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    // Obtiene las herramientas de trabajo
    public List<ClubWorkingToolResponse> getWorkingTools(Activity activity, String criteria) throws IOException, ServerDataException, TimeOutException {
        if (activity != null) {
            ClubApplication app = (ClubApplication) activity.getApplication();
            ClubContext clubContext = app.getContext();
            try {

                String deviceToken = TokenHelper.getToken(this);
                String responseData = proxy.getServerMemberUserAction(actionWorkingTools, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), criteria, "39",serverDeviceValue, clubContext.getUserType(), deviceToken);
                if (responseData != null && !TextUtils.isEmpty(responseData)) {
                    if (mMapper != null) {
                        ClubServerResponse objectResponse = mMapper.readValue(responseData, new TypeReference<ClubServerResponse<List<ClubWorkingToolResponse>>>() {
                        });
                        if (objectResponse.status == false) {
                            throw new ServerDataException(objectResponse.message);
                        } else {
                            return (List<ClubWorkingToolResponse>) objectResponse.data;
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioerr) {
                throw ioerr;
            } catch (ServerDataException d) {
                throw d;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    // Obtiene la configuracion para las encuestas scorePoll
    public ClubScorePollConfig getConfigScoringPoll(Activity activity, String criteria) throws IOException, ServerDataException, TimeOutException {
        if (activity != null) {
            ClubApplication app = (ClubApplication) activity.getApplication();
            ClubContext clubContext = app.getContext();
            try {

                String deviceToken = TokenHelper.getToken(this);
                String responseData = proxy.getServerMemberUserAction(serverActionGetConfigScorePoll, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), criteria, "39",serverDeviceValue, clubContext.getUserType(), deviceToken);
                if (responseData != null && !TextUtils.isEmpty(responseData)) {
                    if (mMapper != null) {
                        ClubServerResponse objectResponse = mMapper.readValue(responseData, new TypeReference<ClubServerResponse<List<ClubScorePollConfig>>>() {
                        });
                        // Same first-element rule. The error message has serverErrorResponse in
                        // front, as in getConfigVoting.
                        if (objectResponse.status == false || objectResponse.data == null || ((List<ClubScorePollConfig>) objectResponse.data).size() <= 0) {
                            throw new ServerDataException(serverErrorResponse + " " + objectResponse.message);
                        } else {
                            List<ClubScorePollConfig> config = (List<ClubScorePollConfig>) objectResponse.data;
                            return config.get(0);
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioerr) {
                throw ioerr;
            } catch (ServerDataException d) {
                throw d;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    // Obtiene las encuestas scorePoll
    public List<ClubScorePollResponse> getScorePoll(Activity activity, String criteria) throws IOException, ServerDataException, TimeOutException {
        if (activity != null) {
            ClubApplication app = (ClubApplication) activity.getApplication();
            ClubContext clubContext = app.getContext();
            try {

                String deviceToken = TokenHelper.getToken(this);
                String responseData = proxy.getServerMemberUserAction(serverActionGetScorePoll, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), criteria, "39",serverDeviceValue, clubContext.getUserType(), deviceToken);
                if (responseData != null && !TextUtils.isEmpty(responseData)) {
                    if (mMapper != null) {
                        ClubServerResponse objectResponse = mMapper.readValue(responseData, new TypeReference<ClubServerResponse<List<ClubScorePollResponse>>>() {
                        });
                        if (objectResponse.status == false) {
                            throw new ServerDataException(objectResponse.message);
                        } else {
                            return (List<ClubScorePollResponse>) objectResponse.data;
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioerr) {
                throw ioerr;
            } catch (ServerDataException d) {
                throw d;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }


    // Obtiene las rutas de transportes
    public List<ClubRoute> getRoutes(Activity activity, String criteria, String month) throws IOException, ServerDataException, TimeOutException {
        if (activity != null) {
            ClubApplication app = (ClubApplication) activity.getApplication();
            ClubContext clubContext = app.getContext();
            try {

                String deviceToken = TokenHelper.getToken(this);
                String responseData = proxy.getServerMemberUserActionTag(serverActionGetRoutes, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), criteria,month, "39",serverDeviceValue, clubContext.getUserType(), deviceToken);
                if (responseData != null && !TextUtils.isEmpty(responseData)) {
                    if (mMapper != null) {
                        ClubServerResponse objectResponse = mMapper.readValue(responseData, new TypeReference<ClubServerResponse<List<ClubRoute>>>() {
                        });
                        // Null data throws, but an empty list is returned as a valid result with
                        // no routes.
                        if (objectResponse.status == false || objectResponse.data == null) {
                            throw new ServerDataException(objectResponse.message);
                        } else {
                            return (List<ClubRoute>) objectResponse.data;
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioerr) {
                throw ioerr;
            } catch (ServerDataException d) {
                throw d;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    // Obtiene las personas de una ruta de transporte
    public List<ClubRoute> getPersonsRoute(Activity activity, String criteria, String routeId) throws IOException, ServerDataException, TimeOutException {
        if (activity != null) {
            ClubApplication app = (ClubApplication) activity.getApplication();
            ClubContext clubContext = app.getContext();
            try {

                String deviceToken = TokenHelper.getToken(this);
                // routeId is passed in the slot after criteria, so the argument order must match
                // getServerMemberUserActionRoute.
                String responseData = proxy.getServerMemberUserActionRoute(serverActionGetUsersRoute, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), criteria,routeId, "39",serverDeviceValue, clubContext.getUserType(), deviceToken);
                if (responseData != null && !TextUtils.isEmpty(responseData)) {
                    if (mMapper != null) {
                        ClubServerResponse objectResponse = mMapper.readValue(responseData, new TypeReference<ClubServerResponse<List<ClubRoute>>>() {
                        });
                        // Same rule as getRoutes: null data throws, and an empty list is returned.
                        if (objectResponse.status == false || objectResponse.data == null) {
                            throw new ServerDataException(objectResponse.message);
                        } else {
                            return (List<ClubRoute>) objectResponse.data;
                        }
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioerr) {
                throw ioerr;
            } catch (ServerDataException d) {
                throw d;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

}
