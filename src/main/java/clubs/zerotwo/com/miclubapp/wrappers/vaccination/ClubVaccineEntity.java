/*
 * Serializable id/name pair for a vaccination entity, created by Jackson or directly through the
 * two-argument constructor.
 */
package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVaccineEntity implements Serializable {
    public String id;
    public String name;

    /**
     * Needed by Jackson, which builds the object first and then sets the public fields.
     */
    public ClubVaccineEntity() {
    }

    public ClubVaccineEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
