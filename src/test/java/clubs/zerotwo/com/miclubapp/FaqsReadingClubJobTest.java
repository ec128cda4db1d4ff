/*
 * Checks the FAQ and reading-club calls of the client. Each action answers with two empty objects,
 * the calls run first, and then the latest request of each action is checked for the member id and
 * other parameters it should carry.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqCategory;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqQuestion;

import org.junit.Test;

import clubserver.ClubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class FaqsReadingClubJobTest extends ClientTestBase {

    @Test
    public void faqsLoadConfigurationCategoriesAndQuestions() throws Exception {
        ok("getFaqConfig", TWO);
        ok("categoryFaq", TWO);
        ok("getQuestionsFaq", TWO);

        assertNotNull(client.getConfigFaqs("1001"));
        has(2, ClubFaqCategory.class, client.getCategoriesFaq("1002"));
        // The three arguments are sent as categoryId, headerId and IDSocio, checked below.
        has(2, ClubFaqQuestion.class, client.getFaqQuestions("C5", "H9", "1003"));

        assertEquals("1001", sent("getFaqConfig").param("IDSocio"));
        assertEquals("1002", sent("categoryFaq").param("IDSocio"));
        ClubServer.Request questions = sent("getQuestionsFaq");
        assertEquals("C5", questions.param("categoryId"));
        assertEquals("H9", questions.param("headerId"));
        assertEquals("1003", questions.param("IDSocio"));
    }

    @Test
    public void readingClubLoadsTheMembersInformation() throws Exception {
        ok("getPasalapaginaInfo", TWO);

        // getPasalapaginaIngo is answered by the getPasalapaginaInfo action.
        assertNotNull(client.getPasalapaginaIngo("1001"));

        assertEquals("1001", sent("getPasalapaginaInfo").param("IDSocio"));
    }
}
