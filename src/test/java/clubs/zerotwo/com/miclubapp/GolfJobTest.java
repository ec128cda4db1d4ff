/*
 * Checks the golf course, tee and handicap calls of the client against queued replies. After each
 * call it confirms the result type or value and the parameters of the latest request, and it
 * checks that an empty card reply gives null.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfBrand;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfClub;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfField;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapGame;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolResHourTeeElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfCourseResElement;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class GolfJobTest extends ClientTestBase {

    @Test
    public void loadsCoursesTeesAndHandicaps() throws Exception {
        // The tee list sits one level down, in response of the first element; its two items come
        // back as ClubGolResHourTeeElement.
        ok("golfTeeService", "[{\"response\":[{},{}]}]");
        // A bare number as data, which getHandicap returns as the int 12.
        ok("fedeHandicap", "12");
        for (String a : new String[]{"golfCourses", "handicapUserCode", "handicapUserName", "fedeClub", "fedeField",
                "fedeBrand", "fedegolfCardUser", "fedeGamesHandicap", "fedeDetailHandicap"}) {
            ok(a, "[{},{}]");
        }

        has(2, ClubGolfCourseResElement.class, client.getGolfCourses(activity, "2024-05-01", "2024-05-31"));
        // The second date goes out as endDateOrArticle.
        sent("golfCourses", "startDate", "2024-05-01", "endDateOrArticle", "2024-05-31");
        has(2, ClubGolResHourTeeElement.class, client.getElementsGolfService(activity, "2024-05-02", "07:00", "C1"));
        sent("golfTeeService", "IDDate", "2024-05-02", "IDHour", "07:00", "IDCourse", "C1");

        has(2, ClubFedegolfUser.class, client.getHandicapUserCode(activity, "U7"));
        sent("handicapUserCode", "userCode", "U7");
        has(2, ClubFedegolfUser.class, client.getHandicapUserName(activity, "Ana"));
        sent("handicapUserName", "userName", "Ana");
        has(2, ClubFedegolfClub.class, client.getFedegolfClub(activity));
        sent("fedeClub");
        has(2, ClubFedegolfField.class, client.getFedegolfField(activity, "C9"));
        sent("fedeField", "club", "C9");
        // Brands are asked for with both the club and the field id.
        has(2, ClubFedegolfBrand.class, client.getFedegolfBrand(activity, "C9", "F3"));
        sent("fedeBrand", "club", "C9", "idField", "F3");
        // The arguments go out as userWseive and memberCode.
        assertEquals(12, client.getHandicap(activity, "W1", "M1"));
        sent("fedeHandicap", "userWseive", "W1", "memberCode", "M1");
        assertNotNull(client.getFedegolfCard(activity, "W1"));
        sent("fedegolfCardUser", "memberValue", "W1");
        has(2, ClubFedegolfHandicapGame.class, client.getHandicapGames(activity, "C9", "U7"));
        sent("fedeGamesHandicap", "club", "C9", "userCode", "U7");
        // The detail call adds gameCode to the club and userCode sent for the games list.
        assertNotNull(client.getHandicapDetail(activity, "C9", "U7", "G4"));
        sent("fedeDetailHandicap", "club", "C9", "userCode", "U7", "gameCode", "G4");
    }

    @Test
    public void anEmptyCardReplyIsNoCard() throws Exception {
        // An empty array, in contrast with the two-element reply in the other test, makes
        // getFedegolfCard return null.
        ok("fedegolfCardUser", "[]");

        assertNull(client.getFedegolfCard(activity, "W1"));
    }
}
