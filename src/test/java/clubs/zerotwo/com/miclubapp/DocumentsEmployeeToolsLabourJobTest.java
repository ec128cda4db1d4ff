/*
 * Covers the document, employee-tool and labour calls of the client. Each test queues list replies
 * of two empty objects, calls the client, checks the returned type and size, and then reads the
 * latest request of each action to confirm its parameters. The employee-tool test also checks the
 * histories that two calls leave in ClubContext. Because last only finds the newest request of an
 * action, a check must run before the same action is called again.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.employees.wrappers.schedule.ClubSchedule;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeGroup;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeHistory;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.ClubCandidate;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubHistoryContactRegister;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubHistoryDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFile;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFilePersonalDocument;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailType;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubWorkingToolResponse;

import org.junit.Test;

import clubserver.ClubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class DocumentsEmployeeToolsLabourJobTest extends ClientTestBase {

    @Test
    public void documentsLoadEachKindAndThePersonalOnes() throws Exception {
        String[] actions = {"typeDocuments", "typeDocuments1", "typeDocuments2"};
        // kind picks both the action and the call's last argument: kind 1 queues typeDocuments1,
        // calls with D1 and 1, and expects IDSocio 1001 and dataType2 D1 on the typeDocuments1
        // request.
        for (int kind = 0; kind < actions.length; kind++) {
            ok(actions[kind], TWO);
            has(2, ClubFile.class, client.getTypeDocuments(activity, "1001", "D" + kind, kind));
            ClubServer.Request request = sent(actions[kind]);
            assertEquals("1001", request.param("IDSocio"));
            assertEquals("D" + kind, request.param("dataType2"));
        }
        ok("personalDocuments", TWO);
        has(2, ClubFilePersonalDocument.class, client.getPersonalDocuments(activity, "1002"));
        assertEquals("1002", sent("personalDocuments").param("IDSocio"));
    }

    @Test
    public void employeeToolsLoadAndKeepTheHistoriesInTheContext() throws Exception {
        // All fourteen actions answer with two empty objects, so each list call below expects two
        // elements.
        for (String action : new String[]{"schedule", "getMail", "getMailTypes", "getMailConfig", "workingTools",
                "getMovilityFields", "getDiagnosicFields", "getDiagnosicHistory", "getContactRegConfig",
                "getContactsRegisterHistory", "getAknowledge", "getCategoryAknowledge", "getAknowledgeGroup",
                "acknowledgeHistory"}) {
            ok(action, TWO);
        }

        has(2, ClubSchedule.class, client.getSchedule(activity, "2024-01-01", "2024-01-31"));
        // With an empty last argument, the date-like first string is checked as IDSocio. This
        // check has to come before the next getMails call, which becomes the newest getMail
        // request.
        assertNotNull(client.getMails(activity, "2024-02-01", ""));
        assertEquals("2024-02-01", sent("getMail").param("IDSocio"));
        // A non-empty last argument is sent as query.
        assertNotNull(client.getMails(activity, "2024-02-01", "ana@club.co"));
        assertEquals("ana@club.co", sent("getMail").param("query"));
        has(2, ClubMailType.class, client.getMailTypes(activity));
        assertNotNull(client.getMailConfig(activity));
        has(2, ClubWorkingToolResponse.class, client.getWorkingTools(activity, "1001"));
        has(2, ClubMovility.class, client.getMovility("1002"));
        has(2, ClubDiagnosic.class, client.getDiagnosic(activity, "1003"));
        // The results of this call and of getContactsRegisterHistory are not checked here; the
        // lists they store in the context are checked further down.
        client.getDiagnosicHistory("1004");
        assertNotNull(client.getConfigContactRegister("1005"));
        client.getContactsRegisterHistory("1006");
        assertNotNull(client.getAcknowledge("1007"));
        has(2, ClubAcknowledgeCategory.class, client.getAcknowledgeCategories("1008", "2024-03-01"));
        has(2, ClubAcknowledgeGroup.class, client.getAcknowledgeGroups("1009"));
        has(2, ClubAcknowledgeHistory.class, client.getAcknowledgeHistory("1010"));

        has(2, ClubHistoryDiagnosic.class, context.diagnosic);
        has(2, ClubHistoryContactRegister.class, context.contactsRegister);
        // keyParamWSUserId carries the literal text IDSocio, not a member id.
        ClubServer.Request schedule = sent("schedule");
        assertEquals("2024-01-01", schedule.param("initialDate"));
        assertEquals("2024-01-31", schedule.param("finalDate"));
        assertEquals("IDSocio", schedule.param("keyParamWSUserId"));
        sent("getMailTypes");
        sent("getMailConfig");
        // Each action gets its own id, 1001 to 1010, so a call that sent another call's id would
        // fail, and the action name is the assertion message.
        String[][] userCalls = {{"workingTools", "1001"}, {"getMovilityFields", "1002"}, {"getDiagnosicFields", "1003"},
                {"getDiagnosicHistory", "1004"}, {"getContactRegConfig", "1005"}, {"getContactsRegisterHistory", "1006"},
                {"getAknowledge", "1007"}, {"getCategoryAknowledge", "1008"}, {"getAknowledgeGroup", "1009"},
                {"acknowledgeHistory", "1010"}};
        for (String[] call : userCalls) {
            assertEquals(call[0], call[1], sent(call[0]).param("IDSocio"));
        }
        assertEquals("2024-03-01", sent("getCategoryAknowledge").param("actionDate"));
    }

    @Test
    public void labourLoadsConfigurationEndDatePermissionsCandidatesAndJobs() throws Exception {
        ok("getConfigLabor", TWO);
        // The data is a JSON string, which getLaborEndDate returns as plain text.
        ok("getEndDateLabor", "\"2024-12-31\"");
        ok("getMyPermissionsLabor", TWO);
        ok("candidatesConfig", TWO);
        ok("getCandidates", TWO);
        ok("jobsConfig", TWO);
        ok("getJobs", TWO);

        assertNotNull(client.getConfigLabor("1001"));
        // The arguments land in keyParamOnlyForTest, urlAction and IDSocio in that order, as
        // checked further down.
        assertEquals("2024-12-31", client.getLaborEndDate("T", "laborEnd.php", "1002"));
        assertNotNull(client.getLaborMyPermissions("1003"));
        assertNotNull(client.getCandidatesConfig());
        has(2, ClubCandidate.class, client.getCandidates("1004"));
        assertNotNull(client.getJobObjConfiguration(activity, "1005"));
        has(2, JobVacancy.class, client.getJobsUser(activity, "1006"));

        assertEquals("1001", sent("getConfigLabor").param("IDSocio"));
        ClubServer.Request endDate = sent("getEndDateLabor");
        assertEquals("1002", endDate.param("IDSocio"));
        assertEquals("T", endDate.param("keyParamOnlyForTest"));
        assertEquals("laborEnd.php", endDate.param("urlAction"));
        assertEquals("1003", sent("getMyPermissionsLabor").param("IDSocio"));
        // candidatesConfig takes no member id, so only the common values and token are checked.
        sent("candidatesConfig");
        assertEquals("1004", sent("getCandidates").param("IDSocio"));
        assertEquals("1005", sent("jobsConfig").param("IDSocio"));
        assertEquals("1006", sent("getJobs").param("IDSocio"));
    }
}
