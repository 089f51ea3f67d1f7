package com.mivorio.dev357842.app335751;

final class AtomLinkHandler extends com.feed.xml.parser.AttributeHandler {
	final FeedParser outer;
	private String linkType = "";
	private String rel = "";
	private String href = "";
	
	AtomLinkHandler(FeedParser outer, com.feed.xml.parser.ParserConfig config, String name, String... names) {
		super(config, name, names);
		this.outer = outer;
	}

	@Override
	public final void handleParsedAttribute(int index, String value, Object item) {
		FeedEntry entry = (FeedEntry)item;
		
		// Type and rel have to arrive before href, since the href case reads both. Fields keep
		// their values from earlier links until they are overwritten.
		switch(index) {		
		
		case 0:   // link "type" attribute
			linkType = value;
			break;
		case 1:   // link "rel" attribute
			rel = value;
			break;
		case 2:   // link href		
			href = value;
			
			// Only an image type with rel "enclosure" becomes both media link and thumbnail.
			if (linkType != null && linkType.indexOf("image")!=-1 && rel != null && rel.equals("enclosure")) {
				// Set the image link as the thumbnail image
				entry.setValue("media_link", href);
				entry.setValue("thumb", href);
			}
			
			// A missing or text/html type, with rel missing, self or alternate, sets the entry
			// link.
			if (linkType == null || linkType.equals("text/html")) {
				// Set the blog link for the current entry.
				if (rel == null || rel.equals("self") || rel.equals("alternate")) {
					entry.setValue("link", value);
				}
			}
			break;
		}
	}
}
