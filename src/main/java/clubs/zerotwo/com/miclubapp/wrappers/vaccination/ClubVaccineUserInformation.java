/*
 * Holds the member's vaccination record as read from JSON, one group of brand, entity, date, place
 * and photo fields per dose; it is Serializable so it can be handed along whole. The two getters
 * turn the raw firstDosis and secondDosis strings into booleans by passing each to
 * Utils.checkShowServiceField, so the rule for what counts as registered lives in that helper.
 */
package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

import clubs.zerotwo.com.miclubapp.utils.Utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The member's vaccination record; firstDosis and secondDosis are "S" once that dose is registered.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVaccineUserInformation implements Serializable {
    public String idVaccine;
    public String brand;
    public String idEntity;
    public String entity;
    public String firstDosis;
    public String dateFirstDosis;
    public String placeFirstDosis;
    public String photoFirstDosis;
    public String secondDosis;
    public String dateSecondDosis;
    public String placeSecondDosis;
    public String photoSecondDosis;

    public boolean isUserFirstDosisVaccine() {
        return Utils.checkShowServiceField(firstDosis);
    }

    public boolean isUserSecondDosisVaccine() {
        return Utils.checkShowServiceField(secondDosis);
    }
}
