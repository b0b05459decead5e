/*
 * Reads food categories from the stream that getRooms supplies, using an XmlPullParser. Each DL
 * element becomes one MWMessage holding its catid and Catname text. The loop stops at the closing
 * mousewait tag or at the end of the document. parse2 and parse3 only return null.
 */
package com.MW;

import android.util.Xml;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class FetchFoodList extends BaseFeedParser {
    
    // names of the XML tags
	private static final String TITLE = "DL";
	private static final String CAT_ID="catid";
	
	public FetchFoodList(String feedUrl)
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
            parser.setInput(this.getRooms(), null);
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
                         
                        // Child tags seen before the first DL are skipped because currentMessage
                        // is still null then.
                        if (name.equalsIgnoreCase(TITLE)){
                            currentMessage = new MWMessage();
                        } else if (currentMessage != null && name.equalsIgnoreCase(CAT_ID)) {
                            // nextText moves the parser onto the closing catid tag, so the next()
                            // at the bottom of the loop steps past it. For example,
                            // <DL><catid>3</catid><Catname>Snacks</Catname></DL> gives one message
                            // with id "3" and name "Snacks".
                            currentMessage.setFoodCategoryID(parser.nextText());
                        }
                        else if (currentMessage != null && name.equalsIgnoreCase("Catname")) {
                        	currentMessage.setFoodCategoryName(parser.nextText());
                        }
                        
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if (name.equalsIgnoreCase(TITLE) && currentMessage != null){
                            // A record is added only when its closing DL tag is reached, so a
                            // record cut off by a parse error is lost.
                            messages.add(currentMessage);
                        } else if (name.equalsIgnoreCase("mousewait")){
                            done = true;
                        }
                        break;
                }
              eventType = parser.next();
            }
        } 
        
        catch (Exception ex)
        {
			// On any exception the records finished so far are returned, or null if none were
			// started.
			return messages;
        	
        }
        return messages;
    }
    
}
