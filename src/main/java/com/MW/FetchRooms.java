/*
 * Reads chat rooms from the stream returned by getRooms, using an XmlPullParser. Each rides
 * element becomes one MWMessage carrying the text of its roomID and roomName children. Parsing
 * stops at the closing chatrooms tag or at the end of the document. If an error occurs, the rooms
 * finished so far are returned. parse2 and parse3 return null.
 */
package com.MW;

import android.util.Xml;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class FetchRooms extends BaseFeedParser {
    
    // names of the XML tags
	private static final String TITLE = "rides";
	
	public FetchRooms(String feedUrl)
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
                         
                        if (name.equalsIgnoreCase(TITLE)){
                            currentMessage = new MWMessage();
                        } else if (currentMessage != null) {
                            if (name.equalsIgnoreCase("roomID")){
                            	// For example,
                            	// <rides><roomID>4</roomID><roomName>Lobby</roomName></rides>
                            	// gives one message with room id "4" and name "Lobby".
                            	currentMessage.setRoomId(parser.nextText());
			                            } 
			                else if (name.equalsIgnoreCase("roomName")){
	                              currentMessage.setRoomName(parser.nextText());
	                          	
	                            }
                        	
                        }
                        
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if (name.equalsIgnoreCase(TITLE) && currentMessage != null){
                            // A room reaches the list only when its closing rides tag is reached.
                            messages.add(currentMessage);
                        } else if (name.equalsIgnoreCase("chatrooms")){
                            // The closing chatrooms tag ends the loop, so anything after it in the
                            // stream is not read.
                            done = true;
                        }
                        break;
                }
              eventType = parser.next();
            }
        } 
        
        catch (Exception ex)
        {
			// Returns the rooms finished before the failure, or null if none were started.
			return messages;
        	
        }
        return messages;
    }
    
}
