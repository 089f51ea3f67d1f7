package com.mivorio.dev357842.app335751;

/* Handle receiving the link type and decide if it is an image type link. If so store it as the thumbnail.
 */
final class EnclosureHandler extends com.feed.xml.parser.AttributeHandler {
	final FeedParser outer;
	private String linkType = "";
	private String enclosureUrl = "";
	
	EnclosureHandler(FeedParser outer, com.feed.xml.parser.ParserConfig config, String name, String... names) {
		super(config, name, names);
		this.outer = outer;
	}

	@Override
	public final void handleParsedAttribute(int index, String value, Object item) {
		FeedEntry entry = (FeedEntry)item;
		
		// Index 0 carries the link type and index 1 the url. The type has to arrive first, because
		// the url case reads the type stored before it.
		switch(index) {
		case 0:  // Link Type
			linkType = value;
			break;
		
		case 1:  // Link Value
			enclosureUrl = value;
			// Any type containing "image", such as image/jpeg, makes the url the thumbnail and
			// replaces any thumbnail already set.
			if (linkType != null && linkType.indexOf("image")!=-1) {
				entry.setValue("thumb", enclosureUrl);
			}
			break;
		
		default:
			break;
		}
	}
}
