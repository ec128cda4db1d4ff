/*
 * Checks the directory, guest, contractor and access calls of the client. Each test queues replies
 * per action, makes the call, and checks the result's size and element type or its message. It
 * then uses sent to confirm that the latest request under that action carried the expected
 * parameters. Several calls take the action name as an argument, which decides both the reply that
 * answers them and the action their request is logged under.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParameters;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContactComment;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DirectoryGuestsJobTest extends ClientTestBase {

    @Test
    public void loadsContactsAndTheirComments() throws Exception {
        ok("contacts", TWO);
        ok("contactComments", TWO);
        ok("contactMemberComments", TWO);

        // The first argument is the action itself, so getContacts is answered by the contacts
        // reply and logged under contacts.
        has(2, ClubContact.class, client.getContacts("contacts", "ana"));
        sent("contacts", "query", "ana");

        has(2, ClubContactComment.class, client.getContactComments(activity, "C7"));
        sent("contactComments", "contactId", "C7");

        // Member comments send the same contactId parameter as contact comments; only the action
        // differs.
        has(2, ClubContactComment.class, client.getContactMemberComments(activity, "M7"));
        sent("contactMemberComments", "contactId", "M7");
    }

    @Test
    public void handlesGuestsInvitationsHistoriesDocumentsAndAccess() throws Exception {
        // One mandatory field named Placa, shared by the two dynamic-field calls and the
        // entry-fields call, so each can be checked by its first name or by a size of one.
        String fields = "[{\"id\":\"f1\",\"name\":\"Placa\",\"mandatory\":\"S\"}]";
        for (String action : new String[]{"guestMember", "previousGuestMember", "historyGuestV1", "historyGuestV2",
                "historyContractors", "guestAccess", "contractorAccess"}) {
            ok(action, TWO);
        }
        // said gives status true with null data; the cancel calls return an object whose message
        // carries this text.
        said("cancelGuest", "Invitación cancelada");
        said("cancelAuth", "Autorización cancelada");
        ok("verifyDocument", "{}");
        ok("searchTag", "{}");
        ok("getGuestDynamic", fields);
        ok("getContractorDynamic", fields);
        ok("accessParameters", "[{}]");
        ok("fieldsAccess", fields);

        has(2, ClubGuestMember.class, client.getMemberGuests(activity, "G1"));
        sent("guestMember", "memberValue", "G1");
        has(2, ClubGuestMember.class, client.getPreviousGuestMember(activity, "G1"));
        sent("previousGuestMember", "memberValue", "G1");

        // The last argument names the action, here cancelGuest, matching the reply queued above.
        assertEquals("Invitación cancelada", client.cancelGuestInvitation(activity, "1001", "G1", "cancelGuest").message);
        sent("cancelGuest", "memberId", "1001", "guestMemberId", "G1");
        assertEquals("Autorización cancelada", client.cancelAutorization(activity, "a@b.co", "A9", "cancelAuth").message);
        sent("cancelAuth", "email", "a@b.co", "abilitationNumber", "A9");

        has(2, ClubHistoryGuest.class, client.getHistoryGuestV1(activity, "1001", "CC5"));
        sent("historyGuestV1", "userId", "1001", "guestDocument", "CC5");
        has(2, ClubHistoryGuest.class, client.getHistoryGuestV2(activity, "1001", "CC5"));
        sent("historyGuestV2", "userId", "1001", "guestDocument", "CC5");
        has(2, ClubHistoryGuest.class, client.getHistoryContractor(activity, "1001", "NIT8"));
        sent("historyContractors", "userId", "1001", "contractorDocument", "NIT8");

        assertEquals(ClubAccessResponse.class, client.verifyDocument(activity, "CC5").getClass());
        sent("verifyDocument", "guestDocument", "CC5");
        // The first argument is sent as reservationId and the second as referenceId.
        assertEquals(ClubAccessResponse.class, client.searchGuest(activity, "ana", "D").getClass());
        sent("searchTag", "reservationId", "ana", "referenceId", "D");

        assertEquals("Placa", client.getGuestDynamicFields(activity).get(0).name);
        sent("getGuestDynamic");
        assertEquals("Placa", client.getContractorDynamicFields(activity).get(0).name);
        sent("getContractorDynamic");

        // The one-element accessParameters array comes back as a single ClubAccessParameters
        // object, not a list.
        assertEquals(ClubAccessParameters.class, client.getAccessParameters(activity).getClass());
        sent("accessParameters");
        // The arguments are sent as referenceId and reservationId, with the action between them.
        has(2, ClubAccessGuest.class, client.getGuestAccessForMember(activity, "R1", "guestAccess", "RES2"));
        sent("guestAccess", "referenceId", "R1", "reservationId", "RES2");
        has(2, ClubAccessContractor.class, client.getContractorAccessForMember(activity, "R1", "contractorAccess", "RES2"));
        sent("contractorAccess", "referenceId", "R1", "reservationId", "RES2");

        has(1, ClubField.class, client.getFieldsEntryEmployee(activity));
        sent("fieldsAccess");
    }
}
