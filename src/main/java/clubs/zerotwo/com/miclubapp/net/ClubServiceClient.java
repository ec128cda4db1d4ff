package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessResponse;
import clubs.zerotwo.com.miclubapp.employees.wrappers.pqr.ClubPQRState;
import clubs.zerotwo.com.miclubapp.employees.wrappers.schedule.ClubSchedule;
import clubs.zerotwo.com.miclubapp.homedbManager.ModulesWriteDBManager;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.managers.SCManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGallery;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ClubToken;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParameters;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeConfig;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeGroup;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeHistory;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.Benefit;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitCategory;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingResponse;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.CandidateConfig;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.ClubCandidate;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedCategory;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubContactRegConfig;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubHistoryContactRegister;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelDate;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelHour;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUser;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.Product;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCategory;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMen;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubHistoryDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContactComment;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFile;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFilePersonalDocument;
import clubs.zerotwo.com.miclubapp.wrappers.doors.ClubSectionDoor;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventConfig;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchange;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeStory;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqCategory;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqConfig;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqQuestion;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfBrand;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfClub;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfField;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapDetail;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapGame;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelMemReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelResponse;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborMyPermissions;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubFlagLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubResponseFlagNotification;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailConfig;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailResponse;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailType;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObj;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjCategory;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubCommentNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNewsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;
import clubs.zerotwo.com.miclubapp.wrappers.pasalapagina.PasalapaginaInfo;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPaGoConfig;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayReservationRes;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolAuth;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudent;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudentResponse;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubVotingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubArea;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRSType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElementResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFilterElementDate;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHourResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResTurnType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistantResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolResHourTeeElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfCourseResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubResGolfElementResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.modes.ClubReservationMode;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.routes.ClubRoute;
import clubs.zerotwo.com.miclubapp.wrappers.scorePoll.ClubScorePollConfig;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmodule;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineBrand;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubMemberVehicle;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubParkingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubReqVehicle;
import clubs.zerotwo.com.miclubapp.wrappers.webview.ClubWebView;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubScorePollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubWorkingToolResponse;

