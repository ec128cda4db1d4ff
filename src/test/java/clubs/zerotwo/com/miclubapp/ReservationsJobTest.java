/*
 * Walks the reservation calls of the client in the order a booking would take. It covers services
 * and elements, text and list filters, dates, elements per date, hours, assistants, member checks
 * and lookups, then the member's own and related reservations. Every reply is registered up front,
 * and each call is followed by a sent check naming the parameters its request must carry. The
 * filter read from getFilterTextElements is passed on to getDates, so those two steps are linked.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFilterElementDate;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResTurnType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.modes.ClubReservationMode;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ReservationsJobTest extends ClientTestBase {

    @Test
    public void browsesBooksAndListsReservations() throws Exception {
        ok("services", "[{},{}]");
        ok("elementsService", "[{},{}]");
        // Its id F1 and search type T are what getDates later sends as filterId and
        // filterTypeSearch.
        ok("getFilterTextElements", "[{\"id\":\"F1\",\"typeSearch\":\"T\"}]");
        ok("getFilterListElements", "[{},{}]");
        ok("datesService", "[{},{}]");
        // One reply object holds two inner lists with three objects in all, yet the check on
        // getElementsDate expects two elements.
        ok("elementsDateService", "[{\"dateElements\":[[{},{}],[{}]]}]");
        // These hour-style replies wrap their list in a response field, and the two-item list
        // inside is what each check counts.
        String hours = "[{\"response\":[{},{}]}]";
        ok("hoursElementService", hours);
        ok("hoursWithoutElementService", hours);
        ok("hoursService", "[{},{}]");
        ok("elementsHourService", hours);
        ok("assistants", hours);
        // The data body is null, yet isUserValidableForAdd is expected to return true.
        ok("canUserBeAdded", "null");
        // The first member's id M2 lets the filter check read it back from the parsed list.
        ok("members", "[{\"idMember\":\"M2\"},{}]");
        for (String a : new String[]{"memberReservations", "inGroupMemberReservations", "associatedReservations",
                "modes", "getReservationsTurnTypes", "getServicesReservation"}) {
            ok(a, "[{},{}]");
        }
        // Beneficiaries come back as one object, checked only for being non-null.
        ok("beneficiaries", "{}");

        has(2, ClubResService.class, client.getServices(activity, "S1"));
        sent("services", "IDSocio", "S1");
        has(2, ClubResElement.class, client.getElements(activity, "S1"));
        sent("elementsService", "serviceId", "S1");

        ClubResFilterElementDate filter = client.getFilterElementInDatesByTextReservation("D1", "SM", "pista").data.get(0);
        assertEquals("F1", filter.id);
        sent("getFilterTextElements", "dataType", "D1", "keySubModule", "SM", "valueText", "pista", "keyParamWSUserId", "IDSocio");
        has(2, ClubResFilterElementDate.class, client.getFilterElementInDatesByListReservation("D1", "SM").data);
        // The list variant sends the same data type and submodule as the text one, with an empty
        // valueText.
        sent("getFilterListElements", "dataType", "D1", "keySubModule", "SM", "valueText", "");
        ClubServerResponse<List<ClubResService>> dates = client.getDates("K1", "D1", "D2", "2024-05", filter);
        assertTrue(dates.status);
        has(2, ClubResService.class, dates.data);
        sent("datesService", "serviceKey", "K1", "dataType", "D1", "dataType2", "D2", "mount", "2024-05", "filterId", "F1",
                "filterTypeSearch", "T", "keyParamWSUserId", "IDSocio");

        has(2, ClubResDateElement.class, client.getElementsDate(activity, "2024-05-02", "A1", 7, "G1", "R1", "I1"));
        // The int window 7 is sent as the text 7.
        sent("elementsDateService", "IDDate", "2024-05-02", "IDArticle", "A1", "dateWindow", "7", "IDGroupdArticle", "G1",
                "IDResource", "R1", "IDInscription", "I1");
        has(2, ClubResHour.class, client.getHoursElementService(activity, "2024-05-02", "A1", "G1", "I1"));
        sent("hoursElementService", "IDIDate", "2024-05-02", "IDArticle", "A1", "IDGroupdArticle", "G1", "IDInscription", "I1");
        has(2, ClubResHour.class, client.getHoursWithoutElementService(activity, "2024-05-02", "A1", 3, "G1"));
        sent("hoursWithoutElementService", "IDIDate", "2024-05-02", "IDArticle", "A1", "dateWindow", "3", "IDGroupdArticle", "G1");
        has(2, ClubResHour.class, client.getHoursService(activity, "2024-05-02", "A1"));
        sent("hoursService", "startDate", "2024-05-02", "endDateOrArticle", "A1");
        has(2, ClubResElement.class, client.getElementsHourService(activity, "2024-05-02", "08:00", "A1"));
        sent("elementsHourService", "IDDate", "2024-05-02", "IDHour", "08:00", "IDArticle", "A1");
        has(2, ClubReservationAssistant.class, client.getAssistantsService(activity, "2024-05-02", "08:00", "SP", true));
        // The boolean true is sent as S.
        sent("assistants", "dateSelected", "2024-05-02", "hourSelected", "08:00", "sportSelectedId", "SP", "inGroupReservations", "S");

        assertTrue(client.isUserValidableForAdd(activity, "M2", "2024-05-02", "A1"));
        sent("canUserBeAdded", "IDSocio", "M2", "IDDate", "2024-05-02", "IDArticle", "A1");
        assertEquals("M2", client.getClubMembersFilter(activity, "ana", "A1", "2024-05-02").get(0).idMember);
        sent("members", "filterText", "ana", "IDArticle", "A1", "IDDate", "2024-05-02");
        has(2, ClubMember.class, client.getClubAllMembersFilter(activity, "1001", "ana", true));
        // Here too true is sent as S, under orFilterFlag.
        sent("members", "filter", "ana", "userId", "1001", "orFilterFlag", "S");
        has(2, ClubReservationMode.class, client.getModes(activity, "E1"));
        sent("modes", "referenceId", "E1");
        assertNotNull(client.getBeneficiaries("1001", "2024-05-01", "2024-05-31", "ana"));
        sent("beneficiaries", "keyParamWSMember", "1001", "dateSince", "2024-05-01", "dateTo", "2024-05-31", "termText", "ana");
        has(2, ClubResTurnType.class, client.getReservationsTurn("1001", "SP", "2024-05-02"));
        // Arguments map by position: the sport code SP goes out as IDDate and the date as
        // IDArticle.
        sent("getReservationsTurnTypes", "IDSocio", "1001", "IDDate", "SP", "IDArticle", "2024-05-02");
        has(2, ServiceCharacteristics.class, client.getCharacteristicsServiceReservation("S1", "P1", "lunes", "u"));
        // Likewise by position, S1, P1, lunes and u fill IDIDate, IDArticle, IDGroupdArticle and
        // IDInscription. The request also carries keyParamWSUserId with the literal text IDSocio.
        sent("getServicesReservation", "IDIDate", "S1", "IDArticle", "P1", "IDGroupdArticle", "lunes", "IDInscription", "u",
                "keyParamWSUserId", "IDSocio");

        has(2, ClubMyReservation.class, client.getReservations(activity, "1001"));
        sent("memberReservations", "memberValue", "1001");
        // memberReservations serves three lookups; each sent check comes right after its own call,
        // and the three differ in which keys they carry.
        has(2, ClubMyReservation.class, client.getReservationById(activity, "R9", "K9"));
        sent("memberReservations", "reservationId", "R9", "keyReservationId", "K9");
        // An employee's reservation is looked up by date, type and number, and only checked for
        // being non-null.
        assertNotNull(client.getReservationEmployeeById(activity, "2024-05-02", "T", "N5"));
        sent("memberReservations", "date", "2024-05-02", "type", "T", "reservationNumber", "N5");
        has(2, ClubMyReservation.class, client.getReservationsInGroup(activity, "R9"));
        sent("inGroupMemberReservations", "memberValue", "R9");
        has(2, ClubMyReservation.class, client.getAssociatedReservations(activity, "R9", "K9"));
        sent("associatedReservations", "reservationId", "R9", "keyReservationId", "K9");
    }
}
