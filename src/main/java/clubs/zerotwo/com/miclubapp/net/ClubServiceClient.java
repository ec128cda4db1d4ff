package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.homedbManager.ModulesWriteDBManager;
import clubs.zerotwo.com.miclubapp.managers.SCManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubCommentNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;

import com.dingo.activities.net.DingoHttpComponentsClientHttpRequestFactory;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubServiceClient {

    /**
     * Both timeouts are in milliseconds: 30 * 1000 = 30000 ms, that is 30 seconds each.
     */
    private final static int CONNECTION_TIME_OUT = 30 * 1000;
    private final static int READ_TIME_OUT = 30 * 1000;

    /**
     * gContext is only read through getApplicationContext, so the application's ClubContext is
     * used no matter which Context is stored.
     */
    Context gContext;

    private ObjectMapper mMapper;

    /**
     * All actions are sent to this single endpoint; the action field or parameter selects the
     * operation.
     */
    String baseUrl = "https://www.clubservice.example/services/club.php";

    String  serverActionSplash, serverActionInfoMember, serverActionLogin,
            serverActionRestaurants, serverActionHotelResMember, serverActionRoomsHotel, serverActionGuestHotel,
            serverActionCloseSession, serverActionMemberReservations, serverActionInGroupMemberReservations,
            serverActionAssociatedReservations, serverActionServices, serverActionCanUserBeAdded,
            servergetActionServicesReservation, serverActionElementsService, serverActionDatesService, serverActionHoursService,
            serverActionHoursElementService, serverActionElementsDateService, serverActionElementsHourService, serverActionHoursWithoutElementService,
            serverActionExchangeMember, serverActionGuestMember, serverActionAssistants, serverActionMissingObj, serverActionMissingUserObj, serverActionWebModule,
            serverActionMemberNotification, serverAppVersion, serverDevice, serverDeviceValue, serverErrorData, serverTypeApp,
            serverErrorLoginData, serverErrorResponse, serverActionDoors, serverActionFieldsAccess, serverActionModes,
            serverActionPreviousGuestMember, serverActionMembers, serverActionValidatePayRes, serverActionValidatePayHotel,
            serverActionHistoryGuestV1, serverActionHistoryGuestV2, serverActionClubAreas, serverActionClubExchange,
            serverActionBillings, serverActionAuthsMember, serverActionAccessParameters, serverActionEmployeeEvents, serverActionEmployeeGalleries,
            serverActionEmployeeNews, serverActionClubEmployeeAreas, serverActionSearchTag, serverActionAccessEmployeeParameters, serverActionSchedule,
            serverActionGolfTeeService, serverActionGolfCourses, serverActionConfHotel, serverActionBillingDetail, serverActionFedeClub, serverActionFedeBrand, 
            serverActionFedegolfCardUser, serverActionFedeField, serverActionHandicapUserName, serverActionHandicapUserCode, serverActionHistoryContractors,
            serverActionFedeDetailHandicap, serverActionFedeGamesHandicap, serverActionFedeHandicap, serverActionGetVaccines, serverActionGetInfoUserVaccine,
            serverActionRecoverPassword, serverActionRecoverEmployeePassword, serverActionNews, serverActionAds, serverActionClassifieds,
            setFlagsAction, serverActionCategoryClassifieds,
    serverActionGetQuestionsFaq, serverActionCategoryFaq, serverActionGetFaqConfig, serverActionGetNewsConfig, serverContactComments,
            serverMissingObjConfig, serverActionGetCandidates, serverActionGetConfigLabor, serverActionGetConfigVaccine,
            serverGetCategoryAknowledge, serverGetAknowledge, serverGetAknowledgeGroup, serverGetSubmodules,
            serverActionEmployeeTypeDocuments, serverActionGetContactRegConfig, serverActionIsUserChangedPhoto,

    serverActionIsEmployeeChangedPhoto, serverActionLabels, serverActionAcknowledgeHistory, pwdToken, userToken, actionGetToken,
            actionWorkingTools, serverActionPersonalDocuments, serverActionEmployeeTypeDocuments1, serverActionEmployeeTypeDocuments2,
            serverActionCandidatesConfig, serverActionGetMyPermissionsLabor, serverGetGuestDynamic, serverGetContractorDynamic,
            serverActionGetConfigScorePoll, serverContactMemberComments, serverGetJobs, serverJobsConfig, serverActionTypeDocuments,
            serverActionTypeDocuments1, serverActionTypeDocuments2, serverGetMailTypes, serverActionGetEndDateLabor,
            serverActionGetContactsRegisterHistory, serverActionMemberPQRS, serverActionSchoolDelete, serverActionGetPQRTypes,
            serverActionGetPQRStates, serverActionGetPQREmployeeTypes, serverActionGetReservationsTurnTypes, serverClassifiedConfig,
            serverActionGetDiagnosicFields, serverActionGetDiagnosicHistory, serverActionGetMovilityFields, serverActionGetLocalNotification,
            serverActionGetReqVehicles, serverActionVerifyDocument,
            serverGetVehicles, serverActionSchoolValidate, serverActionGetRoutes, serverActionGetUsersRoute, serverActionBeneficiaries,
            serverGetMailConfig, serverActionVotingConfig, serverActionCategoryMissing, serverGetMail, serverActionSchoolStudents,
    serverActionCategoryBenefits, serverActionGetScorePoll,
    serverActionGetFilterTextElements, serverActionGetFilterListElements, serverActionGetPasalapaginaInfo, serverGetParkingConfig,
            serverActionBenefits, serverActionGetPaGoConfig, serverActionGalleries, serverRemoveHotelGuest;

    /**
     * The proxy must be assigned before init, which sets its root URL and request factory.
     */
    ClubServiceRestPort proxy;

    /**
     * These are inner (non-static) classes, so each instance is tied to a ClubServiceClient.
     * ServerDataException carries the server's message or one of the configured error strings.
     */
    public class ServerDataException extends Exception{
        public ServerDataException(String message){
            super (message);
        }
    }

    /**
     * This is used as the catch-all signal for unexpected failures, not only for real timeouts.
     */
    public class TimeOutException extends Exception{

    }

    /**
     * init must run before any request. Otherwise mMapper is null and every method skips parsing
     * and returns null, and the proxy has neither a root URL nor timeouts.
     */
    public void init() {
        mMapper = new ObjectMapper();
        // Server field names may differ in case from the wrapper fields; this lets them still
        // bind.
        mMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
        proxy.setRootUrl(baseUrl);

        // The request factory is replaced first, so the timeouts below are applied to this new
        // factory rather than the default one.
        DingoHttpComponentsClientHttpRequestFactory requestFactory = new DingoHttpComponentsClientHttpRequestFactory();
        proxy.getRestTemplate().setRequestFactory(requestFactory);
        ((SimpleClientHttpRequestFactory) proxy.getRestTemplate().getRequestFactory()).setReadTimeout(READ_TIME_OUT);
        ((SimpleClientHttpRequestFactory) proxy.getRestTemplate().getRequestFactory()).setConnectTimeout(CONNECTION_TIME_OUT);
    }

    /**
     * getSystemParameters
     * <p>Loads the club's system parameters and stores them in the {@linkplain ClubContext}</p>
     *
     * @return A tree model with {@linkplain ClubInformation}, {@code null} if can not parse to format
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public ClubInformation getSystemParameters(Activity activity, String key) throws IOException, TimeOutException, ServerDataException {
        // strResponse stays unassigned only if the proxy call throws, which is handled by the
        // catch blocks, so it is always set before use.
        String strResponse;
        ClubInformation info = null;

        // A null activity gives a null result at once, with no network call, so callers cannot
        // tell it apart from an unparsable reply.
        if (activity == null) {
            return null;
        }

        Log.d("CLUBES_SITEOPTION", "site option start");

        ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();

        try {

            String token = TokenHelper.getToken(this);

            // With no key the request is sent without a user; with a key it goes through the
            // member/user variant, which adds the WS user-id parameter and the key.
            if (TextUtils.isEmpty(key)) {
                strResponse = proxy.getServerAction( serverActionSplash, clubContext.getCurrentIdClub(),
                        "39", serverDeviceValue, clubContext.getUserType(), token);
            } else {
                // The "39" passed here and in every other request is sent as the app-version value
                // in the same position.
                strResponse = proxy.getServerMemberUserAction(serverActionSplash, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId()
                        , key, "39", serverDeviceValue, clubContext.getUserType(), token);
            }

            if (!TextUtils.isEmpty(strResponse) && mMapper != null) {
                // The reply is case-insensitive thanks to the mapper setting in init. The data
                // field holds a list of ClubInformation, not a single object.
                ClubServerResponse<List<ClubInformation>> response = mMapper.readValue(strResponse, new TypeReference<ClubServerResponse<List<ClubInformation>>>() {
                });
                if (!response.status) {
                    throw new ServerDataException(response.message);
                }

                if (response.data == null) {
                    throw new ServerDataException(serverErrorData);
                }

                // Only the first element of the data list is used; any further entries are
                // ignored. An empty list is not checked for here.
                info = response.data.get(0);
                clubContext.writeSplash(info.splashes);
                clubContext.writeGeoGeneral(info.geoInfo);
                clubContext.writeInfoClub(info);
                clubContext.writeLabelsLoginHandicap(info);
                // The writes to clubContext happen before the database notification below, so
                // listeners read the modules just stored.
                clubContext.writeAppModules(info.appDrawerModules, info.appCenterModules);

                // getInstance may return null, and the notification is then skipped.
                ModulesWriteDBManager db = ModulesWriteDBManager.getInstance();
                if (db != null) {
                    db.notifyWriteDB();
                }
            }

        } catch (JsonProcessingException e) {
            //error al hacer la lectura de la cadena json
            Log.d("info:json_Error", e.toString());
        } catch (IOException e) {
            Log.d("info:ioexception_Error", e.toString());
            throw e;
        } catch (Exception e) {
            Log.d("info:exception_Error", e.toString());
            throw new TimeOutException();
        }

        return info;
    }

    /**
     * getInfoMember
     * <p>Requests the member's information; the key is encrypted before sending and the reply is decrypted</p>
     *
     * @return Object of {@link ClubMember}, {@code null} if can not parse to format
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public ClubMember getInfoMember(Activity activity, String key) throws IOException, TimeOutException, ServerDataException {
        ClubMember member = null;
        // manAl is assigned only when activity is non-null. The else branch returns early, so
        // manAl is never null when used below.
        SCManager manAl = null;

        if (activity != null) {
            manAl = SCManager.getInstance();
            // The key is transformed by ednc before it is placed in the "data" field. The reply
            // data is later passed through decnc, so both sides of the exchange depend on
            // SCManager.
            key = manAl.ednc(key);
        } else {
            return member;
        }

        ClubContext clubContext = ((ClubApplication)activity.getApplication()).getContext();

        try {
            String strResponse;
            String token = TokenHelper.getToken(this);

            // LinkedMultiValueMap keeps insertion order, so the form fields are sent in the order
            // they are added.
            MultiValueMap<String, Object> paramsMap = new LinkedMultiValueMap<String, Object>();

            paramsMap.add("action", serverActionInfoMember);
            paramsMap.add("data", key);
            paramsMap.add(serverAppVersion, "39");
            paramsMap.add(serverDevice,serverDeviceValue);
            paramsMap.add(serverTypeApp, clubContext.getUserType());
            paramsMap.add("TokenID", token);
            // The same seven fields are sent in login; only the action and the data value differ.
            paramsMap.add("IDClub", clubContext.getCurrentIdClub());

            strResponse = proxy.setServerPost(paramsMap);

            if (!TextUtils.isEmpty(strResponse) && mMapper != null) {
                // The raw type is used because data arrives as a String that still has to go
                // through decnc before it can be mapped to ClubMember.
                ClubServerResponse response = mMapper.readValue(strResponse,
                        new TypeReference<ClubServerResponse>() {
                        });
                if (!response.status) {
                    throw new ServerDataException(response.message);
                }

                // When status is true but data is null, the member is not written to the context
                // and null is returned.
                if (response.data != null) {
                    // The cast assumes the server sends data as a JSON string. Any other shape
                    // throws ClassCastException, which the final catch turns into a
                    // TimeOutException.
                    String auxresponse = manAl.decnc((String) response.data);
                    member = mMapper.readValue(auxresponse, new TypeReference<ClubMember>() {
                    });
                    clubContext.writeMemberInfo(member);
                }
            }

        } catch (JsonProcessingException e) {
            //error al hacer la lectura de la cadena json
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }

        return member;
    }

    /**
     * login
     *
     * <p>Perform a login on current selected club</p>
     *
     * @param user
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public ClubMember login(Activity activity, String user) throws IOException, TimeOutException, ServerDataException {
        ClubMember member = null;
        if (activity == null) {
            return null;
        } else {
            ClubContext context = ((ClubApplication)activity.getApplication()).getContext();
            try {
                String strResponse;
                String token = TokenHelper.getToken(this);

                MultiValueMap<String, Object> paramsMap = new LinkedMultiValueMap<String, Object>();

                paramsMap.add("action", serverActionLogin);
                paramsMap.add("data", user);
                paramsMap.add(serverAppVersion, "39");
                paramsMap.add(serverDevice,serverDeviceValue);
                paramsMap.add(serverTypeApp,context.getUserType());
                paramsMap.add("TokenID", token);
                paramsMap.add("IDClub", context.getCurrentIdClub());

                strResponse = proxy.setServerPost(paramsMap);

                if (!TextUtils.isEmpty(strResponse) && mMapper != null) {
                    ClubServerResponse response = mMapper.readValue(strResponse,
                            new TypeReference<ClubServerResponse>() {
                            });
                    if (!response.status) {
                        throw new ServerDataException(response.message);
                    }
                    if (response.data != null) {
                        // Unlike getInfoMember, the user value goes out without ednc, but the
                        // reply is still decoded with decnc.
                        String auxresponse = SCManager.getInstance().decnc((String) response.data);
                        member = mMapper.readValue(auxresponse, new TypeReference<ClubMember>() {
                        });

                        context.writeMemberInfo(member);
                        // logaxz runs only after the member has been written to the context, and
                        // it uses the idClub from the decoded member, not the currently selected
                        // club.
                        context.logaxz(activity, user, member.idClub);
                    }
                }

            } catch (JsonProcessingException e) {
                //error al hacer la lectura de la cadena json
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }

        return member;
    }

    public ClubServerResponse recoverPassword(Activity activity, String user) throws IOException, TimeOutException, ServerDataException {
        ClubContext context;
        ClubServerResponse member = null;
        if (activity == null) {
            return null;
        } else {
            try {

                String token = TokenHelper.getToken(this);
                String strResponse;
                context = ((ClubApplication)activity.getApplication()).getContext();

                String action = serverActionRecoverPassword;
                // Employees use a separate recovery action. getUserType must not return null here,
                // or the NullPointerException is reported as a TimeOutException.
                if(context.getUserType().equalsIgnoreCase("Empleado")) {
                    action =  serverActionRecoverEmployeePassword;
                }

                strResponse = proxy.recoverPassword(action, user, context.getCurrentIdClub(), "39", serverDeviceValue, context.getUserType(), token);

                if (strResponse != null && !TextUtils.isEmpty(strResponse) && mMapper != null) {
                    ClubServerResponse<ClubMember> response = mMapper.readValue(strResponse,
                            new TypeReference<ClubServerResponse<ClubMember>>() {
                            });
                    if (!response.status) {
                        throw new ServerDataException(response.message);
                    }
                    // On success the whole response wrapper is returned, not only its data. When
                    // the reply is empty, unparsable or the mapper is missing, the method falls
                    // through and returns null.
                    return response;

                }

            } catch (JsonProcessingException e) {
                //error al hacer la lectura de la cadena json
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

        }

        return member;
    }

    /**
     * Loads the content of a section through the given server action
     * @param page
     * @return
     * @throws IOException
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public List<ClubSection> getSectionContent(Activity activity, String page, String userCode) throws IOException, TimeOutException, ServerDataException {
        String strResponse;

        if(activity != null) {
            ClubContext context = ((ClubApplication)activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // An empty userCode selects the club-wide request; otherwise the user-scoped
                // variant is used with the WS user-id key.
                if (TextUtils.isEmpty(userCode)) {
                    strResponse = proxy.getServerAction(page, context.getCurrentIdClub(), "39", serverDeviceValue, context.getUserType(), token);
                } else {
                    strResponse = proxy.getServerMemberUserAction(page, context.getCurrentIdClub(), context.getKeyParamWSUserId()
                            , userCode, "39", serverDeviceValue, context.getUserType(), token);
                }

                if (strResponse != null && !TextUtils.isEmpty(strResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubSection>> response = mMapper.readValue(strResponse,
                            new TypeReference<ClubServerResponse<List<ClubSection>>>() {
                            });
                    if (!response.status) {
                        // The error text is prefixed with serverErrorResponse here, unlike the
                        // member and login calls, which pass the server message on unchanged.
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                    // This may be null when the server sends status true without data; callers
                    // must handle null as well as an empty list.
                    return response.data;
                }

            } catch (JsonProcessingException e) {
                //error al hacer la lectura de la cadena json
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

            // This is reached after a logged JSON error or an empty reply.
            return null;
        }

        return null;
    }

    public List<ClubNews> getNews(String action, String key, String type) throws IOException, TimeOutException, ServerDataException {
        String strResponse;


        // The news, comment and restaurant calls depend on gContext rather than an Activity. If
        // gContext was never set they return null without a request.
        if(gContext!=null){

            ClubContext context =  ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {
                String token = TokenHelper.getToken(this);

                // The type "SECTION_USER_ID" is sent as an empty string. Every other value,
                // including null or empty, is passed through as-is.
                if(!TextUtils.isEmpty(type)) {
                    if(type.equals("SECTION_USER_ID")){
                        type = "";
                    }
                }

                strResponse = proxy.getServerSectionAction(action, context.getCurrentIdClub(), context.getKeyParamWSUserId(), key, type, "39", serverDeviceValue, context.getUserType(), token);

                if (strResponse != null && !TextUtils.isEmpty(strResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubNews>> response = mMapper.readValue(strResponse,
                            new TypeReference<ClubServerResponse<List<ClubNews>>>() {
                            });
                    if (!response.status) {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                    return response.data;
                }

            } catch (JsonProcessingException e) {
                //error al hacer la lectura de la cadena json
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            }  catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

            return null;
        }

        return null;
    }

    /**
     * Loads a page of comments for a news item
     * @param action
     * @param key
     * @param currentPage
     * @param idNews
     * @return
     * @throws IOException
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public List<ClubCommentNews> getCommentNews(String action, String key, String currentPage,  String idNews) throws IOException, TimeOutException, ServerDataException {

        String strResponse;

        if(gContext!=null){

            ClubContext context =  ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                String token = TokenHelper.getToken(this);
                // currentPage and idNews are passed as strings exactly as given; no paging
                // arithmetic is done here.
                strResponse = proxy.getServerPageAction(action, idNews, currentPage, context.getCurrentIdClub(),
                        context.getKeyParamWSUserId(), key, "39", serverDeviceValue, context.getUserType(), token);

                if (strResponse != null && !TextUtils.isEmpty(strResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubCommentNews>> response = mMapper.readValue(strResponse,
                            new TypeReference<ClubServerResponse<List<ClubCommentNews>>>() {
                            });
                    if (!response.status) {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                    return response.data;
                }

            } catch (JsonProcessingException e) {
                //error al hacer la lectura de la cadena json
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

            return null;
        }

        return null;
    }

    /**
     * The restaurant list takes no user key, so it is the same for every user of the current club
     * and user type.
     */
    public List<ClubRestaurant> getRestaurants() throws IOException, TimeOutException, ServerDataException {

        String strResponse;

        if(gContext!=null) {

            ClubContext context = ((ClubApplication) gContext.getApplicationContext()).getContext();

            try {

                String token = TokenHelper.getToken(this);
                strResponse = proxy.getServerAction(serverActionRestaurants, context.getCurrentIdClub(),  "39", serverDeviceValue, context.getUserType(), token);
                if (strResponse != null && !TextUtils.isEmpty(strResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubRestaurant>> response = mMapper.readValue(strResponse,
                            new TypeReference<ClubServerResponse<List<ClubRestaurant>>>() {
                            });
                    if (!response.status) {
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    }
                    return response.data;
                }

            } catch (JsonProcessingException e) {
                //error al hacer la lectura de la cadena json
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }

            return null;
        }

        return null;
    }
}
