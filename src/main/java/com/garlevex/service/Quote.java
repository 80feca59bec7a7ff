/*
 * Immutable verse read from the feed; its id is what the lists pass as "quote_id" and what
 * favourites store as text.
 */
package com.garlevex.service;

/**
 * One verse of the feed; sport is its topic.
 */
public class Quote {
	private final int id;
	private final String quote, author, sport;

	public Quote(int id, String quote, String author, String sport) {
		this.id = id;
		this.quote = quote;
		this.author = author;
		this.sport = sport;
	}

	public int getId() {
		return id;
	}

	public String getQuote() {
		return quote;
	}

	public String getAuthor() {
		return author;
	}

	public String getSport() {
		return sport;
	}
}