import com.dingo.activities.net.DingoHttpComponentsClientHttpRequestFactory;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.rest.spring.annotations.RestService;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EBean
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
    @RootContext
    Context gContext;

    private ObjectMapper mMapper;

    /**
     * All actions are sent to this single endpoint; the action field or parameter selects the
     * operation. The system property club.service.url, when set, points it elsewhere.
     */
    String baseUrl = System.getProperty("club.service.url", "https://www.clubservice.example/services/club.php");

    @StringRes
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
    @RestService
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
    @AfterInject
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

                if (response.data == null || response.data.isEmpty()) {
                    throw new ServerDataException(serverErrorData);
                }

                // Only the first element of the data list is used; any further entries are
                // ignored.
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
        } catch (ServerDataException e) {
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
        // scManager is assigned only when activity is non-null. The else branch returns early, so
        // scManager is never null when used below.
        SCManager scManager = null;

        if (activity != null) {
            scManager = SCManager.getInstance();
            // The key is encoded before it is placed in the "data" field. The reply
            // data is later passed through decode, so both sides of the exchange depend on
            // SCManager.
            key = scManager.encode(key);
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
                // through decode before it can be mapped to ClubMember.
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
                    String memberJson = scManager.decode((String) response.data);
                    member = mMapper.readValue(memberJson, new TypeReference<ClubMember>() {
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
                        // Unlike getInfoMember, the user value goes out without encode, but the
                        // reply is still decoded.
                        String memberJson = SCManager.getInstance().decode((String) response.data);
                        member = mMapper.readValue(memberJson, new TypeReference<ClubMember>() {
                        });

                        context.writeMemberInfo(member);
                        // writeLogin runs only after the member has been written to the context, and
                        // it uses the idClub from the decoded member, not the currently selected
                        // club.
                        context.writeLogin(activity, user, member.idClub);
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
                String token = TokenHelper.getToken(this);

                serverResponse = proxy.getServerMemberUserAction(
                        actionServer,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        dataType,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        token);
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
                String token = TokenHelper.getToken(this);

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
                        token,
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
                String token = TokenHelper.getToken(this);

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
                        token);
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
                String token = TokenHelper.getToken(this);

                serverResponse = proxy.getServerQueryAction(
                        actionServer,
                        clubContext.getCurrentIdClub(),
                        dataType,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        token);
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
                String token = TokenHelper.getToken(this);

                serverResponse = proxy.getServerMemberAction(
                        serverActionGuestMember,
                        clubContext.getCurrentIdClub(),
                        guestId,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        token);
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
                String token = TokenHelper.getToken(this);

                serverResponse = proxy.getServerMemberAction(
                        serverActionPreviousGuestMember,
                        clubContext.getCurrentIdClub(),
                        guestId,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        token);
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
     * The action name comes from the caller through cancelAction, not from a field. The whole
     * reply is returned so that callers can read its message.
     */
    public ClubServerResponse cancelGuestInvitation(Activity activity, String memberId, String guestMemberId, String cancelAction) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse result = null;

        if (activity != null) {
            ClubApplication clubApplication = (ClubApplication)activity.getApplication();
            ClubContext clubContext = clubApplication.getContext();

            try {
                String serverResponse;
                String token = TokenHelper.getToken(this);

                serverResponse = proxy.cancelGuestInvitationAction(
                        cancelAction,
                        clubContext.getCurrentIdClub(),
                        memberId,
                        guestMemberId,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        token);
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
    public ClubServerResponse cancelAutorization(Activity activity, String email, String abilitationNumber, String cancelAction) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse result = null;

        if (activity != null) {
            ClubApplication clubApplication = (ClubApplication)activity.getApplication();
            ClubContext clubContext = clubApplication.getContext();

            try {
                String serverResponse;
                String token = TokenHelper.getToken(this);

                serverResponse = proxy.cancelAutorizationAction(
                        cancelAction,
                        clubContext.getCurrentIdClub(),
                        email,
                        abilitationNumber,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        token);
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
                String token = TokenHelper.getToken(this);

                serverResponse = proxy.getServerMemberUserAction(
                        serverActionServices,
                        clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(),
                        dataType,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        token);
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
                String token = TokenHelper.getToken(this);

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
                        token);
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
                String token = TokenHelper.getToken(this);

                serverResponse = proxy.getServerServiceAction(
                        serverActionElementsService,
                        clubContext.getCurrentIdClub(),
                        dataType,
                        "39",
                        serverDeviceValue,
                        clubContext.getUserType(),
                        token);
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
                String token = TokenHelper.getToken(this);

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
                        token,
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
                String token = TokenHelper.getToken(this);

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
                        token,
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

    //get rest services
    public List<ClubResDateElement> getElementsDate(Activity activity, String IDDate, String IDArticle, int dateWindow, String IDGroupdArticle, String IDResource, String IDInscription) throws IOException, TimeOutException, ServerDataException {
        List<ClubResDateElement> response = null;
        if (activity != null) {

            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // dateWindow is sent as text, so 7 becomes "7". The same "39", device value, user
                // type and token trail every call in this class.
                String serverResponse = proxy.getServerServiceDateTurnsAction(serverActionElementsDateService, context.getCurrentIdClub(), IDDate, IDArticle, "" + dateWindow, IDGroupdArticle, IDResource, context.getKeyParamWSUserId(), IDInscription, "39", serverDeviceValue, context.getUserType(),token);
                if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResService>> result =
                                mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<List<ClubResService>>>() {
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
                String serverResponse = proxy.getServerServiceDateAction(serverActionGolfCourses, context.getCurrentIdClub(), startDate, endDate, "39", serverDeviceValue, context.getUserType(),token);
                if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubGolfCourseResElement>> result =
                                mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<List<ClubGolfCourseResElement>>>() {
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
    public List<ClubResHour> getHoursElementService(Activity activity, String IDDate, String IDArticle, String IDGroupdArticle, String IDInscription) throws IOException, TimeOutException, ServerDataException {
        List<ClubResHour> response = null;
        if (activity != null) {

            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The argument order here differs from the other hour calls: the token comes
                // before the user id and the inscription id.
                String serverResponse = proxy.getHourElementAction(serverActionHoursElementService, context.getCurrentIdClub(), IDDate, IDArticle, IDGroupdArticle, "39", serverDeviceValue, context.getUserType(),token, context.getKeyParamWSUserId(), IDInscription);
                if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResHourResponse>> result =
                                mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<List<ClubResHourResponse>>>() {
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
    public List<ClubResHour> getHoursWithoutElementService(Activity activity, String IDDate, String IDArticle, int dateWindow, String IDGroupdArticle) throws IOException, TimeOutException, ServerDataException {
        List<ClubResHour> response = null;
        if (activity != null) {

            ClubContext context = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String token = TokenHelper.getToken(this);
                String serverResponse = proxy.getHourWithoutElementAction(serverActionHoursWithoutElementService, context.getCurrentIdClub(), IDDate, IDArticle, "" + dateWindow, IDGroupdArticle, "39", serverDeviceValue, context.getUserType(),token);
                if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResHourResponse>> result =
                                mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<List<ClubResHourResponse>>>() {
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
                String serverResponse = proxy.getServerServiceDateAction(serverActionHoursService, context.getCurrentIdClub(), startDate, iDArticle, "39", serverDeviceValue, context.getUserType(),token);
                if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResHour>> result =
                                mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<List<ClubResHour>>>() {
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
                String serverResponse = proxy.getActionDateHourAction(serverActionElementsHourService, context.getCurrentIdClub(), IDDate, IDHour, IDArticle, "39", serverDeviceValue, context.getUserType(),token);
                if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResElementResponse>> result =
                                mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<List<ClubResElementResponse>>>() {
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
                String serverResponse = proxy.getGolfElements(serverActionGolfTeeService, context.getCurrentIdClub(), IDDate, IDHour, IDCourse, "39", serverDeviceValue, context.getUserType(),token);
                if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResGolfElementResponse>> result =
                                mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<List<ClubResGolfElementResponse>>>() {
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
                String serverResponse = proxy.getServerDateReservationValidateAction(serverActionCanUserBeAdded, context.getCurrentIdClub(), context.getKeyParamWSUserId(), IDMemberToAdd, IDDate, IDArticle,
                        "39", serverDeviceValue, context.getUserType(),token);
                if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<Object> result =
                                mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<Object>>() {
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
                String serverResponse = proxy.getSearchMemberServiceQuery(serverActionMembers, context.getCurrentIdClub(), filterText, IDArticle, IDDate, "39", serverDeviceValue, context.getUserType(),token);
                if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubMember>> result =
                                mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<List<ClubMember>>>() {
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
            String serverResponse = proxy.setServerPost(attrs);

            if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                if (mMapper != null) {
                    ClubServerResponse<PayResponse> result =
                            mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<PayResponse>>() {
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

            String serverResponse = proxy.setServerPost(attrs);

            if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                if (mMapper != null) {
                    ClubServerResponse<Object> result =
                            mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<Object>>() {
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
                String serverResponse = proxy.getServerMemberAction(serverAction,
                        context.getCurrentIdClub(), IDUser, "39", serverDeviceValue, context.getUserType(),token);
                if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubMyEvent>> result =
                                mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<List<ClubMyEvent>>>() {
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
                String serverResponse = proxy.getServerMemberAction(serverActionMemberReservations,
                        context.getCurrentIdClub(), IDUser, "39", serverDeviceValue, context.getUserType(),token);
                if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubMyReservation>> result =
                                mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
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
                    ClubServerResponse<?> clubServerResponse = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
                    });
                    // A status of false is checked before data is used, so a failed request never
                    // returns a partial list.
                    if (!clubServerResponse.status) {
                        String msg = serverErrorResponse + " " + clubServerResponse.message;
                        throw new ServerDataException(msg);
                    }

                    // Unchecked cast. It holds only because the TypeReference above names the same
                    // element type.
                    myReservations = (List<ClubMyReservation>) clubServerResponse.data;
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

                    ClubServerResponse<?> clubServerResponse = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
                    });
                    if (!clubServerResponse.status) {
                        String msg = serverErrorResponse + " " + clubServerResponse.message;
                        throw new ServerDataException(msg);
                    }

                    myReservations = (List<ClubMyReservation>) clubServerResponse.data;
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

                ClubServerResponse<?> clubServerResponse = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
                });
                    if (!clubServerResponse.status) {
                        String msg = serverErrorResponse + " " + clubServerResponse.message;
                        throw new ServerDataException(msg);
                    }

                    myReservations = (List<ClubMyReservation>) clubServerResponse.data;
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

                ClubServerResponse<?> clubServerResponse = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubPQRSType>>>() {
                });
                    if (!clubServerResponse.status) {
                        String msg = serverErrorResponse + " " + clubServerResponse.message;
                        throw new ServerDataException(msg);
                    }

                    clubPQRsTypes = (List<ClubPQRSType>) clubServerResponse.data;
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

                    ClubServerResponse<?> clubServerResponse = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubPQR>>>() {
                    });
                    if (!clubServerResponse.status) {
                        String msg = serverErrorResponse + " " + clubServerResponse.message;
                        throw new ServerDataException(msg);
                    }

                    clubPQRs = (List<ClubPQR>) clubServerResponse.data;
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

                    ClubServerResponse<?> clubServerResponse = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubPQR>>>() {
                    });
                    if (!clubServerResponse.status) {
                        String msg = serverErrorResponse + " " + clubServerResponse.message;
                        throw new ServerDataException(msg);
                    }

                    List<ClubPQR> clubPQRs = (List<ClubPQR>) clubServerResponse.data;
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

                    ClubServerResponse<?> clubServerResponse = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubArea>>>() {
                    });
                    if (!clubServerResponse.status) {
                        String msg = serverErrorResponse + " " + clubServerResponse.message;
                        throw new ServerDataException(msg);
                    }

                    clubAreas = (List<ClubArea>) clubServerResponse.data;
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
                    ClubServerResponse<?> clubServerResponse = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List>>() {
                    });
                    if (!clubServerResponse.status) {
                        String msg = serverErrorResponse + " " + clubServerResponse.message;
                        throw new ServerDataException(msg);
                    }

                    // Status has just been checked as true, so this always returns true once
                    // parsing succeeds. A status of false never returns false; it throws instead.
                    return clubServerResponse.status;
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

                    ClubServerResponse<?> clubServerResponse = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubReservationAssistantResponse>>>() {
                });
                    if (!clubServerResponse.status) {
                        String msg = serverErrorResponse + " " + clubServerResponse.message;
                        throw new ServerDataException(msg);
                    }

                    // Unlike most methods here, null data counts as an error rather than producing
                    // a null result. An empty list still reaches get(0) below and ends as
                    // TimeOutException.
                    if (clubServerResponse.data == null) {
                        String msg = serverErrorResponse + " " + clubServerResponse.message;
                        throw new ServerDataException(msg);
                    }

                    ClubReservationAssistantResponse assistantResponse = ((List<ClubReservationAssistantResponse>) clubServerResponse.data).get(0);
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

                    ClubServerResponse<?> clubServerResponse = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubReservationMode>>>() {
                    });
                    if (!clubServerResponse.status) {
                        String msg = serverErrorResponse + " " + clubServerResponse.message;
                        throw new ServerDataException(msg);
                    }

                    modesList = (List<ClubReservationMode>) clubServerResponse.data;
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

                    ClubServerResponse<?> clubServerResponse = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubAccessParameters>>>() {
                    });
                    if (!clubServerResponse.status) {
                        String msg = serverErrorResponse + " " + clubServerResponse.message;
                        throw new ServerDataException(msg);
                    }

                    // Null data is reported with serverErrorData instead of the server message.
                    if (clubServerResponse.data == null) {
                        throw new ServerDataException(serverErrorData);
                    }

                    List<ClubAccessParameters> parametersList = (List<ClubAccessParameters>)clubServerResponse.data;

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
                    ClubServerResponse<?> clubServerResponse = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubAccessGuest>>>() {
                    });
                    if (!clubServerResponse.status) {
                        String msg = serverErrorResponse + " " + clubServerResponse.message;
                        throw new ServerDataException(msg);
                    }

                    clubAccessGuests = (List<ClubAccessGuest>)clubServerResponse.data;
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
                    ClubServerResponse<?> clubServerResponse = mMapper.readValue(jsonStringResponse, new TypeReference<ClubServerResponse<List<ClubAccessContractor>>>() {
                    });
                    if (!clubServerResponse.status) {
                        String msg = serverErrorResponse + " " + clubServerResponse.message;
                        throw new ServerDataException(msg);
                    }

                    clubAccessContractors = (List<ClubAccessContractor>)clubServerResponse.data;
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
                    else if (wrapper.data != null && !wrapper.data.isEmpty()) {
                        billResponse = wrapper.data;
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
                    else if (wrapper.data != null && !wrapper.data.isEmpty()) {
                        mClubBillings = wrapper.data;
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
                    else if (wrapper.data != null && !wrapper.data.isEmpty()) {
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
    public ClubAdResponse getAdsClub(Activity activity, String idClub) throws IOException, TimeOutException, ServerDataException {
        if (activity!= null) {
            ClubApplication clubApplication = (ClubApplication) activity.getApplication();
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
    public List<ClubExchange> getClubesExchanges(Activity activity) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication clubApplication = (ClubApplication) activity.getApplication();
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
    public List<ClubExchangeStory> getExchangesMember(Activity activity, String providerId) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication clubApplication = (ClubApplication) activity.getApplication();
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
    public List<SchoolStudent> getStudents(Activity activity, String academyId) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication clubApplication = (ClubApplication) activity.getApplication();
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
                String response = proxy.getDateInitEndMemberAction(serverActionRoomsHotel, context.getCurrentIdClub(), memId, dateInit, dateEnd, "39", serverDeviceValue,context.getUserType(), token);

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
                String response = proxy.getServerAction(serverActionCategoryClassifieds, context.getCurrentIdClub(), "39", serverDeviceValue, context.getUserType(), token);

                if(response != null && !TextUtils.isEmpty(response) && mMapper != null){
                    ClubServerResponse< List<ClassifiedCategory>> classifiedCategoriesResponse = this.mMapper.readValue(response, new TypeReference< ClubServerResponse< List<ClassifiedCategory>>>() { });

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
                String response = proxy.getClassified(serverActionClassifieds, context.getCurrentIdClub(), categoryCode, sectionCode, search, startRec, "39", serverDeviceValue, context.getUserType(), token);

                if(response != null && !TextUtils.isEmpty(response) && mMapper != null){
                    ClubServerResponse< List<Classified>> classifiedsResponse = this.mMapper.readValue(response, new TypeReference< ClubServerResponse< List<Classified>>>() { });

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
                String response = proxy.getServerMemberUserAction(serverActionCloseSession, context.getCurrentIdClub(), context.getKeyParamWSUserId(), session, "39", serverDeviceValue, context.getUserType(), token);

                if(response != null && !TextUtils.isEmpty(response) && mMapper != null){
                    ClubServerResponse sessionResponse = this.mMapper.readValue(response, new TypeReference<ClubServerResponse>() { });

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
                        ClubServerResponse clubResponse = mMapper.readValue(clubData,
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
                    ClubServerResponse clubResponse = mMapper.readValue(clubData,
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
                        ClubServerResponse clubResponse = mMapper.readValue(clubData,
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
                        ClubServerResponse clubResponse = mMapper.readValue(clubData,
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
                        ClubServerResponse clubResponse = mMapper.readValue(clubData,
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
                        ClubServerResponse clubResponse = mMapper.readValue(clubData,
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
                        ClubServerResponse clubResponse = mMapper.readValue(clubData,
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
    public List<ClubSchedule> getSchedule(Activity activity, String initialDate, String finalDate)
            throws IOException, TimeOutException, ServerDataException {
        List<ClubSchedule> schedule = null;
        if(activity != null) {
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String clubToken = TokenHelper.getToken(this);
                String clubData = proxy.getServerDateMemberAction(serverActionSchedule,clubContext.getCurrentIdClub(),
                                                                clubContext.getKeyParamWSUserId(), initialDate,finalDate,
                                                                "39", serverDeviceValue,clubContext.getUserType(), clubToken);

                if(clubData != null && !TextUtils.isEmpty(clubData))
                    if(mMapper != null) {
                        ClubServerResponse clubResponse = mMapper.readValue(clubData,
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
                        ClubServerResponse clubResponse = mMapper.readValue(clubData,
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
                        ClubServerResponse clubResponse = mMapper.readValue(clubData,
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
                        ClubServerResponse clubResponse = mMapper.readValue(clubData,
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
                        ClubServerResponse clubResponse = mMapper.readValue(clubData,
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
                    ClubServerResponse clubResponse = mMapper.readValue(clubData,
                            new TypeReference<ClubServerResponse<List<ClubToken>>>() {});
                    // Any false status, null or empty data or null first element is reported as
                    // "Unathorized", not with the server's message.
                    if(clubResponse.status && clubResponse.data != null && !((List) clubResponse.data).isEmpty() && ((List) clubResponse.data).get(0) != null)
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
                        ClubServerResponse clubResponse = mMapper.readValue(clubData,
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

    /**
     * @return the club news config.
     * @throws IOException
     */
    public ClubNewsConfig getConfigNews(Activity activity, String idUser) throws IOException, TimeOutException, ServerDataException {
        // A null activity means no ClubContext can be reached, so the method returns null without
        // making any request.
        if (activity != null) {
            // The cast assumes the Activity's Application is a ClubApplication. If it is not, the
            // ClassCastException lands in the generic catch and surfaces as TimeOutException.
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                // The token is fetched again on every call, so a token that changes between calls
                // is picked up each time.
                String token = TokenHelper.getToken(this);
                String serverNewsConfig = proxy.getServerMemberUserAction(serverActionGetNewsConfig, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idUser, "39", serverDeviceValue, context.getUserType(), token);
                // TextUtils.isEmpty already returns true for null, so an empty body and a missing
                // body both fall through to return null.
                if (serverNewsConfig != null && !TextUtils.isEmpty(serverNewsConfig)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubNewsConfig>> mResponse = mMapper.readValue(serverNewsConfig, new TypeReference<ClubServerResponse<List<ClubNewsConfig>>>() {
                        });
                        // Here a successful status with a null or empty list is treated as a
                        // server error. In contrast, getClasifiedConfiguration returns null in
                        // that case, so the two differ for callers.
                        if (mResponse.status && mResponse.data != null && mResponse.data.size() > 0)
                            return mResponse.data.get(0);
                        else
                            throw new ServerDataException(mResponse.message);
                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                // Network IOExceptions that are not parse errors reach the caller unchanged.
                throw e;
            } catch (ServerDataException e) {
                // This must be listed before the catch for Exception, or the server's message
                // would be replaced by a TimeOutException.
                throw e;
            } catch (Exception e) {
                // Every other failure becomes a TimeOutException with no message and no cause,
                // including runtime errors such as a failed cast or a null proxy. The original
                // stack trace is lost here.
                throw new TimeOutException();
            }
        }
        return null;

    }

    /**
     * @return the club Classified config.
     * @throws IOException
     */
    public ClassifiedConfig getClasifiedConfiguration(Activity activity, String idUser) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String serverResponse = proxy.getServerMemberUserAction(serverClassifiedConfig, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idUser, "39", serverDeviceValue, context.getUserType(), token);
                if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClassifiedConfig>> mResponse = mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<List<ClassifiedConfig>>>() {
                        });
                        // With a true status, a null or empty data list does not throw. Control
                        // falls out of the try and the method returns null.
                        if (mResponse.status) {
                            // Only the first element of the list is used. Any further
                            // configurations the server sends are ignored.
                            if (mResponse.data != null && mResponse.data.size() > 0)
                                return mResponse.data.get(0);
                        } else
                            throw new ServerDataException(mResponse.message);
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
        return null;
    }

    public ClubAccessResponse searchGuest(Activity activity, String search, String type) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The search text and type are passed straight through with no check, so null or
                // empty values go to the server as they are.
                String searchTag = proxy.getServerQueryActionUser(serverActionSearchTag, context.getCurrentIdClub(), search, type, "39", serverDeviceValue, context.getUserType(), token);
                if (searchTag != null && !TextUtils.isEmpty(searchTag)) {
                    if (mMapper != null) {
                        ClubServerResponse<ClubAccessResponse> mResponse = mMapper.readValue(searchTag, new TypeReference<ClubServerResponse<ClubAccessResponse>>() {
                        });
                        // When status is true, data is returned even if it is null, so callers
                        // must check for null.
                        if (mResponse.status)
                            return mResponse.data;
                        else
                            throw new ServerDataException(mResponse.message);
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
        return null;

    }

    public List<ClubField> getGuestDynamicFields(Activity activity) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String token = TokenHelper.getToken(this);
                // This uses the plain action call, which sends no user id. The fields depend only
                // on the current club and the user type.
                String dynamicFields = proxy.getServerAction(serverGetGuestDynamic, context.getCurrentIdClub(), "39", serverDeviceValue, context.getUserType(), token);
                if (dynamicFields != null && !TextUtils.isEmpty(dynamicFields)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubField>> mResponse = mMapper.readValue(dynamicFields, new TypeReference<ClubServerResponse<List<ClubField>>>() {
                        });
                        // As in searchGuest, a true status with null data returns null rather than
                        // throwing.
                        if (mResponse.status)
                            return mResponse.data;
                        else
                            throw new ServerDataException(mResponse.message);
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

        return null;
    }

    public List<ClubField> getContractorDynamicFields(Activity activity) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String token = TokenHelper.getToken(this);
                // Same flow as getGuestDynamicFields, but with the contractor action name.
                String dynamicFields = proxy.getServerAction(serverGetContractorDynamic, context.getCurrentIdClub(), "39", serverDeviceValue, context.getUserType(), token);
                if (dynamicFields != null && !TextUtils.isEmpty(dynamicFields)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubField>> mResponse = mMapper.readValue(dynamicFields, new TypeReference<ClubServerResponse<List<ClubField>>>() {
                        });
                        if (mResponse.status)
                            return mResponse.data;
                        else
                            throw new ServerDataException(mResponse.message);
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

        return null;
    }

    public List<BenefitCategory> getCategoriesBenefit(Activity activity, String idUser) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String rawCategory = proxy.getServerMemberUserAction(serverActionCategoryBenefits, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idUser, "39", serverDeviceValue, context.getUserType(), token);
                if (rawCategory != null && !TextUtils.isEmpty(rawCategory)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<BenefitCategory>> mResponse = mMapper.readValue(rawCategory, new TypeReference<ClubServerResponse<List<BenefitCategory>>>() {
                        });
                        // These nested if/else branches pair by nearest if. The inner else handles
                        // null data on success, and the outer else handles a false status. Both
                        // throw with mResponse.message, which itself may be null.
                        if (mResponse.status)
                            if (mResponse.data != null)
                                return mResponse.data;
                            else
                                throw new ServerDataException(mResponse.message);
                        else
                            throw new ServerDataException(mResponse.message);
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
        return null;
    }

    /**
     * type, item and tag are passed through to proxy.getBenefit without changes. Argument order
     * matters: idUser comes before type, and the key parameter name comes after item.
     */
    public List<Benefit> getBenefits(Activity activity, String type, String idUser, String item, String tag) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The user id key from context is sent alongside idUser, so the server receives
                // both the parameter name and its value.
                String rawBenefit = proxy.getBenefit(serverActionBenefits, context.getCurrentIdClub(), idUser, type, item, context.getKeyParamWSUserId(), tag, "39", serverDeviceValue, context.getUserType(), token);
                if (rawBenefit != null && !TextUtils.isEmpty(rawBenefit)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<Benefit>> mResponse = mMapper.readValue(rawBenefit, new TypeReference<ClubServerResponse<List<Benefit>>>() {
                        });
                        // An empty list with a true status is returned as it is. Only null data
                        // throws.
                        if (mResponse.status)
                            if (mResponse.data != null)
                                return mResponse.data;
                            else
                                throw new ServerDataException(mResponse.message);
                        else
                            throw new ServerDataException(mResponse.message);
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
        return null;
    }

    public MissingObjConfig getMissingObjConfiguration(Activity activity, String idUser) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String token = TokenHelper.getToken(this);
                // this. is needed because the local variable here has the same name as the field.
                String serverResponse = proxy.getServerMemberUserAction(serverMissingObjConfig, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idUser, "39", serverDeviceValue, context.getUserType(), token);
                if (serverResponse != null && !TextUtils.isEmpty(serverResponse)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<MissingObjConfig>> mResponse = mMapper.readValue(serverResponse, new TypeReference<ClubServerResponse<List<MissingObjConfig>>>() {
                        });
                        // Same as the classified config: success with no elements returns null,
                        // and only the first configuration is used.
                        if (mResponse.status) {
                            if (mResponse.data != null && mResponse.data.size() > 0)
                                return mResponse.data.get(0);
                        } else
                            throw new ServerDataException(mResponse.message);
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
        return null;
    }

    public List<MissingObjCategory> getCategoriesMissingObj(Activity activity, String idUser) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String rawCategory = proxy.getServerMemberUserAction(serverActionCategoryMissing, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idUser, "39", serverDeviceValue, context.getUserType(), token);
                if (rawCategory != null && !TextUtils.isEmpty(rawCategory)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<MissingObjCategory>> mResponse = mMapper.readValue(rawCategory, new TypeReference<ClubServerResponse<List<MissingObjCategory>>>() {
                        });
                        // Null data on success throws, unlike getJobsUser, which returns null data
                        // as it is.
                        if (mResponse.status)
                            if (mResponse.data != null)
                                return mResponse.data;
                            else
                                throw new ServerDataException(mResponse.message);
                        else
                            throw new ServerDataException(mResponse.message);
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
        return null;
    }

    public List<MissingObj> getMissingObj(Activity activity, String type, String idUser, String item, String tag) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String token = TokenHelper.getToken(this);
                // The argument layout matches getBenefits, with the missing-object action name in
                // place of the benefits one.
                String rawObj = proxy.getMissingObj(serverActionMissingObj, context.getCurrentIdClub(), idUser, type, item, context.getKeyParamWSUserId(), tag, "39", serverDeviceValue, context.getUserType(), token);
                if (rawObj != null && !TextUtils.isEmpty(rawObj)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<MissingObj>> mResponse = mMapper.readValue(rawObj, new TypeReference<ClubServerResponse<List<MissingObj>>>() {
                        });
                        if (mResponse.status)
                            if (mResponse.data != null)
                                return mResponse.data;
                            else
                                throw new ServerDataException(mResponse.message);
                        else
                            throw new ServerDataException(mResponse.message);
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
        return null;
    }

    public List<MissingObj> getMemberMissingRequests(Activity activity, String idUser) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String token = TokenHelper.getToken(this);
                // This returns the requests of the given idUser through the member-user action,
                // using the same parameter layout as the other per-user calls.
                String rawMemberMissingRequest = proxy.getServerMemberUserAction(serverActionMissingUserObj, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idUser, "39", serverDeviceValue, context.getUserType(), token);
                if (rawMemberMissingRequest != null && !TextUtils.isEmpty(rawMemberMissingRequest)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<MissingObj>> mResponse = mMapper.readValue(rawMemberMissingRequest, new TypeReference<ClubServerResponse<List<MissingObj>>>() {
                        });
                        if (mResponse.status)
                            if (mResponse.data != null)
                                return mResponse.data;
                            else
                                throw new ServerDataException(mResponse.message);
                        else
                            throw new ServerDataException(mResponse.message);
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
        return null;
    }

    public List<ClubFilePersonalDocument> getPersonalDocuments(Activity activity, String idUser) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String token = TokenHelper.getToken(this);
                // Null data with a true status throws ServerDataException instead of returning an
                // empty list.
                String rawMemberObj = proxy.getServerMemberUserAction(serverActionPersonalDocuments, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idUser, "39", serverDeviceValue, context.getUserType(), token);
                if (rawMemberObj != null && !TextUtils.isEmpty(rawMemberObj)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubFilePersonalDocument>> mResponse = mMapper.readValue(rawMemberObj, new TypeReference<ClubServerResponse<List<ClubFilePersonalDocument>>>() {
                        });
                        if (mResponse.status)
                            if (mResponse.data != null)
                                return mResponse.data;
                            else
                                throw new ServerDataException(mResponse.message);
                        else
                            throw new ServerDataException(mResponse.message);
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
        return null;
    }

    public JobVacancyConfig getJobObjConfiguration(Activity activity, String idUser) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String jobsConfig = proxy.getServerMemberUserAction(serverJobsConfig, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idUser, "39", serverDeviceValue, context.getUserType(), token);
                if (jobsConfig != null && !TextUtils.isEmpty(jobsConfig)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<JobVacancyConfig>> mResponse = mMapper.readValue(jobsConfig, new TypeReference<ClubServerResponse<List<JobVacancyConfig>>>() {
                        });
                        // Success with no elements returns null rather than throwing, as in the
                        // other single-config getters except getConfigNews.
                        if (mResponse.status) {
                            if (mResponse.data != null && mResponse.data.size() > 0)
                                return mResponse.data.get(0);
                        } else
                            throw new ServerDataException(mResponse.message);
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
        return null;
    }

    public List<JobVacancy> getJobsUser(Activity activity, String idUser) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubApplication application = (ClubApplication) activity.getApplication();
            ClubContext context = application.getContext();
            try {
                String token = TokenHelper.getToken(this);
                // This call takes no filter arguments beyond idUser. It uses the member-user
                // action with serverGetJobs.
                String memberObj = proxy.getServerMemberUserAction(serverGetJobs, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idUser, "39", serverDeviceValue, context.getUserType(), token);
                if (memberObj != null && !TextUtils.isEmpty(memberObj)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<JobVacancy>> mResponse = mMapper.readValue(memberObj, new TypeReference<ClubServerResponse<List<JobVacancy>>>() {
                        });
                        // When status is true, data is returned even if it is null.
                        if (mResponse.status)
                            return mResponse.data;
                        else
                            throw new ServerDataException(mResponse.message);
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
        return null;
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
                String token = TokenHelper.getToken(this);
                String responseData = proxy.removeHotelGuest(serverRemoveHotelGuest, room, _name, _lastName, _identSocial,clubContext.getCurrentIdClub(),
                        clubContext.getKeyParamWSUserId(), clubUserId,"39",serverDeviceValue, clubContext.getUserType(), token);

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

                String token = TokenHelper.getToken(this);
                String responseData = proxy.getServerQueryAction(serverActionDoors, clubContext.getCurrentIdClub(),
                                criteria,"39",serverDeviceValue, clubContext.getUserType(), token);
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

                String token = TokenHelper.getToken(this);
                String responseData = proxy.getServerPlateAction(serverActionGetReqVehicles, clubContext.getCurrentIdClub(), criteria, "39",serverDeviceValue, clubContext.getUserType(), token);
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

                String token = TokenHelper.getToken(this);
                String responseData = proxy.getServerAction(serverGetParkingConfig, clubContext.getCurrentIdClub(), "39", serverDeviceValue, clubContext.getUserType(), token);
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

                String token = TokenHelper.getToken(this);
                String responseData = proxy.getServerMemberUserAction(serverGetVehicles, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), criteria, "39",serverDeviceValue, clubContext.getUserType(), token);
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

                String token = TokenHelper.getToken(this);
                String responseData = proxy.getServerMemberUserAction(serverActionVotingConfig, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), criteria, "39",serverDeviceValue, clubContext.getUserType(), token);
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

                String token = TokenHelper.getToken(this);
                String responseData = proxy.getServerAction(serverActionFieldsAccess, clubContext.getCurrentIdClub(), "39", serverDeviceValue, clubContext.getUserType(), token);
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

                String token = TokenHelper.getToken(this);
                String responseData = proxy.getServerMemberUserAction(serverActionGetDiagnosicFields, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), criteria, "39",serverDeviceValue, clubContext.getUserType(), token);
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

                String token = TokenHelper.getToken(this);
                String responseData = proxy.getServerMemberUserAction(serverActionGetContactRegConfig, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), criteria, "39",serverDeviceValue, clubContext.getUserType(), token);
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

                String token = TokenHelper.getToken(this);
                String responseData = proxy.getServerMemberUserAction(actionWorkingTools, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), criteria, "39",serverDeviceValue, clubContext.getUserType(), token);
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

                String token = TokenHelper.getToken(this);
                String responseData = proxy.getServerMemberUserAction(serverActionGetConfigScorePoll, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), criteria, "39",serverDeviceValue, clubContext.getUserType(), token);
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

                String token = TokenHelper.getToken(this);
                String responseData = proxy.getServerMemberUserAction(serverActionGetScorePoll, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), criteria, "39",serverDeviceValue, clubContext.getUserType(), token);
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

                String token = TokenHelper.getToken(this);
                String responseData = proxy.getServerMemberUserActionTag(serverActionGetRoutes, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), criteria,month, "39",serverDeviceValue, clubContext.getUserType(), token);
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

                String token = TokenHelper.getToken(this);
                // routeId is passed in the slot after criteria, so the argument order must match
                // getServerMemberUserActionRoute.
                String responseData = proxy.getServerMemberUserActionRoute(serverActionGetUsersRoute, clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), criteria,routeId, "39",serverDeviceValue, clubContext.getUserType(), token);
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

    /**
     * Returns null without any request when context is null. Otherwise it returns the server's
     * list, which may itself be null when the body is empty or the mapper is unset.
     */
    public List<ClubLocalNotification> getLocalNotification(Context context,String currentIdClub) throws IOException,TimeOutException,ServerDataException {

        List<ClubLocalNotification> data =  null;
        if(context==null) return  data;
        String jsonResponse;
        ClubContext clubContext =((ClubApplication)context.getApplicationContext()).getContext();
        try {
            String  tokenId = TokenHelper.getToken(this);
            // The constant "39" is sent where the POST uses the serverAppVersion key, and it must
            // stay in the same position in every call.
            jsonResponse = proxy.getServerMemberUserAction(serverActionGetLocalNotification,
                    clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(),currentIdClub,"39", serverDeviceValue, clubContext.getUserType(), tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubLocalNotification>> response = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubLocalNotification>>>() {});
                // A false status turns the server's message into the exception text. A true status
                // with null data is passed through as null.
                if (!response.status) {
                    throw new ServerDataException(response.message);
                }
                data = response.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new TimeOutException();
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
            ClubContext clubContext = ((ClubApplication) context.getApplicationContext()).getContext();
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
            multiValueMap.add(clubContext.getKeyParamWSUserId(),clubContext.getMemberInfo(null).idMember);
            multiValueMap.add("IDNotificacion",idAlerts);
            multiValueMap.add("IDClub", clubContext.getCurrentIdClub());
            multiValueMap.add(serverAppVersion, "39");
            multiValueMap.add(serverDevice,serverDeviceValue);
            multiValueMap.add(serverTypeApp,clubContext.getUserType());
            multiValueMap.add("TokenID",tokenId);
            jsonResponse = proxy.setServerPost(multiValueMap);
            // Unlike most getters, there is no explicit null check on the body, because isEmpty
            // already treats null as empty.
            if((!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<ClubResponseFlagNotification> response = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<ClubResponseFlagNotification>>() {});
                if ((response.status)&&(response.data!=null)) {
                    data = response.data.respNot;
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
            throw new TimeOutException();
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
        ClubContext clubContext =((ClubApplication)act.getApplication()).getContext();
		String jsonResponse;
		try {
            String tokenId = TokenHelper.getToken(this);
			jsonResponse = proxy.getServerAction(serverActionLabels,
                    clubContext.getCurrentIdClub(), "39",serverDeviceValue,clubContext.getUserType(), tokenId);
			// The response is read into the raw ClubServerResponse type, so only status and data
			// presence are checked before the whole body is saved.
			if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
				ClubServerResponse response = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse>() {});
				if ((!response.status)||(response.data==null)) {
					throw new ServerDataException(response.message);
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
        ClubContext clubContext =((ClubApplication)gContext.getApplicationContext()).getContext();
        try {
            String tokenId = TokenHelper.getToken(this);
            jsonResponse = proxy.getServerMemberUserAction(serverActionGetFaqConfig,
                    clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), userId, "39",serverDeviceValue,clubContext.getUserType(), tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubFaqConfig>> response = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubFaqConfig>>>() {});
                // The server wraps the configuration in a list. A false status, null data or an
                // empty list all throw, so get(0) below is always within bounds.
                if ((!response.status)||(response.data==null)||(response.data.size()<=0)) {
                    throw new ServerDataException(response.message);
                }
                // Only the first element is used, and any further entries are ignored.
                return response.data.get(0);
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new TimeOutException();
        }
        return null;
    }

    public List<ClubFaqCategory> getCategoriesFaq(String userId) throws IOException, TimeOutException, ServerDataException {
        List<ClubFaqCategory> data =  null;
        String jsonResponse;
        if(gContext==null) return null;
        ClubContext clubContext =((ClubApplication)gContext.getApplicationContext()).getContext();
        try {
            String tokenId = TokenHelper.getToken(this);
            jsonResponse = proxy.getServerMemberUserAction(serverActionCategoryFaq,
                    clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), userId, "39",serverDeviceValue,clubContext.getUserType(), tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubFaqCategory>> response = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubFaqCategory>>>() {});
                // Both a false status and absent data throw with the server's message. A null list
                // is therefore never returned from a parsed response, only from an empty body, a
                // missing mapper or a malformed body.
                if (!response.status) {
                    throw new ServerDataException(response.message);
                }
                if(response.data==null) {
                    throw new ServerDataException(response.message);
                }
                data = response.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new TimeOutException();
        }
        return data;
    }

    public List<ClubFaqQuestion> getFaqQuestions(String categoryId, String headerId, String userId) throws IOException, TimeOutException, ServerDataException {
        List<ClubFaqQuestion> data =  null;
        String jsonResponse;
        if(gContext==null) return null;
        ClubContext clubContext =((ClubApplication)gContext.getApplicationContext()).getContext();
        try {
            String tokenId = TokenHelper.getToken(this);
            // The argument order must match ClubServiceRestPort.getFaqQuestion: header id comes
            // before category id, although the method takes them the other way round.
            jsonResponse = proxy.getFaqQuestion(serverActionGetQuestionsFaq,
                    clubContext.getCurrentIdClub(), headerId, categoryId, clubContext.getKeyParamWSUserId(), userId, "39",serverDeviceValue,clubContext.getUserType(), tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubFaqQuestion>> response = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubFaqQuestion>>>() {});
                if (!response.status) {
                    throw new ServerDataException(response.message);
                }
                if(response.data==null) {
                    throw new ServerDataException(response.message);
                }
                data = response.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new TimeOutException();
        }
        return data;
    }

    public List<ClubMovility> getMovility(String userId) throws IOException,TimeOutException,ServerDataException {

        List<ClubMovility> data =  null;
        String jsonResponse;
        if(gContext==null) return  data;
        ClubContext clubContext =((ClubApplication)gContext.getApplicationContext()).getContext();
        try {
            String  tokenId = TokenHelper.getToken(this);
            jsonResponse = proxy.getServerMemberUserAction(serverActionGetMovilityFields,
                    clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), userId, "39", serverDeviceValue, clubContext.getUserType(), tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubMovility>> response = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubMovility>>>() {});
                // Only status is checked, so a successful response with null data returns null.
                if (!response.status) {
                    throw new ServerDataException(response.message);
                }
                data = response.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new TimeOutException();
        }

        return data;
    }

    public ClubAcknowledgeConfig getAcknowledge(String userId) throws IOException, TimeOutException, ServerDataException {
        String jsonResponse;
        if(gContext==null) return null;
        ClubContext clubContext =((ClubApplication)gContext.getApplicationContext()).getContext();
        try {
            String tokenId = TokenHelper.getToken(this);
            jsonResponse = proxy.getServerMemberUserAction(serverGetAknowledge,
                    clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), userId, "39",serverDeviceValue,clubContext.getUserType(), tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubAcknowledgeConfig>> response = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubAcknowledgeConfig>>>() {});
                // Same single-element rule as getConfigFaqs. An empty list throws rather than
                // returning null.
                if ((!response.status)||(response.data==null)||(response.data.size()<=0)) {
                    throw new ServerDataException(response.message);
                }
                return response.data.get(0);
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new TimeOutException();
        }
        return null;
    }

    public List<ClubAcknowledgeCategory> getAcknowledgeCategories(String userId, String actionDate) throws IOException,TimeOutException,ServerDataException {
        List<ClubAcknowledgeCategory> data =  null;
        String jsonResponse;
        if(gContext==null) return  data;
        ClubContext clubContext =((ClubApplication)gContext.getApplicationContext()).getContext();
        try {
            String tokenId = TokenHelper.getToken(this);
            // actionDate is passed through unchanged, so its format is whatever the server
            // expects.
            jsonResponse = proxy.getServerMemberAknowledgeAction(serverGetCategoryAknowledge,
                    clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), userId, actionDate, "39",serverDeviceValue,clubContext.getUserType(), tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubAcknowledgeCategory>> response = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubAcknowledgeCategory>>>() {});
                // Absent data counts as a server error here, unlike getMovility and
                // getReservationsTurn.
                if ((!response.status)||(response.data==null)) {
                    throw new ServerDataException(response.message);
                }
                data = response.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new TimeOutException();
        }
        return data;
    }

    public List<ClubAcknowledgeGroup> getAcknowledgeGroups(String userId) throws IOException, TimeOutException, ServerDataException {
        List<ClubAcknowledgeGroup> data =  null;
        String jsonResponse;
        if(gContext==null) return  data;
        ClubContext clubContext =((ClubApplication)gContext.getApplicationContext()).getContext();
        try {
            String tokenId = TokenHelper.getToken(this);
            jsonResponse = proxy.getServerMemberUserAction(serverGetAknowledgeGroup,
                    clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), userId, "39", serverDeviceValue, clubContext.getUserType(), tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubAcknowledgeGroup>> response = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubAcknowledgeGroup>>>() {});
                if ((!response.status)||(response.data==null)) {
                    throw new ServerDataException(response.message);
                }
                data = response.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new TimeOutException();
        }
        return data;
    }

    public List<ClubAcknowledgeHistory> getAcknowledgeHistory(String userId) throws IOException, TimeOutException, ServerDataException {
        List<ClubAcknowledgeHistory> data =  null;
        String jsonResponse;
        if(gContext==null) return  data;
        ClubContext clubContext =((ClubApplication)gContext.getApplicationContext()).getContext();
        try {
            String tokenId = TokenHelper.getToken(this);
            jsonResponse = proxy.getServerMemberUserAction(serverActionAcknowledgeHistory,
                    clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), userId, "39", serverDeviceValue, clubContext.getUserType(), tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubAcknowledgeHistory>> response = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubAcknowledgeHistory>>>() {});
                if ((!response.status)||(response.data==null)) {
                    throw new ServerDataException(response.message);
                }
                data = response.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new TimeOutException();
        }
        return data;
    }

    public List<ClubResTurnType> getReservationsTurn(String userId, String spaceId, String dateValidate) throws IOException, TimeOutException, ServerDataException {
        List<ClubResTurnType> data =  null;
        String jsonResponse;
        if(gContext==null) return  data;
        ClubContext clubContext =((ClubApplication)gContext.getApplicationContext()).getContext();
        try {
            String tokenId = TokenHelper.getToken(this);
            // The reservation space id and date are sent unchanged, after the user id and before
            // the app version value.
            jsonResponse = proxy.getServerDateReservationValidateAction(serverActionGetReservationsTurnTypes,
                    clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(),userId, spaceId, dateValidate, "39", serverDeviceValue,clubContext.getUserType(),tokenId);
            if((jsonResponse!=null)&&(!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubResTurnType>> response = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubResTurnType>>>() {});
                // A true status with null data returns null rather than throwing.
                if (!response.status) {
                    throw new ServerDataException(response.message);
                }
                data = response.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error",e.toString());
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new TimeOutException();
        }
        return data;
    }

    /**
     * Returns nothing. On success the parsed history is handed to ClubContext.writeDiagnosic, and
     * callers read it from there.
     */
    public void getDiagnosicHistory(String userId) throws IOException, TimeOutException, ServerDataException {
        if(gContext==null) return ;
        ClubContext clubContext =((ClubApplication)gContext.getApplicationContext()).getContext();
        try {
            String tokenId = TokenHelper.getToken(this);
            // The club id is read once into a local and reused for the request.
            String currentIdClub = clubContext.getCurrentIdClub();
            String jsonResponse = proxy.getServerMemberUserAction(serverActionGetDiagnosicHistory,
                    currentIdClub, clubContext.getKeyParamWSUserId(), userId, "39", serverDeviceValue, clubContext.getUserType(), tokenId);
            // A null body also counts as empty for TextUtils.isEmpty, so no separate null check is
            // needed.
            if((!TextUtils.isEmpty(jsonResponse))&&(mMapper!=null)) {
                ClubServerResponse<List<ClubHistoryDiagnosic>> response = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse<List<ClubHistoryDiagnosic>>>() {});
                if (!response.status) {
                    throw new ServerDataException(response.message);
                }
                if (response.data==null){
                    // Absent data uses the configured serverErrorData text, since the server's own
                    // message may be empty when status is true.
                    throw new ServerDataException(serverErrorData );
                }
                clubContext.writeDiagnosic(response.data);
            }
        } catch (JsonProcessingException e) {
        } catch (IOException ioe){
            throw ioe;
        } catch (ServerDataException de) {
            throw de;
        } catch (Exception ex){
            throw new TimeOutException();
        }
    }

	/**
	 * Returns the first PayPaGoConfig in the response. Returns null when there is no context, when
	 * the response body is empty, or when no mapper is set.
	 */
	public PayPaGoConfig getPGConfig() throws IOException, TimeOutException, ServerDataException{
		// Without a context there is no ClubApplication to read the club and user type from, so no
		// request is sent.
		if(gContext == null)
			return null;

		PayPaGoConfig payPaGo = null;
		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();

		try{

			String token = TokenHelper.getToken(this);
			String idClub = ctx.getCurrentIdClub();
			// The literal "39" is passed in the same position by every request in this class.
			String json = proxy.getServerAction(serverActionGetPaGoConfig, idClub, "39", serverDeviceValue, ctx.getUserType(),token);
			if(!TextUtils.isEmpty(json)  && mMapper != null){
				// The response is parsed as a list even though only one element is used.
				ClubServerResponse<List<PayPaGoConfig>> resp = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<PayPaGoConfig>>>() {});
				if(!resp.status){
					throw  new ServerDataException(resp.message);
				}
				// An empty list is treated the same as a missing one: both throw using the
				// configured serverErrorData message.
				if(resp.data == null || resp.data.size() ==0)
					throw new ServerDataException(serverErrorData);

				payPaGo = resp.data.get(0);
			}
		}catch (JsonProcessingException e) {
		}catch (IOException pE) {
			throw pE;
		}catch (ServerDataException e) {
			throw e;
		}catch (Exception e){
			throw new TimeOutException();
		}

		return payPaGo;
	}

	/**
	 * Unlike the single-item getters, an empty list from a successful response is returned as is
	 * rather than turned into null. A missing list throws instead.
	 */
	public List<ServiceCharacteristics> getCharacteristicsServiceReservation(String idService, String supplier, String day, String urlGetAction) throws IOException, TimeOutException, ServerDataException {

		if(gContext == null)
			return null;

		List<ServiceCharacteristics> serviceCharacteristicsArray = null;
		final ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();

		try{

			String token = TokenHelper.getToken(this);
			String idClub = ctx.getCurrentIdClub();
			// The caller supplies the action URL in urlGetAction, alongside the configured
			// reservation action.
			String json = proxy.getHourElementAction(servergetActionServicesReservation, idClub, idService, supplier, day, "39", serverDeviceValue, ctx.getUserType(), token, ctx.getKeyParamWSUserId(), urlGetAction);
			if(json!=null && !TextUtils.isEmpty(json) && mMapper != null){
				ClubServerResponse<List<ServiceCharacteristics>> resp = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ServiceCharacteristics>>>() {});
				if(resp.status && resp.data!=null){
					serviceCharacteristicsArray = resp.data;
				}else{
					// The message joins the configured prefix and the server text with a space,
					// e.g. "Error" + " " + "No slots" gives "Error No slots".
					throw new ServerDataException(serverErrorResponse + " " +resp.message);
				}
			}
		}catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}catch (IOException pE) {
			throw pE;
		}catch (ServerDataException pE) {
			throw pE;
		}
		catch (Exception e){
			throw new TimeOutException();
		}
		return serviceCharacteristicsArray;
	}

	/**
	 * Never throws ServerDataException: a status of false is ignored, and only the data list
	 * decides the result. Returns the first element or null.
	 */
	public PasalapaginaInfo getPasalapaginaIngo(String pUserId) throws IOException, TimeOutException{

		PasalapaginaInfo pgData = null ;

		if(gContext == null)
			return null;

		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();
		try{
			String token = TokenHelper.getToken(this);
			String idClub = ctx.getCurrentIdClub();
			String json = proxy.getServerMemberUserAction(serverActionGetPasalapaginaInfo, idClub, ctx.getKeyParamWSUserId(), pUserId, "39", serverDeviceValue, ctx.getUserType(),token );
			if(json!=null && !TextUtils.isEmpty(json) && mMapper != null){
				ClubServerResponse<List<PasalapaginaInfo>> resp = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<PasalapaginaInfo>>>() {});
				if((resp.data != null) && (resp.data.size()>0)){
					pgData = resp.data.get(0);
				}
			}
		}catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}catch (IOException e) {
			throw e;
		}  catch(Exception e){
			throw new TimeOutException ();
		}
		return pgData;
	}

	/**
	 * A successful response with a null or empty list returns null. Only status false throws.
	 */
	public CandidateConfig getCandidatesConfig() throws IOException, TimeOutException, ServerDataException{
		
		CandidateConfig candidateConfig = null;
		
		if(gContext == null)
			return null;
		
		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();
		
		try{
			String token = TokenHelper.getToken(this);
			String idClub = ctx.getCurrentIdClub();
			String json = proxy.getServerAction(serverActionCandidatesConfig, idClub, "39", serverDeviceValue, ctx.getUserType(), token);
			
			if((json!=null) && (!TextUtils.isEmpty(json))  && (mMapper != null)){
				ClubServerResponse<List<CandidateConfig>> response = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<CandidateConfig>>>() {});
				if( response.status )
				{
					if( response.data != null && response.data.size() > 0)
					{
						candidateConfig = response.data.get(0);
					}
				}
				else
				{
					throw new ServerDataException(serverErrorResponse + " " +response.message);
				}
			}
		}catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}catch (IOException pE) {
			throw pE;
		}catch (ServerDataException e) {
			throw e;
		}catch (Exception e){
			throw new TimeOutException();
		}
		
		return candidateConfig;
	}

	/**
	 * pKeyParamWSUserId is sent in addition to the context's own key-param user id.
	 */
	public List<ClubCandidate> getCandidates(String pKeyParamWSUserId) throws IOException, TimeOutException, ServerDataException{
		
		List<ClubCandidate> candidates = null;
		
		if(gContext == null)
			return null;
		
		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();
		
		try{
			
			String token = TokenHelper.getToken(this);
			String idClub = ctx.getCurrentIdClub();
			String json = proxy.getServerMemberUserAction(serverActionGetCandidates, idClub, ctx.getKeyParamWSUserId(), pKeyParamWSUserId, "39", serverDeviceValue, ctx.getUserType(), token);
			
			if((json!=null) && (!TextUtils.isEmpty(json)) && (mMapper != null))
			{
				ClubServerResponse<List<ClubCandidate>> response = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubCandidate>>>() {});
				// Status true with null data throws using the server message, the same as status
				// false.
				if( response.status && (response.data != null))
				{
					candidates = response.data;
				}
				else
				{
					throw new ServerDataException(response.message);
				}
			}
		}catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}catch (IOException pE) {
			throw pE;
		} catch (ServerDataException e) {
			throw e;
		}catch (Exception e){
			throw new TimeOutException();
		}
		
		return candidates;
	}

	/**
	 * Returns nothing. The history is written into the ClubContext with writeContactsRegister, and
	 * callers read it from there.
	 */
	public void getContactsRegisterHistory(String pUserId) throws IOException, TimeOutException, ServerDataException{

		List<ClubHistoryContactRegister> historyContacts;
		if(gContext == null)
			return;

		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();
		try{
			String token = TokenHelper.getToken(this);
			String idClub = ctx.getCurrentIdClub();
			String json = proxy.getServerMemberUserAction(serverActionGetContactsRegisterHistory, idClub, ctx.getKeyParamWSUserId(), pUserId, "39", serverDeviceValue, ctx.getUserType(),token );
			if(!TextUtils.isEmpty(json)  && mMapper != null){
				ClubServerResponse<List<ClubHistoryContactRegister>> resp = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubHistoryContactRegister>>>() {});
				if(!resp.status){
					throw  new ServerDataException(resp.message);
				}
				// A null list throws, but an empty list is still written, which replaces what the
				// context held.
				if(resp.data == null)
					throw new ServerDataException(serverErrorData);
				
				historyContacts = resp.data;
				ctx.writeContactsRegister(historyContacts);
			}
		}catch (JsonProcessingException e) {
		}catch (IOException pE) {
			throw pE;
		}catch (ServerDataException e) {
			throw e;
		}catch (Exception e){
			throw new TimeOutException();
		}
	}

	/**
	 * Throws when the server reports failure. A successful response with no items returns null.
	 */
	public ClubVaccineConfiguration getConfigVaccine(String pKeyParamWSUserId) throws IOException, TimeOutException, ServerDataException
	{
		ClubVaccineConfiguration configuration = null;

		if(gContext == null)
			return null;

		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();

		try{
			String token = TokenHelper.getToken(this);
			String idClub = ctx.getCurrentIdClub();
			String json = proxy.getServerMemberUserAction(serverActionGetConfigVaccine, idClub, ctx.getKeyParamWSUserId(), pKeyParamWSUserId, "39", serverDeviceValue, ctx.getUserType(),token );
			if(json!=null && !TextUtils.isEmpty(json) && mMapper != null){
				ClubServerResponse<List<ClubVaccineConfiguration>> resp = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubVaccineConfiguration>>>() {});
				if(!resp.status)
				{
					throw new ServerDataException(resp.message);
				}

				if((resp.data != null) && (resp.data.size()>0))
				{
					configuration = resp.data.get(0);
				}
			}
		}
		catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}
		catch (IOException e) {
			throw e;
		}
		catch (ServerDataException e) {
			throw e;
		}
		catch(Exception e){
			throw new TimeOutException ();
		}

		return configuration;
	}

	/**
	 * Same contract as getConfigVaccine: status false throws, an empty or missing list gives null,
	 * and only the first item is used.
	 */
	public ClubVaccineUserInformation getInfoUserVaccine(String pKeyParamWSUserId) throws IOException, TimeOutException, ServerDataException
	{
		ClubVaccineUserInformation vaccineInfUser = null;

		if(gContext == null)
			return null;

		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();

		try{
			String token = TokenHelper.getToken(this);
			String idClub = ctx.getCurrentIdClub();
			String json = proxy.getServerMemberUserAction(serverActionGetInfoUserVaccine, idClub, ctx.getKeyParamWSUserId(), pKeyParamWSUserId, "39", serverDeviceValue, ctx.getUserType(),token );
			if(json!=null && !TextUtils.isEmpty(json) && mMapper != null){
				ClubServerResponse<List<ClubVaccineUserInformation>> resp = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubVaccineUserInformation>>>() {});
				if(!resp.status)
				{
					throw new ServerDataException(resp.message);
				}

				if((resp.data != null) && (resp.data.size()>0))
				{
					vaccineInfUser = resp.data.get(0);
				}
			}
		}
		catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}
		catch (IOException e) {
			throw e;
		}
		catch (ServerDataException e) {
			throw e;
		}
		catch(Exception e){
			throw new TimeOutException ();
		}

		return vaccineInfUser;
	}

	/**
	 * Returns null instead of an empty list when the server sends no brands, so callers must check
	 * for null.
	 */
	public List<ClubVaccineBrand> getVaccineBrands() throws IOException, TimeOutException, ServerDataException
	{
		List<ClubVaccineBrand> vaccineBrands = null;

		if(gContext == null)
			return null;

		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();

		try{

			String token = TokenHelper.getToken(this);
			String idClub = ctx.getCurrentIdClub();
			String json = proxy.getServerAction(serverActionGetVaccines, idClub, "39", serverDeviceValue, ctx.getUserType(), token);

			if((json!=null) && (!TextUtils.isEmpty(json))  && (mMapper != null)){
				ClubServerResponse<List<ClubVaccineBrand>> response = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubVaccineBrand>>>() {});
				if(response.status )
				{
					if(response.data != null && response.data.size() > 0)
					{
						vaccineBrands = response.data;
					}
				}
				else
				{
					throw new ServerDataException(serverErrorResponse + " " +response.message);
				}
			}
		}catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}catch (IOException pE) {
			throw pE;
		}catch (ServerDataException e) {
			throw e;
		}catch (Exception e){
			throw new TimeOutException();
		}
		return vaccineBrands;
	}

	/**
	 * Only the first configuration in the list is used. An empty list returns null, and status
	 * false throws.
	 */
	public ClubLaborConfiguration getConfigLabor(String pKeyParamWSUserId) throws IOException, TimeOutException, ServerDataException
	{
		ClubLaborConfiguration configuration = null;

		if(gContext == null)
			return null;

		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();

		try{
			String token = TokenHelper.getToken(this);
			String idClub = ctx.getCurrentIdClub();
			String json = proxy.getServerMemberUserAction(serverActionGetConfigLabor, idClub, ctx.getKeyParamWSUserId(), pKeyParamWSUserId, "39", serverDeviceValue, ctx.getUserType(),token );
			if(json!=null && !TextUtils.isEmpty(json) && mMapper != null){
				ClubServerResponse<List<ClubLaborConfiguration>> resp = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubLaborConfiguration>>>() {});
				if(!resp.status)
				{
					throw new ServerDataException(resp.message);
				}

				if((resp.data != null) && (resp.data.size()>0))
				{
					configuration = resp.data.get(0);
				}
			}
		}
		catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}
		catch (IOException e) {
			throw e;
		}
		catch (ServerDataException e) {
			throw e;
		}
		catch(Exception e){
			throw new TimeOutException ();
		}

		return configuration;
	}

	/**
	 * The only call here whose data field is a plain String rather than a list.
	 */
	public String getLaborEndDate(String keyParamOnlyForTest, String pUrlAction, String pKeyParamWSUserId) throws IOException, TimeOutException, ServerDataException
	{
		String laborEndDate = null;

		if(gContext == null)
			return null;

		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();

		try{

			String token = TokenHelper.getToken(this);
			String idClub = ctx.getCurrentIdClub();
			// Both the context user id and pKeyParamWSUserId are sent, together with
			// keyParamOnlyForTest and the caller's action URL.
			String json    = proxy.getLaborEndDate(serverActionGetEndDateLabor, idClub, ctx.getKeyParamWSUserId(), keyParamOnlyForTest, pUrlAction, pKeyParamWSUserId, "39", serverDeviceValue, ctx.getUserType(), token);

			if((json!=null) && (!TextUtils.isEmpty(json))  && (mMapper != null)){
				// If data arrives as anything other than a JSON string, parsing fails; the error
				// is logged and the result is null.
				ClubServerResponse<String> response = mMapper.readValue(json, new TypeReference<ClubServerResponse<String>>() {});
				if(response.status )
				{
					if(response.data != null)
					{
						laborEndDate = response.data;
					}
				}
				else
				{
					throw new ServerDataException(response.message);
				}
			}
		}catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}catch (IOException pE) {
			throw pE;
		}catch (ServerDataException e) {
			throw e;
		}catch (Exception e){
			throw new TimeOutException();
		}
		return  laborEndDate;
	}

	/**
	 * Returns the first permissions entry straight from the try block. The final return is reached
	 * only when nothing is found and always yields null.
	 */
	public ClubLaborMyPermissions getLaborMyPermissions(String pKeyParamWSUserId) throws IOException, TimeOutException, ServerDataException
	{
		final ClubLaborMyPermissions configuration = null;

		if(gContext == null)
			return null;

		final ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();

		try{
			String token = TokenHelper.getToken(this);
			String idClub = ctx.getCurrentIdClub();
			String json = proxy.getServerMemberUserAction(serverActionGetMyPermissionsLabor, idClub, ctx.getKeyParamWSUserId(), pKeyParamWSUserId, "39", serverDeviceValue, ctx.getUserType(),token );
			if(json!=null && !TextUtils.isEmpty(json) && mMapper != null){
				ClubServerResponse<List<ClubLaborMyPermissions>> resp = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubLaborMyPermissions>>>() {});
				if(!resp.status)
				{
					throw new ServerDataException(resp.message);
				}

				if((resp.data != null) && (resp.data.size()>0))
				{
					return resp.data.get(0);
				}
			}
		}
		catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}
		catch (IOException e) {
			throw e;
		}
		catch (ServerDataException e) {
			throw e;
		}
		catch(Exception e){
			throw new TimeOutException ();
		}

		return configuration;
	}

	/**
	 * The caller supplies the full action URL; no configured action field is used.
	 */
	public List<DeliveryMen> getDeliveryMenList(String url, String keyParamOnlyForTest, String pKeyParamWSUserId) throws IOException, TimeOutException, ServerDataException
	{
		List<DeliveryMen> deliveryMenList = null;

		if(gContext == null)
			return null;

		ClubContext ctx =  ((ClubApplication)gContext.getApplicationContext()).getContext();


		try{

			String token = TokenHelper.getToken(this);
			String idClub = ctx.getCurrentIdClub();
			String json = proxy.getServerMemberUserActionTag(url, idClub, ctx.getKeyParamWSUserId(), keyParamOnlyForTest, pKeyParamWSUserId, "39", serverDeviceValue, ctx.getUserType(), token);

			if((json!=null) && (!TextUtils.isEmpty(json))  && (mMapper != null)){
				final ClubServerResponse<List<DeliveryMen>> response = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<DeliveryMen>>>() {});
				if( response.status )
				{
					// An empty list from the server is returned as null.
					if(response.data != null && response.data.size() > 0)
					{
						deliveryMenList = response.data;
					}
				}
				else
				{
					throw new ServerDataException(serverErrorResponse + " " +response.message);
				}
			}
		}catch (JsonProcessingException e) {
			Log.d("json_Error",e.toString());
		}catch (IOException pE) {
			throw pE;
		}catch (ServerDataException e) {
			throw e;
		}catch (Exception e){
			throw new TimeOutException();
		}
		return deliveryMenList;
	}
}
