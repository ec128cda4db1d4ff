package clubs.zerotwo.com.miclubapp;

import android.app.Activity;
import android.content.Context;

import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubToken;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubHistoryContactRegister;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubHistoryDiagnosic;

import java.util.List;

/**
 * The app's state: the club and user type it serves (from the settings in res/values), the
 * service token, the member logged in and what the service sent about the club.
 */
public class ClubContext {

    /**
     * Read once from string resources in the constructor; nothing here changes them afterwards, so
     * they stay the same for the process.
     */
    String currentIdClub;
    String userType;
    String keyParamWSUserId;

    /**
     * Everything below is null until its write method runs, and lives only in memory: a restarted
     * process starts with none of it.
     */
    ClubToken token;
    ClubMember member;
    String loginUser;
    String loginIdClub;
    ClubInformation infoClub;
    ClubInformation labelsLoginHandicap;
    List<Object> splashes;
    Object geoGeneral;
    List<Object> drawerModules;
    List<Object> centerModules;
    List<ClubHistoryDiagnosic> diagnosic;
    List<ClubHistoryContactRegister> contactsRegister;

    /**
     * The context is only used to read the three settings here; it is not kept.
     */
    public ClubContext(Context context) {
        currentIdClub = context.getString(R.string.settingIdClub);
        userType = context.getString(R.string.settingUserType);
        keyParamWSUserId = context.getString(R.string.settingKeyParamWSUserId);
    }

    public String getCurrentIdClub() {
        return currentIdClub;
    }

    public String getUserType() {
        return userType;
    }

    public String getKeyParamWSUserId() {
        return keyParamWSUserId;
    }

    public ClubToken getToken() {
        return token;
    }

    /**
     * Replaces any earlier token; null is stored as given.
     */
    public void writeToken(ClubToken token) {
        this.token = token;
    }

    /**
     * The member written at login; the context is not needed to read it.
     */
    public ClubMember getMemberInfo(Context context) {
        return member;
    }

    public void writeMemberInfo(ClubMember member) {
        this.member = member;
    }

    /**
     * Keeps the user and club of the last login.
     */
    public void writeLogin(Activity activity, String user, String idClub) {
        loginUser = user;
        loginIdClub = idClub;
    }

    public void writeInfoClub(ClubInformation info) {
        infoClub = info;
    }

    public void writeLabelsLoginHandicap(ClubInformation info) {
        labelsLoginHandicap = info;
    }

    public void writeSplash(List<Object> splashes) {
        this.splashes = splashes;
    }

    public void writeGeoGeneral(Object geoInfo) {
        geoGeneral = geoInfo;
    }

    /**
     * Both lists are replaced together; passing null clears them.
     */
    public void writeAppModules(List<Object> drawerModules, List<Object> centerModules) {
        this.drawerModules = drawerModules;
        this.centerModules = centerModules;
    }

    public void writeDiagnosic(List<ClubHistoryDiagnosic> history) {
        diagnosic = history;
    }

    public void writeContactsRegister(List<ClubHistoryContactRegister> history) {
        contactsRegister = history;
    }
}
