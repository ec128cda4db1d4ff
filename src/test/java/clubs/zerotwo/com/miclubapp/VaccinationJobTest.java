/*
 * Checks the three vaccination calls of the client, and that their requests carry the member id,
 * the service token and the club id.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineBrand;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VaccinationJobTest extends ClientTestBase {

    @Test
    public void loadsConfigurationBrandsAndTheMembersRecord() throws Exception {
        ok("getConfigVaccine", "[{\"brandLabel\":\"Marca\",\"selectEntity\":\"S\",\"entities\":[{\"id\":\"E1\",\"name\":\"Centro\"}]}]");
        ok("getVaccines", "[{\"id\":\"V1\",\"name\":\"Una\",\"dosis\":2}]");
        ok("getInfoUserVaccine", "[{\"idVaccine\":\"V1\",\"firstDosis\":\"S\",\"secondDosis\":\"N\"}]");

        ClubVaccineConfiguration configuration = client.getConfigVaccine("1001");
        List<ClubVaccineBrand> brands = client.getVaccineBrands();
        ClubVaccineUserInformation information = client.getInfoUserVaccine("1001");

        assertEquals("Marca", configuration.brandLabel);
        // selectEntity S is what makes isSelectEntityType true, and firstDosis S does the same for
        // isUserFirstDosisVaccine below.
        assertTrue(configuration.isSelectEntityType());
        // dosis is parsed as a number.
        assertEquals(2, brands.get(0).dosis);
        assertTrue(information.isUserFirstDosisVaccine());
        assertEquals("1001", server.last("getInfoUserVaccine").param("IDSocio"));
        // getVaccines takes no member id, yet its request still carries TokenID tk-1 and IDClub 1.
        assertEquals("tk-1", server.last("getVaccines").param("TokenID"));
        assertEquals("1", server.last("getVaccines").param("IDClub"));
    }
}
