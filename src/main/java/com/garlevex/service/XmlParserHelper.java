/*
 * Builds a DOM from the stream and turns each Quote element, at any depth and in document order,
 * into a Quote.
 */
package com.garlevex.service;

import com.garlevex.common.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the feed: {@code <Quotes><Quote id="1" author="David" sport="Trust">text</Quote></Quotes>}.
 */
public class XmlParserHelper {
	private final InputStream stream;

	public XmlParserHelper(InputStream stream) {
		this.stream = stream;
	}

	/**
	 * Returns null when the feed can't be parsed.
	 */
	public List<Quote> parse() {
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream)
					.getElementsByTagName("Quote");
			List<Quote> quotes = new ArrayList<Quote>();
			for (int i = 0; i < nodes.getLength(); i++) {
				Element element = (Element) nodes.item(i);
				// A missing id attribute reads as an empty string, which parseInt rejects; any
				// such error turns the whole feed into null instead of skipping one verse. The
				// text is trimmed of surrounding whitespace.
				quotes.add(new Quote(Integer.parseInt(element.getAttribute("id")), element.getTextContent().trim(),
						element.getAttribute("author"), element.getAttribute("sport")));
			}
			return quotes;
		} catch (Exception ex) {
			Utils.LogException(ex);
			return null;
		}
	}
}
