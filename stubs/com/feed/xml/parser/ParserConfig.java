/*
 * A stand-in for the com.feed.xml.parser library, which no registry serves: it keeps the
 * attribute handlers by element name and hands them the attributes of the element a parser is on.
 */
package com.feed.xml.parser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class ParserConfig {
	private final Map<String, AttributeHandler> handlers = new HashMap<String, AttributeHandler>();

	void register(String name, AttributeHandler handler) {
		handlers.put(name, handler);
	}

	/**
	 * Passes the attributes of the start tag the parser is on to the handler registered for its
	 * name. Returns false when no handler is registered for it.
	 */
	public boolean handleAttributes(XmlPullParser parser, Object item) {
		AttributeHandler handler = handlers.get(parser.getName());
		if (handler == null) {
			return false;
		}
		handler.handleAttributes(parser, item);
		return true;
	}
}
