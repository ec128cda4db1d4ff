package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.Benefit;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitCategory;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFilePersonalDocument;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObj;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjCategory;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNewsConfig;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * Wraps calls made through proxy and turns each raw response string into typed objects. Every
 * public method follows one pattern: it returns null when activity is null, when the response is
 * null or empty, when mMapper is null, or when the JSON cannot be parsed. It throws
 * ServerDataException when the server reports a failure, rethrows IOException as is, and turns any
 * other exception into TimeOutException.
 */
public class ClubServiceClient {
    /**
     * Every request goes through this port, so it must be set before any method here is called.
     * Otherwise the call fails with a NullPointerException, which the generic catch reports as
     * TimeOutException.
     */
    ClubServiceRestPort proxy;

    //configuracion de servicios
    String serverActionGetNewsConfig;
    /**
     * This field has the same name as the local variable in getClasifiedConfiguration. That is why
     * that method must read it as this.serverClassifiedConfig.
     */
    String serverClassifiedConfig;
    String serverGetJobs;
    String serverJobsConfig;
    /**
     * This field has the same name as the local variable in getMissingObjConfiguration, which
     * reads it through this.
     */
    String serverMissingObjConfig;
    //params webservice
    String serverDeviceValue;
    String serverActionBenefits;
    String serverActionCategoryBenefits;
    String serverActionCategoryMissing;
    String serverActionMissingObj;
    String serverActionMissingUserObj;
    String serverActionPersonalDocuments;
    String serverActionSearchTag;
    String serverGetContractorDynamic;
    String serverGetGuestDynamic;
    /**
     * When this is null, every method skips parsing and returns null, even when the server sent a
     * body. Callers cannot tell that case apart from an empty response.
     */
    private ObjectMapper mMapper;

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
                String userToken = TokenHelper.getToken(this);
                String serverNewsConfig = proxy.getServerMemberUserAction(serverActionGetNewsConfig, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idUser, "39", serverDeviceValue, context.getUserType(), userToken);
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
                String userToken = TokenHelper.getToken(this);
                String serverClassifiedConfig = proxy.getServerMemberUserAction(this.serverClassifiedConfig, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idUser, "39", serverDeviceValue, context.getUserType(), userToken);
                if (serverClassifiedConfig != null && !TextUtils.isEmpty(serverClassifiedConfig)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClassifiedConfig>> mResponse = mMapper.readValue(serverClassifiedConfig, new TypeReference<ClubServerResponse<List<ClassifiedConfig>>>() {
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
                String userToken = TokenHelper.getToken(this);
                // The search text and type are passed straight through with no check, so null or
                // empty values go to the server as they are.
                String searchTag = proxy.getServerQueryActionUser(serverActionSearchTag, context.getCurrentIdClub(), search, type, "39", serverDeviceValue, context.getUserType(), userToken);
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
                String userToken = TokenHelper.getToken(this);
                // This uses the plain action call, which sends no user id. The fields depend only
                // on the current club and the user type.
                String dynamicFields = proxy.getServerAction(serverGetGuestDynamic, context.getCurrentIdClub(), "39", serverDeviceValue, context.getUserType(), userToken);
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
                String userToken = TokenHelper.getToken(this);
                // Same flow as getGuestDynamicFields, but with the contractor action name.
                String dynamicFields = proxy.getServerAction(serverGetContractorDynamic, context.getCurrentIdClub(), "39", serverDeviceValue, context.getUserType(), userToken);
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
                String userToken = TokenHelper.getToken(this);
                String rawCategory = proxy.getServerMemberUserAction(serverActionCategoryBenefits, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idUser, "39", serverDeviceValue, context.getUserType(), userToken);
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
                String userToken = TokenHelper.getToken(this);
                // The user id key from context is sent alongside idUser, so the server receives
                // both the parameter name and its value.
                String rawBenefit = proxy.getBenefit(serverActionBenefits, context.getCurrentIdClub(), idUser, type, item, context.getKeyParamWSUserId(), tag, "39", serverDeviceValue, context.getUserType(), userToken);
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
                String userToken = TokenHelper.getToken(this);
                // this. is needed because the local variable here has the same name as the field.
                String serverMissingObjConfig = proxy.getServerMemberUserAction(this.serverMissingObjConfig, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idUser, "39", serverDeviceValue, context.getUserType(), userToken);
                if (serverMissingObjConfig != null && !TextUtils.isEmpty(serverMissingObjConfig)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<MissingObjConfig>> mResponse = mMapper.readValue(serverMissingObjConfig, new TypeReference<ClubServerResponse<List<MissingObjConfig>>>() {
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
                String userToken = TokenHelper.getToken(this);
                String rawCategory = proxy.getServerMemberUserAction(serverActionCategoryMissing, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idUser, "39", serverDeviceValue, context.getUserType(), userToken);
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
                String userToken = TokenHelper.getToken(this);
                // The argument layout matches getBenefits, with the missing-object action name in
                // place of the benefits one.
                String rawObj = proxy.getMissingObj(serverActionMissingObj, context.getCurrentIdClub(), idUser, type, item, context.getKeyParamWSUserId(), tag, "39", serverDeviceValue, context.getUserType(), userToken);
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
                String userToken = TokenHelper.getToken(this);
                // This returns the requests of the given idUser through the member-user action,
                // using the same parameter layout as the other per-user calls.
                String rawMemberMissingRequest = proxy.getServerMemberUserAction(serverActionMissingUserObj, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idUser, "39", serverDeviceValue, context.getUserType(), userToken);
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
                String userToken = TokenHelper.getToken(this);
                // Null data with a true status throws ServerDataException instead of returning an
                // empty list.
                String rawMemberObj = proxy.getServerMemberUserAction(serverActionPersonalDocuments, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idUser, "39", serverDeviceValue, context.getUserType(), userToken);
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
                String userToken = TokenHelper.getToken(this);
                String jobsConfig = proxy.getServerMemberUserAction(serverJobsConfig, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idUser, "39", serverDeviceValue, context.getUserType(), userToken);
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
                String userToken = TokenHelper.getToken(this);
                // This call takes no filter arguments beyond idUser. It uses the member-user
                // action with serverGetJobs.
                String memberObj = proxy.getServerMemberUserAction(serverGetJobs, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idUser, "39", serverDeviceValue, context.getUserType(), userToken);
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

    /**
     * This is a non-static inner class, so each instance keeps a reference to the enclosing
     * ClubServiceClient. Code outside this class can only create one through a client instance. It
     * carries the server's message, which may be null.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }
    }

    /**
     * This has no message and no cause. It is thrown for any unexpected exception, not only for
     * timeouts.
     */
    public class TimeOutException extends Exception {
        public TimeOutException() {
        }
    }


}
