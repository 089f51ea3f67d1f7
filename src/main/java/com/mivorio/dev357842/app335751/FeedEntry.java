package com.mivorio.dev357842.app335751;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/* Responsible for holding an Entry in the RSSFeed.
 */
public final class FeedEntry {
	boolean useCache;
	String title;
	String channelImage;
	String description;
	String link;
	String mediaLink;
	String updateDate;
	String pubDate;
	String defaultDate;
	String thumb;
	String encoded;
	String content;
	boolean visible;
	long id;
	
	boolean hasDate;
	
	ContentResolver resolver;
	
	private String baseUrl;
	private String feedBaseUrl = "";

	boolean keepMarkup = false;

	FeedEntry(ContentResolver resolver, long id, boolean useCache, boolean keepMarkup) {
		this.useCache = useCache;
		this.resolver = resolver;
		this.id = id;
		this.keepMarkup = keepMarkup;
		
		defaultDate = "";
		// The current date is captured once here, and reset reuses it as pubDate for entries that
		// carry no date.
		defaultDate = DateUtil.getCurrentDate();
		
		// reset has to run after defaultDate is set, because it copies defaultDate into pubDate.
		reset();		
		feedBaseUrl = "";
		channelImage = "";
	}

	/*
	 * Reset all of the class variables back to their original default values. 
	 */
	public final void reset() {
		// useCache, id, keepMarkup, feedBaseUrl and channelImage are not touched here.
		title = "";
		link = "";
		mediaLink = "";
		thumb = "";
		description ="";
		content = "";
		pubDate = defaultDate;
		updateDate = "";
		encoded = "";
		baseUrl = "";
		visible = true;
		hasDate = false;
	}

	/* Set the appropriate value for the given key.
	 */
	public final void setValue(String k, String v) {
		if (k == "title")
			title = v;
		else if (k == "link") {
			if (v.startsWith("/")) {
				v = v.substring(1); // Remove the leading / for use with baseUrl			
			}	
						
			if (v != null) {

				if (! ("".equals(baseUrl))  && v.indexOf("://") == -1) {				
					link = baseUrl + "/" + v;
				} else {				
					link = v;
				}
			}
			// Embedded NUL characters are removed before trimming.
			link = link.replaceAll("\0", "");
			link = link.trim();					
		} else if (k == "media_link") {			
			
			if (v.startsWith("/")) {
				v = v.substring(1); // Remove the leading / for use with baseUrl							
			}	
			
			if (v != null) {
				if (! ("".equals(baseUrl))  && v.indexOf("://") == -1) {
					mediaLink = baseUrl + "/" + v;
				} else {
					mediaLink = v;
				}
			}
			mediaLink = mediaLink.replaceAll("\0", "");
		} else if (k == "description") {
			/*
			 * Story entries with multiple description elements need to have its
			 * text joined together in the feed. If this is the first one use
			 * the data as is, but add a space for each additional so that they
			 * are not joined together when displayed.
			 */

			if (!"".equals(description)) {
				description += " ";
			}

			description += v;
		} else if (k == "content") {
			/*
			 * Story entries with multiple content elements need to have its
			 * text joined together in the feed. If this is the first one use
			 * the data as is, but add a space for each additional so that they
			 * are not joined together when displayed.
			 */

			if (!"".equals(content)) {
				content += " ";
			}

			content += v;
		} else if (k == "pubdate") {
			// Either date key marks the entry as dated.
			hasDate = true;
			pubDate = DateUtil.formatDate(DateUtil.parseDate(v));
		} else if (k == "updated") {
			hasDate = true;
			updateDate = DateUtil.formatDate(DateUtil.parseDate(v));
		} else if (k == "thumb") {
			thumb = v;
		} else if (k == "encoded") {
			encoded = v;
		} else if (k == "xmlbase") {
			if (v.startsWith("/")) {
				v = v.substring(1); // Remove the leading / for use with
										// baseUrl
			}

			if (v.endsWith("/")) {
				v = v.substring(0, v.length() - 1); 									
			}
			
			// The first xmlbase is prefixed with the feed base when there is one, and later ones
			// nest under the current base. With feed base a.com, "blog/" and then "/posts" give
			// a.com/blog/posts.
			if ("".equals(baseUrl)) {
				if (! "".equals(feedBaseUrl)) { // First xmlbase setting and the feed also contains one. 
					baseUrl = feedBaseUrl + "/" + v;  // Append the each together (feed one first)
				} else {
					baseUrl = v;
				}
			} else {					
				baseUrl = baseUrl + "/" + v;
			}	
			
		} else if (k == "feed_xmlbase") {
			int lastSlash = v.lastIndexOf("/");
			if (lastSlash != -1 && !v.startsWith("//", lastSlash - 1)) {
				// Check to see there is a period in the string from the existing
				// last string.
				if (v.indexOf(".", lastSlash) != -1) { // Found a .
					v = v.substring(0, lastSlash);
				}
			}
			// Remove trailing / 
			if (v.endsWith("/")) {
				v = v.substring(0, v.length() - 1);																
			}			
			feedBaseUrl = v;
			
		} else if (k == "channel_image") {
			channelImage = v;
		}
	}

	/*
	 * If no thumbnail is set yet, use the first image found in the given html.
	 * Returns true only if a thumbnail was found this way.
	 */
	final boolean extractThumbnail(String v) {
		// The first img in document order wins. An img without src leaves thumb empty, and the
		// method returns false.
		if ("".equals(thumb) || thumb == null) {
			Document doc = Jsoup.parse(v);
			if (doc == null) {
				doc = Jsoup.parseBodyFragment(v);
			}
			if (doc != null) {
				Element image = doc.select("img").first();
				if (image != null) {
					thumb = image.attr("src");
				}
			}
			if (thumb != null && !"".equals(thumb)) {
				return true;
			}
		}

		return false;
	}
}
