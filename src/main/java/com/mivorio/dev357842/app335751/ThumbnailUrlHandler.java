/*
 * An attribute handler that passes every value it receives to the current FeedEntry as its "thumb"
 * field, ignoring the index.
 */
package com.mivorio.dev357842.app335751;

final class ThumbnailUrlHandler extends com.feed.xml.parser.AttributeHandler {
	final FeedParser outer;

	ThumbnailUrlHandler(FeedParser outer, com.feed.xml.parser.ParserConfig config, String name, String... names) {
		super(config, name, names);
		this.outer = outer;
	}

	@Override
	public final void handleParsedAttribute(int index, String value, Object item) {
		// A non-FeedEntry item causes a ClassCastException.
		FeedEntry entry = (FeedEntry)item;

		entry.setValue("thumb", value);
	}
}
