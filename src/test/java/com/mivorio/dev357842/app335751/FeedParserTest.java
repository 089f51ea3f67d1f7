/*
 * Robolectric tests that feed XML strings to FeedParser and check the ContentValues it stores for
 * the channel and for each entry. parse wraps a string as UTF-8 bytes. get joins the chosen
 * columns of one entry with '|', so an empty segment shows a stored empty string, while a missing
 * column would print as null. The three tests pin down Atom link and xml:base handling, RSS image
 * choice with the summary and content columns, and date conversion to UTC with its fallbacks.
 */
package com.mivorio.dev357842.app335751;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FeedParserTest {
    private static FeedParser parse(String xml) throws Exception {
        FeedParser parser = new FeedParser(null);
        parser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return parser;
    }

    private static String get(FeedParser parser, int entry, String... columns) {
        ContentValues values = parser.entries.get(entry);
        String[] texts = new String[columns.length];
        for (int i = 0; i < columns.length; i++) texts[i] = values.getAsString(columns[i]);
        return String.join("|", texts);
    }

    @Test
    public void atomLinksFollowRelTypeAndXmlBase() throws Exception {
        FeedParser parser = parse("<feed xmlns=\"http://www.w3.org/2005/Atom\" xml:base=\"http://a.com/feed.xml\">"
                + "<title>Log</title><logo>http://a.com/logo.png</logo><link rel=\"self\" type=\"application/atom+xml\" href=\"http://a.com/feed.xml\"/>"
                + "<link rel=\"alternate\" type=\"text/html\" href=\"http://a.com/\"/>"
                + "<entry xml:base=\"blog/\"><title>One</title>"
                + "<link rel=\"alternate\" type=\"text/html\" xml:base=\"/2024\" href=\"/posts/1\"/>"
                + "<link rel=\"replies\" type=\"text/html\" href=\"comments\"/>"
                + "<link rel=\"enclosure\" type=\"image/jpeg\" href=\"pic.jpg\"/></entry>"
                + "<entry xml:base=\"blog\"><title>Two</title><link href=\"https://b.com/x\"/>"
                + "<link rel=\"enclosure\" type=\"audio/mpeg\" href=\"song.mp3\"/></entry>"
                + "<entry><title>Three</title><link href=\"c.html\"/></entry></feed>");

        // The channel link is the alternate link, not the self link, and the channel image is the
        // logo.
        assertEquals("Log|http://a.com/|http://a.com/logo.png", parser.channel.getAsString("title") + "|"
                + parser.channel.getAsString("link") + "|" + parser.channel.getAsString("image"));
        // Each xml:base is appended to the one above it, with or without a leading slash, and so
        // is the link's own href. The image enclosure gives the resolved media_link, while thumb
        // keeps the raw href.
        assertEquals("http://a.com/blog/2024/posts/1|http://a.com/blog/2024/pic.jpg|pic.jpg", get(parser, 0, "link", "media_link", "thumb"));
        // An absolute href ignores the bases. An audio enclosure sets neither media_link nor
        // thumb, and both are stored empty.
        assertEquals("https://b.com/x||", get(parser, 1, "link", "media_link", "thumb"));
        // An entry with no xml:base of its own keeps a relative href unchanged, even under the
        // feed's base.
        assertEquals("c.html", get(parser, 2, "link"));

        FeedParser hostOnly = parse("<feed xmlns=\"http://www.w3.org/2005/Atom\" xml:base=\"http://a.com\"><entry xml:base=\"blog\">"
                + "<link href=\"p\"/><link rel=\"enclosure\" type=\"image/png\" href=\"https://c.com/i.png\"/></entry></feed>");
        // A base with no path still gets a slash before the entry's base, and an absolute
        // enclosure address is kept as it is.
        assertEquals("http://a.com/blog/p|https://c.com/i.png", get(hostOnly, 0, "link", "media_link"));
    }

    @Test
    public void rssImagesComeFromEnclosuresMediaElementsAndHtml() throws Exception {
        FeedParser parser = parse("<rss xmlns:media=\"http://search.yahoo.com/mrss/\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\">"
                + "<channel><title>News</title><image><title>Logo</title><url>http://n.com/logo.png</url></image>"
                + "<item><title>A</title><enclosure type=\"audio/mpeg\" url=\"a.mp3\"/>"
                + "<media:content url=\"v.mp4\" type=\"video/mp4\"/><media:content url=\"a.jpg\" type=\"image/jpeg\"/></item>"
                + "<item><title>B</title><media:thumbnail url=\"t.jpg\"/><media:content url=\"b.jpg\" type=\"image/jpeg\"/></item>"
                + "<item><title>C</title><media:content url=\"c.jpg\" type=\"image/jpeg\"/><enclosure type=\"image/png\" url=\"e.png\"/></item>"
                + "<item><title>D</title><thumbnail url=\"u.png\"/></item>"
                + "<item><title>E</title><description><![CDATA[<p>Text <b>bold</b></p><img src=\"d1.png\"><img src=\"d2.png\">]]></description>"
                + "<content:encoded><![CDATA[<p>Full <img src=\"f.png\"></p>]]></content:encoded></item>"
                + "<item><title>F</title><description>Plain</description></item></channel></rss>");

        // The channel image comes from the url inside the image element.
        assertEquals("News|http://n.com/logo.png", parser.channel.getAsString("title") + "|" + parser.channel.getAsString("image"));
        // The audio enclosure and the video media:content are skipped, so the only image serves as
        // both thumb and media_link.
        assertEquals("a.jpg|a.jpg", get(parser, 0, "thumb", "media_link"));
        // media:thumbnail sets thumb, while media:content still sets media_link.
        assertEquals("t.jpg|b.jpg", get(parser, 1, "thumb", "media_link"));
        // An image enclosure wins thumb over an earlier media:content, which keeps media_link.
        assertEquals("e.png|c.jpg", get(parser, 2, "thumb", "media_link"));
        // A thumbnail element without the media prefix also sets thumb.
        assertEquals("u.png", get(parser, 3, "thumb"));
        // Without media elements, thumb is the first img in content:encoded rather than in the
        // description. summary is the description with its tags stripped, and content is the raw
        // content:encoded HTML.
        assertEquals("f.png|Text bold|<p>Full <img src=\"f.png\"></p>", get(parser, 4, "thumb", "summary", "content"));
        // With only a description, it fills both summary and content, and thumb stays empty.
        assertEquals("|Plain|Plain", get(parser, 5, "thumb", "summary", "content"));
    }

    @Test
    public void datesAreStoredInUtcAndFallBack() throws Exception {
        FeedParser parser = parse("<feed xmlns=\"http://www.w3.org/2005/Atom\">"
                + "<entry><title>A</title><published>2024-03-01T10:00:00+02:00</published><updated>2024-03-05T00:00:00Z</updated></entry>"
                + "<entry><title>B</title><updated>2024-03-02T01:02:03.500-01:00</updated></entry>"
                + "<entry><title>C</title><published>someday</published></entry>"
                + "<entry><title>D</title></entry></feed>");
        FeedParser rss = parse("<rss><channel><item><pubDate>Fri, 1 Mar 2024 10:00:00 GMT</pubDate></item>"
                + "<item><pubDate>Fri, 01 Mar 2024 10:00:00 -0500</pubDate></item></channel></rss>");

        // published wins over updated, and the +02:00 offset is taken off, so 10:00 is stored as
        // 08:00.
        assertEquals("2024-03-01 08:00:00", get(parser, 0, "pubdate"));
        // updated is used when published is missing. The .500 fraction is dropped and the -01:00
        // offset adds an hour, turning 01:02:03 into 02:02:03.
        assertEquals("2024-03-02 02:02:03", get(parser, 1, "pubdate"));
        // An unreadable date is stored as an empty string rather than falling back.
        assertEquals("", get(parser, 2, "pubdate"));
        // With no date at all, a value that DateUtil.parseDate accepts is stored; the test checks
        // only that it parses.
        assertNotNull(DateUtil.parseDate(get(parser, 3, "pubdate")));
        // RSS pubDate accepts a one- or two-digit day and either GMT or a numeric zone. 10:00 at
        // -0500 is stored as 15:00.
        assertEquals("2024-03-01 10:00:00|2024-03-01 15:00:00", get(rss, 0, "pubdate") + "|" + get(rss, 1, "pubdate"));
    }
}
