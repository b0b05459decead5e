/*
 * Returns a FeedParser for a feed URL; the one-argument form chooses ANDROID_SAX.
 */
package com.MW;

public abstract class FeedParserFactory {
	/**
	 * Static, so all callers share it; it always holds the URL from the most recent getParser
	 * call.
	 */
	static String feedUrl;
   
   public static FeedParser getParser(String url) {
      return getParser(ParserType.ANDROID_SAX,url);
   }
   
   // every parser type is served by the Android SAX parser
   public static FeedParser getParser(ParserType type,String url) {
	   // The URL is stored before the parser is built, so the parser and the field see the same
	   // address.
	   feedUrl=url;
   	FeedParser parser=null;
      switch (type) {
         case SAX:
        	parser=new AndroidSaxFeedParser(feedUrl);
        	break;
         case DOM:
        	parser=new AndroidSaxFeedParser(feedUrl);
        	break;
         case ANDROID_SAX:
        	parser=new AndroidSaxFeedParser(feedUrl);
        	break;
         case XML_PULL:
        	parser=new AndroidSaxFeedParser(feedUrl);
        	break;
      }
      return parser;
   }
}
