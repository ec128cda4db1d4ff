/*
 * Checks that the service client's classifieds, benefits and lost-and-found calls decode the
 * prepared replies into lists of the right element type and send each argument under the right
 * request parameter. Each test prepares a reply for every action it uses with ok before calling
 * the client, then reads the recorded requests back with sent and compares parameters. Different
 * values per argument and per call mean a swapped argument order or a renamed parameter fails here
 * instead of passing by coincidence.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.wrappers.benefits.Benefit;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitCategory;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedCategory;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObj;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjCategory;

import org.junit.Test;

import clubserver.ClubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class ClassifiedsBenefitsLostFoundJobTest extends ClientTestBase {

    @Test
    public void classifiedsLoadCategoriesListingsAndConfiguration() throws Exception {
        // All replies are prepared before any call; every one uses TWO, which the list checks
        // below expect to decode as 2 items.
        ok("categoryClassifieds", TWO);
        ok("classifieds", TWO);
        ok("classifiedConfig", TWO);

        // has receives the expected count 2 and the element class, so both the size and the
        // element type of the decoded list are checked.
        has(2, ClassifiedCategory.class, client.getCategoriesClassified(activity));
        // Argument order maps to sectionCode, categoryCode, search and startRec, as the assertions
        // below confirm; the offset travels as the string "20".
        has(2, Classified.class, client.getClassifieds(activity, "S1", "C1", "bici", "20"));
        assertNotNull(client.getClasifiedConfiguration(activity, "1001"));

        // The categories call takes no filter, so only its request is looked up and nothing is
        // compared.
        sent("categoryClassifieds");
        ClubServer.Request listing = sent("classifieds");
        assertEquals("S1", listing.param("sectionCode"));
        assertEquals("C1", listing.param("categoryCode"));
        assertEquals("bici", listing.param("search"));
        assertEquals("20", listing.param("startRec"));
        // The configuration call's member id goes out as IDSocio.
        assertEquals("1001", sent("classifiedConfig").param("IDSocio"));
    }

    @Test
    public void benefitsLoadCategoriesAndTheFilteredList() throws Exception {
        ok("categoryBenefits", TWO);
        ok("benefits", TWO);

        // Member ids 1001 and 1002 differ, so each IDSocio assertion below can only pass if the id
        // reached its own action.
        has(2, BenefitCategory.class, client.getCategoriesBenefit(activity, "1001"));
        // Arguments map in order to type, IDSocio, item and tag.
        has(2, Benefit.class, client.getBenefits(activity, "T1", "1002", "I1", "spa"));

        assertEquals("1001", sent("categoryBenefits").param("IDSocio"));
        ClubServer.Request benefits = sent("benefits");
        assertEquals("T1", benefits.param("type"));
        assertEquals("1002", benefits.param("IDSocio"));
        assertEquals("I1", benefits.param("item"));
        assertEquals("spa", benefits.param("tag"));
    }

    @Test
    public void lostAndFoundLoadsConfigurationCategoriesObjectsAndTheMembersRequests() throws Exception {
        ok("missingObjConfig", TWO);
        ok("categoryMissing", TWO);
        ok("missingObj", TWO);
        ok("missingUserObj", TWO);

        // Each call gets its own member id, 1001 to 1004, so each assertion below proves that id
        // reached its own action.
        assertNotNull(client.getMissingObjConfiguration(activity, "1001"));
        has(2, MissingObjCategory.class, client.getCategoriesMissingObj(activity, "1002"));
        // Same argument order as the benefits call: type, IDSocio, item, tag.
        has(2, MissingObj.class, client.getMissingObj(activity, "T1", "1003", "I1", "llaves"));
        // The member's own requests decode into MissingObj too, with only IDSocio sent.
        has(2, MissingObj.class, client.getMemberMissingRequests(activity, "1004"));

        assertEquals("1001", sent("missingObjConfig").param("IDSocio"));
        assertEquals("1002", sent("categoryMissing").param("IDSocio"));
        ClubServer.Request objects = sent("missingObj");
        assertEquals("T1", objects.param("type"));
        assertEquals("1003", objects.param("IDSocio"));
        assertEquals("I1", objects.param("item"));
        assertEquals("llaves", objects.param("tag"));
        assertEquals("1004", sent("missingUserObj").param("IDSocio"));
    }
}
