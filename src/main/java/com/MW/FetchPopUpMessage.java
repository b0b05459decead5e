/*
 * Reads pop-up items from the stream returned by getPopUpMsg, using an XmlPullParser. Each item
 * element becomes one MWMessage carrying the text of its itemid and title children. A message is
 * added to the list when its item element closes, and the loop runs to the end of the document. On
 * an error, the items finished so far are returned. parse2 and parse3 return null.
 */
package com.MW;

import android.util.Xml;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class FetchPopUpMessage extends BaseFeedParser{
    
    // names of the XML tags
	private static final String TITLE = "item";
	
	public FetchPopUpMessage(String feedUrl){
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
            parser.setInput(this.getPopUpMsg(), null);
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
                            if (name.equalsIgnoreCase("itemid")){
                            	// nextText reads the element's text and leaves the parser on its
                            	// end tag.
                            	currentMessage.setItemId(parser.nextText());
                            } 
			                else if (name.equalsIgnoreCase("title")){
	                              // For example, <item><itemid>7</itemid><title>Hi</title></item>
	                              // gives one message with item id "7" and title "Hi".
	                              currentMessage.setTitle(parser.nextText());
	                          	
	                            }
                            }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if (name.equalsIgnoreCase(TITLE) && currentMessage != null){
                            // Only complete item elements reach the list; children that come after
                            // the last closing item tag are dropped.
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
			// Returns the items finished before the failure, or null if none were started.
			return messages;
        	
        }
        return messages;
    }
    
}
