/*
 * Reads a user's rank from the stream returned by getInp_rank, using an XmlPullParser. Each
 * userrank element becomes one MWMessage. Unlike the text-based parsers, this one takes the values
 * from the first attribute of the rank and position children. Parsing runs to the end of the
 * document, and the records finished so far are returned if an error occurs. parse2 and parse3
 * return null.
 */
package com.MW;

import android.util.Xml;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class FetchRank extends BaseFeedParser{
    
    // names of the XML tags
	private static final String TITLE = "userrank";
		public FetchRank(String feedUrl)
	{
		super(feedUrl);
	}
	public List<WhatNextObject> parse2() {
		return null;
	}
	public List<BackgroundObj> parse3()
	{
		return null;
	}
	public List<MWMessage> parse() {
        // Stays null until START_DOCUMENT is seen, so it is null if setInput fails.
        List<MWMessage> messages = null;
        XmlPullParser parser = Xml.newPullParser();
        try {
            // auto-detect the encoding from the stream
            parser.setInput(this.getInp_rank(), null);
            int eventType = parser.getEventType();
            MWMessage currentMessage = null;
            boolean done = false;
            while (eventType != XmlPullParser.END_DOCUMENT && !done){
                String name = null;
                switch (eventType){
                    case XmlPullParser.START_DOCUMENT:
                        messages = new ArrayList<MWMessage>();
                        break;
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                         
                        if (name.equalsIgnoreCase(TITLE )){
                            currentMessage = new MWMessage();
                        } else if (currentMessage != null) {
                            if (name.equalsIgnoreCase("rank")){
                            	
                          // The first attribute's value is read whatever its name. For example,
                          // <userrank><rank v="Gold"/><position v="12"/></userrank> passes "Gold"
                          // to setrideName and "12" to setrank.
                          currentMessage.setrideName(parser.getAttributeValue(0));
                            } 
			               
			                else if (name.equalsIgnoreCase("position")){
			                	
	                              // If the element has no attributes, index 0 is out of range and
	                              // throws, which ends parsing through the catch below.
	                              currentMessage.setrank(parser.getAttributeValue(0));
	                            }
                            }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if (name.equalsIgnoreCase(TITLE) && currentMessage != null){
                            // The record is added when its closing userrank tag arrives.
                            messages.add(currentMessage);
                        } else if (name.equalsIgnoreCase(TITLE)){
                            done = true;
                        }
                        break;
                }
              eventType = parser.next();
            }
        } 
        
        catch (Exception ex)
        {
			// Returns the records finished before the failure, or null if none were started.
			return messages;
        	
        }
        return messages;
    }
    
}
