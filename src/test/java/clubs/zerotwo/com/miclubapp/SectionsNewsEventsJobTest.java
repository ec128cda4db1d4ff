/*
 * Checks the section, news, comment, news-configuration, event and gallery calls of the client,
 * each followed by a check of the parameters it sent. Most calls take the action name as an
 * argument, so the name registered for the reply must match the one passed in.
 */
package clubs.zerotwo.com.miclubapp;

import clubs.zerotwo.com.miclubapp.wrappers.ClubGallery;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventConfig;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubCommentNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNewsConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SectionsNewsEventsJobTest extends ClientTestBase {

    @Test
    public void loadsSectionsNewsCommentsAndNewsConfiguration() throws Exception {
        ok("clubSection", TWO);
        ok("news", TWO);
        ok("newsComments", TWO);
        ok("getNewsConfig", TWO);

        has(2, ClubSection.class, client.getSectionContent(activity, "clubSection", "1001"));
        sent("clubSection", "IDSocio", "1001");

        has(2, ClubNews.class, client.getNews("news", "1001", "7"));
        sent("news", "IDSocio", "1001", "type", "7");

        // Comments are paged: page 2 goes out as currentPage and the news id as idNews.
        has(2, ClubCommentNews.class, client.getCommentNews("newsComments", "1001", "2", "N5"));
        sent("newsComments", "IDSocio", "1001", "currentPage", "2", "idNews", "N5");

        assertEquals(ClubNewsConfig.class, client.getConfigNews(activity, "1001").getClass());
        sent("getNewsConfig", "IDSocio", "1001");
    }

    @Test
    public void loadsEventConfigurationEventsTheMembersEventsAndGalleries() throws Exception {
        // Event configuration is replied as a single object and checked by its exact class.
        ok("eventConfig", "{}");
        ok("events", TWO);
        ok("myEvents", TWO);
        ok("galleries", TWO);

        assertEquals(EventConfig.class, client.getEventConfig("eventConfig", "1001").getClass());
        sent("eventConfig", "IDSocio", "1001");

        has(2, ClubEvents.class, client.getEvents("events", "1001", "S3", "2024-05-01"));
        // The section S3 is sent as dataType2 and the date as date.
        sent("events", "IDSocio", "1001", "dataType2", "S3", "date", "2024-05-01");

        has(2, ClubMyEvent.class, client.getUserEvents("myEvents", "1001"));
        sent("myEvents", "memberValue", "1001");

        // Galleries take no action argument, and the section goes out as type.
        has(2, ClubGallery.class, client.getGalleries("1001", "S3"));
        sent("galleries", "IDSocio", "1001", "type", "S3");
    }
}
