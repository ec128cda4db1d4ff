/*
 * Checks the poll, door, parking and route calls of the client. Each test registers TWO for every
 * action first, runs the calls, and only then inspects the recorded requests. That way each sent
 * lookup finds a request of that action already made.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.wrappers.doors.ClubSectionDoor;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.routes.ClubRoute;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubMemberVehicle;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubReqVehicle;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubScorePollResponse;

import org.junit.Test;

import clubserver.ClubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class PollsDoorsRoutesJobTest extends ClientTestBase {

    @Test
    public void pollsLoadTheMembersPollsVotingAndScoring() throws Exception {
        ok("pollsMember", TWO);
        ok("votingConfig", TWO);
        ok("getConfigScorePoll", TWO);
        ok("getScorePoll", TWO);

        // The date given here is expected to reach the server as IDSocio, as the check below
        // shows; the action name is passed in by the caller.
        has(2, ClubPollResponse.class, client.getPollsUser(activity, "2024-05-01", "pollsMember"));
        // Voting and scoring configuration are checked only for being non-null.
        assertNotNull(client.getConfigVoting(activity, "1001"));
        assertNotNull(client.getConfigScoringPoll(activity, "1002"));
        has(2, ClubScorePollResponse.class, client.getScorePoll(activity, "1003"));

        assertEquals("2024-05-01", sent("pollsMember").param("IDSocio"));
        assertEquals("1001", sent("votingConfig").param("IDSocio"));
        assertEquals("1002", sent("getConfigScorePoll").param("IDSocio"));
        assertEquals("1003", sent("getScorePoll").param("IDSocio"));
    }

    @Test
    public void doorsAndParkingLoadDoorsVehiclesAndConfiguration() throws Exception {
        ok("doors", TWO);
        ok("getReqVehicles", TWO);
        ok("getParkingConfig", TWO);
        ok("getVehicles", TWO);

        has(2, ClubSectionDoor.class, client.getDoors(activity, "norte"));
        has(2, ClubReqVehicle.class, client.getVehicles(activity, "ABC123"));
        assertNotNull(client.getParkingConfig(activity));
        has(2, ClubMemberVehicle.class, client.getVehiclesMember(activity, "1001"));

        // Each criterion lands under a different parameter name: the door search as query, the
        // plate as plateCriteria.
        assertEquals("norte", sent("doors").param("query"));
        assertEquals("ABC123", sent("getReqVehicles").param("plateCriteria"));
        // The parking configuration call takes no criterion, so only that the request was made is
        // checked.
        sent("getParkingConfig");
        assertEquals("1001", sent("getVehicles").param("IDSocio"));
    }

    @Test
    public void routesLoadTheMonthsRoutesAndARoutesPeople() throws Exception {
        ok("getRoutes", TWO);
        ok("getUsersRoute", TWO);

        has(2, ClubRoute.class, client.getRoutes(activity, "1001", "2024-06"));
        // The person list for a route is parsed into the same route type as the month's routes.
        has(2, ClubRoute.class, client.getPersonsRoute(activity, "1002", "R7"));

        ClubServer.Request routes = sent("getRoutes");
        assertEquals("1001", routes.param("IDSocio"));
        // The month value is sent as tag.
        assertEquals("2024-06", routes.param("tag"));
        ClubServer.Request persons = sent("getUsersRoute");
        assertEquals("1002", persons.param("IDSocio"));
        assertEquals("R7", persons.param("routeId"));
    }
}
