/*
 * Reads a user's ban status from the stream returned by getIsUserBan, using an XmlPullParser. Each
 * ban element becomes one MWMessage, and the text of its status child is stored with setIsUserBan.
 * Parsing runs to the end of the document. On an error, the records finished so far are returned.
 * parse2 and parse3 return null.
 */
package com.MW;

import android.util.Xml;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class FetchIsBan extends BaseFeedParser{
    
    // names of the XML tags
	private static final String TITLE = "ban";
	private static final String ISUSERBAN="status";
	public FetchIsBan(String feedUrl){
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
            parser.setInput(this.getIsUserBan(), null);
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
                         
                        if (name.equalsIgnoreCase(TITLE)){
                            currentMessage = new MWMessage();
                        } else if (currentMessage != null) {
                            if (name.equalsIgnoreCase(ISUSERBAN)){
                            	// For example, <ban><status>1</status></ban> gives one message
                            	// whose ban status is "1".
                            	currentMessage.setIsUserBan(parser.nextText());
                            } 
			                
                            }
                        	
                      
                        
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if (name.equalsIgnoreCase(TITLE) && currentMessage != null){
                            // The message is added when its closing ban tag is reached; several
                            // ban elements give several entries.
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
			// Returns the messages finished before the failure, or null if none were started.
			return messages;
        	
        }
        return messages;
    }
    
}
