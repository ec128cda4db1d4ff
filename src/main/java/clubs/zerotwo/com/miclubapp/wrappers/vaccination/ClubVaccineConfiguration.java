/*
 * Holds the club's vaccine form settings as read from JSON and turns the member's answers to the
 * extra fields into a request value. Labels and mandatory flags are kept as the raw strings
 * received, and isSelectEntityType hands selectEntity to Utils.checkShowServiceField for a
 * boolean. A form pass runs cleanFields to blank every extra field, the screen then fills the
 * values, and getValuesForm serialises them in list order as id/value objects.
 */
package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The club's vaccine form: labels, which fields are mandatory ("S"/"N"), the entities to choose
 * from when selectEntity is "S", and the extra fields of a dose.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVaccineConfiguration {
    public String entityLabel;
    public String entityVaccineLabel;
    public String brandLabel;
    public String placeLabel;
    public String datefirstLabel;
    public String datesecondLabel;
    public String certifiedfirstLabel;
    public String certifiedsecondLabel;

    public String entityDosisMandatory;
    public String brandMandatory;
    public String placeFirstDosisMandatory;
    public String placeSecondDosisMandatory;
    public String dateFirstDosisMandatory;
    public String dateSecondDosisMandatory;
    public String certifiedFirstDosisMandatory;
    public String certifiedSecondDosisMandatory;

    public String selectEntity;
    public List<ClubVaccineEntity> entities;
    public List<ClubField> fields;

    public boolean isSelectEntityType() {
        return Utils.checkShowServiceField(selectEntity);
    }

    /**
     * Sets every value to an empty string rather than null, so a later getValuesForm sends
     * "value":"" for untouched fields; fields must be non-null or the loop throws
     * NullPointerException.
     */
    public void cleanFields() {
        for (ClubField field : fields) {
            field.value = "";
        }
    }

    /**
     * The extra fields' values as a JSON list of {"id", "value"}.
     */
    public String getValuesForm() {
        // One LinkedHashMap per field keeps id before value, so a field with id 7 and value "x"
        // becomes {"id":"7","value":"x"}; a null value is written as null and an empty list gives
        // [].
        List<Map<String, String>> values = new ArrayList<>();
        for (ClubField field : fields) {
            Map<String, String> value = new LinkedHashMap<>();
            value.put("id", field.id);
            value.put("value", field.value);
            values.add(value);
        }
        try {
            return new ObjectMapper().writeValueAsString(values);
        } catch (JsonProcessingException e) {
            // Rethrows Jackson's checked failure unchecked, keeping it as the cause.
            throw new IllegalStateException(e);
        }
    }
}
