/*
 * Parses an RSS or Atom document in one pull-parser pass into one channel ContentValues and a list
 * of per-item ContentValues. A single FeedEntry is reused throughout. Channel-level values build
 * up in it until the first item starts, when readChannel copies them out, and each item's end
 * turns the entry into a row through entryValues. Elements that carry data in attributes, such as
 * enclosures, media content and thumbnails, go through handlers built on the shared config; text
 * elements go through key(). Call parse once per instance, because channel is filled only while
 * empty and entries only grows.
 */
package com.mivorio.dev357842.app335751;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.util.Xml;

import org.jsoup.Jsoup;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an RSS 2.0 or Atom feed into channel values and one set of entry values per item, in the
 * RSSFeed provider's columns. One FeedEntry collects the channel's values and then each item's.
 */
final class FeedParser {
	final ContentValues channel = new ContentValues();
	final List<ContentValues> entries = new ArrayList<ContentValues>();
	private final com.feed.xml.parser.ParserConfig config = new com.feed.xml.parser.ParserConfig();
	private final FeedEntry entry;

	FeedParser(ContentResolver resolver) {
		entry = new FeedEntry(resolver, 0, true, false);
		// The handlers are built with config and not kept here; config.handleAttributes is then
		// consulted at every start tag.
		new EnclosureHandler(this, config, "enclosure", "type", "url");
		new MediaContentHandler(this, config, "media:content", "url", "type");
		new MediaThumbnailHandler(this, config, "media:thumbnail", "url");
		new ThumbnailUrlHandler(this, config, "thumbnail", "url");
	}

	void parse(InputStream in) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		// Names keep their prefixes, as in media:content and content:encoded.
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		// A null encoding lets the parser detect the encoding from the document itself.
		parser.setInput(in, null);
		boolean inEntry = false;
		boolean inImage = false;
		for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			String name = parser.getName();
			// Covers both RSS item and Atom entry elements.
			boolean isEntry = "item".equals(name) || "entry".equals(name);
			if (event == XmlPullParser.END_TAG) {
				if (isEntry) {
					// Each closing item or entry adds one row built from the values gathered since
					// it opened.
					entries.add(entryValues());
					inEntry = false;
				}
				// Only the closing image tag ends image mode; other end tags leave it unchanged.
				inImage &= !"image".equals(name);
			}
			// Only start tags are processed further, because readText consumes the text of keyed
			// elements itself.
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			// In Atom a link carries its address in attributes, in RSS as text.
			if ("feed".equals(name)) {
				// Built only once a feed root appears, so RSS documents never get this handler.
				new AtomLinkHandler(this, config, "link", "type", "rel", "href");
			}
			if (isEntry) {
				// The first item start copies the channel values before reset clears them; later
				// calls do nothing because channel is no longer empty.
				readChannel();
				entry.reset();
				inEntry = true;
			}
			String base = parser.getAttributeValue(null, "xml:base");
			if (base != null) {
				// With namespace processing off, the attribute is found under its prefixed name;
				// inside an item it is stored as xmlbase, outside as feed_xmlbase.
				entry.setValue(inEntry ? "xmlbase" : "feed_xmlbase", base);
			}
			// An image start outside any item, such as the RSS channel image, turns image mode on.
			inImage |= !inEntry && "image".equals(name);
			// An element that a handler has taken reads no text.
			if (config.handleAttributes(parser, entry)) {
				continue;
			}
			// Inside the channel's image only its url is read.
			String key = inImage ? ("url".equals(name) ? "channel_image" : null) : key(name);
			if (key != null) {
				// readText consumes up to this element's own end tag, so the loop never sees that
				// end tag.
				entry.setValue(key, readText(parser));
			}
		}
		// A feed with no items still gets its channel values here.
		readChannel();
	}

	private static String key(String name) {
		// FeedEntry compares keys by identity, so only literals are returned.
		switch (name) {
		case "title": return "title";
		case "link": return "link";
		// Atom summary and subtitle share the description key with RSS description, so a later one
		// overwrites an earlier one.
		case "description": case "summary": case "subtitle": return "description";
		case "content": return "content";
		case "content:encoded": return "encoded";
		// RSS, Atom and Dublin Core publication dates all land in pubdate.
		case "pubDate": case "published": case "dc:date": return "pubdate";
		case "updated": return "updated";
		case "logo": return "channel_image";
		default: return null;
		}
	}

	/**
	 * The text of the element the parser is on, with that of the elements inside it.
	 */
	private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
		StringBuilder text = new StringBuilder();
		// depth starts at 1 for the element already open, and the loop stops after that element's
		// end tag: <title>A<b>B</b></title> gives "AB".
		for (int depth = 1; depth > 0; ) {
			int event = parser.next();
			if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			}
		}
		return text.toString().trim();
	}

	// The values read before the first item belong to the channel.
	private void readChannel() {
		// Runs only once per instance, since the four puts leave channel non-empty.
		if (channel.size() == 0) {
			channel.put("title", entry.title);
			channel.put("link", entry.link);
			channel.put("description", entry.description);
			channel.put("image", entry.channelImage);
		}
	}

	private ContentValues entryValues() {
		// The thumbnail search runs over all three bodies joined together.
		entry.extractThumbnail(entry.encoded + entry.content + entry.description);
		// The body prefers content:encoded, then Atom content, then description.
		String html = !"".equals(entry.encoded) ? entry.encoded : !"".equals(entry.content) ? entry.content : entry.description;
		// The summary prefers description and falls back to content.
		String summary = "".equals(entry.description) ? entry.content : entry.description;
		ContentValues values = new ContentValues();
		values.put("title", entry.title);
		// Unless keepMarkup is set, Jsoup reduces the summary's HTML to its plain text.
		values.put("summary", entry.keepMarkup ? summary : Jsoup.parse(summary).text());
		values.put("link", entry.link);
		values.put("content", html);
		// An Atom entry with no published date is dated by its update.
		boolean undated = entry.pubDate.equals(entry.defaultDate);
		values.put("pubdate", undated && !"".equals(entry.updateDate) ? entry.updateDate : entry.pubDate);
		values.put("thumb", entry.thumb);
		values.put("media_link", entry.mediaLink);
		return values;
	}
}
