/*
 * A stand-in for the com.feed.xml.parser library, which no registry serves: a handler for the
 * attributes of one element.
 */
package com.feed.xml.parser;

import org.xmlpull.v1.XmlPullParser;

public abstract class AttributeHandler {
	private final String[] names;

	/**
	 * Registers this handler in config for the element name, for the attributes names.
	 */
	public AttributeHandler(ParserConfig config, String name, String... names) {
		this.names = names;
		config.register(name, this);
	}

	/**
	 * Called once for each of the handler's attribute names, in their order, with the attribute's
	 * index among them and its value, or null when the element lacks it.
	 */
	public abstract void handleParsedAttribute(int index, String value, Object item);

	void handleAttributes(XmlPullParser parser, Object item) {
		for (int i = 0; i < names.length; i++) {
			handleParsedAttribute(i, parser.getAttributeValue(null, names[i]), item);
		}
	}
}
