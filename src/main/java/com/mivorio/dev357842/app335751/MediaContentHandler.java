package com.mivorio.dev357842.app335751;

/* Handle a media content element: if its type is an image, store its url as the media link and,
 * when no thumbnail is set yet, as the thumbnail.
 */
final class MediaContentHandler extends com.feed.xml.parser.AttributeHandler {
	final FeedParser outer;
	private String mediaUrl = "";
	private String mediaType = "";
	
	MediaContentHandler(FeedParser outer, com.feed.xml.parser.ParserConfig config, String name, String... names) {
		super(config, name, names);
		this.outer = outer;
	}

	@Override
	public final void handleParsedAttribute(int index, String value, Object item) {
		FeedEntry entry = (FeedEntry)item;
		
		// Index 0 has to come before index 1. The value stored at 0 is what gets saved when the
		// value at 1 contains "image".
		switch(index) {
		case 0:  // Media url
			mediaUrl = value;
			break;
		
		case 1:  // Media type
			mediaType = value;
		
			if (mediaType != null && mediaType.indexOf("image")!=-1) {
				// A thumbnail that is already set is kept, but media_link is always overwritten.
				if ("".equals(entry.thumb)) {
					entry.setValue("thumb", mediaUrl);
				}
				entry.setValue("media_link", mediaUrl);
			}
			break;		
		}
	}
}
