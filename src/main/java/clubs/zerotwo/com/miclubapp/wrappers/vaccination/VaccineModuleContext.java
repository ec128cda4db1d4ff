/*
 * Process-wide holder of a single vaccine configuration: the static instance is shared by every
 * caller, getVaccineConfig returns whatever setVaccineConfig last stored, and it is null until the
 * first set.
 */
package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

/**
 * Holds the vaccine configuration loaded with ClubServiceClient.getConfigVaccine.
 */
public class VaccineModuleContext {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final VaccineModuleContext instance = new VaccineModuleContext();

    private ClubVaccineConfiguration vaccineConfig;

    public static VaccineModuleContext getInstance() {
        return instance;
    }

    public ClubVaccineConfiguration getVaccineConfig() {
        return vaccineConfig;
    }

    public void setVaccineConfig(ClubVaccineConfiguration vaccineConfig) {
        this.vaccineConfig = vaccineConfig;
    }
}
