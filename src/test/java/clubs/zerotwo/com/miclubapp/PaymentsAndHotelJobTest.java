/*
 * Checks the payment and hotel calls of the client against the test server. The first test sends
 * form-based actions and payment validations, then checks both the parsed reply and the parameters
 * each request carried. The second loads hotel configuration, rooms, guests and bookings, and
 * removes a guest. Each reply is registered before the call that reads it.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelMemReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayReservationRes;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;

import org.junit.Test;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PaymentsAndHotelJobTest extends ClientTestBase {

    /**
     * Builds the form for a post call from the action name plus the fixed member id 1001, which
     * each sent check then looks for under IDSocio.
     */
    private static MultiValueMap<String, Object> form(String action) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("action", action);
        form.add("IDSocio", "1001");
        return form;
    }

    @Test
    public void sendsFormsAndPaymentsAndValidatesThem() throws Exception {
        // Given a full reply with its own message, since the first check reads only that message
        // and data can stay null.
        server.reply("saveBooking", "{\"status\":true,\"message\":\"Reservado\",\"data\":null}");
        ok("payEvent", "{}");
        ok("payBooking", "{}");
        ok("hotelBooking", "[{},{}]");
        ok("getPaGoConfig", "[{},{}]");
        // Each validation action gets a message carrying its own name, so a reply that reaches the
        // wrong call fails the equality checks below.
        for (String a : new String[]{"validatePayRes", "validatePayDelivery", "validatePayEvent", "validatePayHotel"}) {
            server.reply(a, "{\"status\":true,\"message\":\"Pagado " + a + "\"}");
        }

        assertEquals("Reservado", client.sendPostAction(activity, form("saveBooking")).message);
        assertEquals("POST", sent("saveBooking", "IDSocio", "1001").method);
        // The payment replies are empty objects, and the checks only require the data to come back
        // as the named wrapper type.
        assertTrue(client.sendPostPayEventAction(activity, form("payEvent")).data instanceof PayResponse);
        assertEquals("POST", sent("payEvent", "IDSocio", "1001").method);
        assertTrue(client.sendPostPayAction(activity, form("payBooking")).data instanceof PayReservationRes);
        assertEquals("POST", sent("payBooking", "IDSocio", "1001").method);
        // The hotel post's data has to be cast to a list before two reservations can be counted.
        has(2, ClubHotelReservation.class, (List<?>) client.sendPostHotelResAction(activity, form("hotelBooking")).data);
        assertEquals("POST", sent("hotelBooking", "IDSocio", "1001").method);

        assertEquals("Pagado validatePayRes", client.validatePayReservation(activity, "P1", "REF1").message);
        sent("validatePayRes", "payerId", "P1", "reference", "REF1");
        // This validation and validatePayEvent take no activity; the delivery one is expected to
        // send keyParamWSUserId with the literal text IDSocio as its value.
        assertEquals("Pagado validatePayDelivery", client.validatePayDelivery("T", "Pedido", "2024-05-02", "REF2").message);
        sent("validatePayDelivery", "payerType", "T", "description", "Pedido", "date", "2024-05-02", "reference", "REF2",
                "keyParamWSUserId", "IDSocio");
        assertEquals("Pagado validatePayEvent", client.validatePayEvent("PC", "EV", "REF3").message);
        sent("validatePayEvent", "payCode", "PC", "eventCode", "EV", "reference", "REF3");
        assertEquals("Pagado validatePayHotel", client.validatePayHotel(activity, "P1", "REF4").message);
        sent("validatePayHotel", "payerId", "P1", "reference", "REF4");
        // Only a non-null result is required from the two-item config reply.
        assertNotNull(client.getPGConfig());
        sent("getPaGoConfig");
    }

    @Test
    public void loadsHotelRoomsGuestsAndBookings() throws Exception {
        for (String a : new String[]{"confHotel", "roomsHotel", "guestHotel", "hotelResMember"}) {
            ok(a, "[{},{}]");
        }
        server.reply("removeHotelGuest", "{\"status\":true,\"message\":\"Retirado\"}");

        assertNotNull(client.getConfigHotel());
        sent("confHotel");
        ClubServerResponse<List<ClubHotelResponse>> rooms = client.getRoomsAvalaible(activity, "2024-06-01", "2024-06-03", "1001");
        has(2, ClubHotelResponse.class, rooms.data);
        // The member id travels as keyParamUserWSId and the two dates as beginDate and endDate, in
        // argument order.
        sent("roomsHotel", "keyParamUserWSId", "1001", "beginDate", "2024-06-01", "endDate", "2024-06-03");
        has(2, ClubHotelGuess.class, client.getGuestHotel(activity, "1001"));
        sent("guestHotel", "memberValue", "1001");
        has(2, ClubHotelMemReservation.class, client.getHotelMemberReservations(activity, "1001", "H5"));
        // The member id 1001 is sent as reservationId and the booking key H5 as keyReservationId.
        sent("hotelResMember", "reservationId", "1001", "keyReservationId", "H5");
        // The five arguments map in order to room, IDSocio, name, lastName and socialId.
        assertEquals("Retirado", client.removeHotelGuest(activity, "101", "1001", "Ana", "Paz", "CC9").message);
        sent("removeHotelGuest", "room", "101", "IDSocio", "1001", "name", "Ana", "lastName", "Paz", "socialId", "CC9");
    }
}
