package com.MW;

/**
 * Enumeration that defines Parser types.
 * 
 */
public enum ParserType {

	/** SAX Parser */
	SAX,

	/** DOM Parser */
	DOM,

	/** Android SAX Parser */
	ANDROID_SAX,
	
	/** Pull Parser */
	XML_PULL;
}
