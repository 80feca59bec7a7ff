package com.garlevex.biblebookpsalms;

/**
 * The lists of MainActivity; Sport is the topics list.
 */
public enum Tabs {
	Quotes, Fav, Sport, Author
}
