/*
 * Turns an XML feed, read from the inherited getInp_rank() stream, into a list of WhatNextObject
 * entries; parse2 does this, while parse and parse3 return null. Each parent tag opens a section
 * whose first attribute names it. That name decides which child tags fill which setters and which
 * closing tag appends the object. Field values are read by nextText, so a field's own closing tag
 * is consumed and never reaches the END_TAG branch. Parsing stops at a closing whatnext tag or the
 * end of the document, and an exception ends it early with whatever was collected.
 */
package com.MW;

import android.util.Xml;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Keeps no fields of its own; the feed URL goes to BaseFeedParser, and parse2 reads the stream
 * this class inherits.
 */
public class WhatNextParser extends BaseFeedParser  {

	
	
	/**
	 * Passes feedUrl straight to the BaseFeedParser constructor; nothing is read until parse2 is
	 * called.
	 */
	public WhatNextParser(String feedUrl) 
	{
		
		super(feedUrl);
	}

	/**
	 * Returns null; this class yields its list only through parse2.
	 */
	@Override
	public List<MWMessage> parse() {
		return null;
	}
	
	@Override
	public List<BackgroundObj> parse3() {
		return null;
	}

	/**
	 * Walks the pull events once, carrying the current section name and the object being filled
	 * from one event to the next. Example: <parent
	 * n="Events"><Events><ID>7</ID><title>Fair</title></Events></parent> sets strTitle to Events
	 * and creates one object. It then fills id 7 and name Fair, and appends the object with title
	 * Events at </Events>; the later </parent> changes nothing.
	 */
	@Override
	public List<WhatNextObject> parse2() {
		
		int parser_event;
		boolean docEnd = false;
		
		// Section name taken from the "parent" tag's first attribute
		String strTitle = "";
		
		// Stays null until START_DOCUMENT is handled, so a failure in setInput or getEventType
		// gives a null result rather than an empty list.
		List<WhatNextObject> messages = null;
		// Created at a parent start tag, filled by later start tags, and appended at the section's
		// closing tag.
		WhatNextObject currentObj = null;
		
        XmlPullParser parser_obj = Xml.newPullParser();
        
        try 
        {
        	
			// A null encoding lets the pull parser work out the encoding from the stream itself.
			parser_obj.setInput(this.getInp_rank(), null);
			  
			  // A fresh input reports START_DOCUMENT first, and that event is what creates the
			  // list before any tag is handled.
			  parser_event = parser_obj.getEventType();
	
	
			  // docEnd stops the loop at the closing whatnext tag, so content after it is not
			  // read.
			  while (parser_event != XmlPullParser.END_DOCUMENT && !docEnd ) 
			  {
			    
			    String tag_name;
			    
			    switch (parser_event)
			    {
			    	case XmlPullParser.START_DOCUMENT:
			          messages = new ArrayList();
			          break;

			          
			    	case XmlPullParser.START_TAG:
			    		try 
			    		{
				          tag_name = parser_obj.getName();
		
				              if (tag_name.equalsIgnoreCase("parent")) 
				              {
				            	 // This throws when parent has no attributes, and the catch below
				            	 // then returns the partial list. A new parent replaces currentObj
				            	 // without adding the previous one.
				            	 strTitle =parser_obj.getAttributeValue(0);
				            	 // Until the first parent, currentObj is null, so child tags
				            	 // appearing before any parent are skipped.
				            	 currentObj = new WhatNextObject();
				            	 
				              } 
				              else if (currentObj != null)
				              {
				            	  // The section is chosen by the parent attribute text, compared
				            	  // case-insensitively. Under an unknown title, currentObj gets no
				            	  // fields and is never added.
				            	  if (strTitle.equalsIgnoreCase("Attractions")) 
				            	  {
				            		  // Attractions key the id on rideID and also read
				            		  // rideLocation, waittime, lastupdate and parkName; the other
				            		  // sections key the id on ID. Each nextText call returns the
				            		  // element's text and leaves the parser on that element's end
				            		  // tag. It throws if the element contains a child element,
				            		  // and the catch below turns that into an early return.
				            		  if (tag_name.equalsIgnoreCase("rideID"))
				            		  {
				            			  currentObj.setObjId(parser_obj.nextText());
				            		  } 
				            		  else  if (tag_name.equalsIgnoreCase("title"))
				            		  {
				            			  currentObj.setObjName(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("rideLocation"))
				            		  {
				            			  currentObj.setObjLocation(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("waittime"))
				            		  {
				            			  currentObj.setWaitTime(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("lastupdate"))
				            		  {
				            			  currentObj.setLastUpdate(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("distance"))
				            		  {
				            			  currentObj.setObjDistance(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("parkName"))
				            		  {
				            			  currentObj.setParkName(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("lat"))
				            		  {
				            			  currentObj.setLatitude(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("long"))
				            		  {
				            			  currentObj.setLongitude(parser_obj.nextText());
				            		  }
				            	  }
				            	  else  if (strTitle.equalsIgnoreCase("Events")) 
				            	  {
				            		  // Events also read desc and event_inst_date; any tag not
				            		  // listed for a section is ignored and leaves the object
				            		  // unchanged.
				            		  if (tag_name.equalsIgnoreCase("ID"))
				            		  {
				            			  currentObj.setObjId(parser_obj.nextText());
				            		  } 
				            		  else  if (tag_name.equalsIgnoreCase("title"))
				            		  {
				            			  currentObj.setObjName(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("desc"))
				            		  {
				            			  currentObj.setEventDescription(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("event_inst_date"))
				            		  {
				            			  currentObj.setEventInstDate(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("distance"))
				            		  {
				            			  currentObj.setObjDistance(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("lat"))
				            		  {
				            			  currentObj.setLatitude(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("long"))
				            		  {
				            			  currentObj.setLongitude(parser_obj.nextText());
				            		  }
				            	  }
				            	  else  if (strTitle.equalsIgnoreCase("Restaurants")) 
				            	  {
				            		  // Restaurants are the only section that reads url and
				            		  // subcatid.
				            		  if (tag_name.equalsIgnoreCase("ID"))
				            		  {
				            			  currentObj.setObjId(parser_obj.nextText());
				            		  } 
				            		  else  if (tag_name.equalsIgnoreCase("title"))
				            		  {
				            			  currentObj.setObjName(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("url"))
				            		  {
				            			  currentObj.setObjUrl(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("event_inst_date"))
				            		  {
				            			  currentObj.setEventInstDate(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("distance"))
				            		  {
				            			  currentObj.setObjDistance(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("lat"))
				            		  {
				            			  currentObj.setLatitude(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("long"))
				            		  {
				            			  currentObj.setLongitude(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("subcatid"))
				            		  {
				            			  currentObj.setSubCatID(parser_obj.nextText());
				            		  }
				            	  }
				            	  else  if (strTitle.equalsIgnoreCase("Restrooms")) 
				            	  {
				            		  if (tag_name.equalsIgnoreCase("ID"))
				            		  {
				            			  currentObj.setObjId(parser_obj.nextText());
				            		  } 
				            		  else  if (tag_name.equalsIgnoreCase("title"))
				            		  {
				            			  currentObj.setObjName(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("event_inst_date"))
				            		  {
				            			  currentObj.setEventInstDate(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("distance"))
				            		  {
				            			  currentObj.setObjDistance(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("lat"))
				            		  {
				            			  currentObj.setLatitude(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("long"))
				            		  {
				            			  currentObj.setLongitude(parser_obj.nextText());
				            		  }
				            	  }
				            	  else  if (strTitle.equalsIgnoreCase("iPhone Charging Stations")) 
				            	  {
				            		  if (tag_name.equalsIgnoreCase("ID"))
				            		  {
				            			  currentObj.setObjId(parser_obj.nextText());
				            		  } 
				            		  else  if (tag_name.equalsIgnoreCase("title"))
				            		  {
				            			  currentObj.setObjName(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("event_inst_date"))
				            		  {
				            			  currentObj.setEventInstDate(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("distance"))
				            		  {
				            			  currentObj.setObjDistance(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("lat"))
				            		  {
				            			  currentObj.setLatitude(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("long"))
				            		  {
				            			  currentObj.setLongitude(parser_obj.nextText());
				            		  }
				            	  }
				            	  

				              }
			    		} 
			    		
			    		catch (Exception e)
			    		{
			    			// Returns the list built so far; the object being filled is dropped,
			    			// because objects are added only at their closing tag.
			    			return messages;
			    		}
			    		break;
						  
			    	case XmlPullParser.END_TAG:
			    		
			    		try 
			    		{
			    			
			            	// Only container closing tags arrive here, since nextText has already
			            	// consumed each field's end tag.
			            	tag_name = parser_obj.getName();
				        	 	
			    			 // The section name, not the tag alone, picks which closing tag
			    			 // completes the object: rides for Attractions, and for the others a
			    			 // tag spelled like the section name.
			    			 if (strTitle.equalsIgnoreCase("Attractions"))
					            {
			    				 if (tag_name.equalsIgnoreCase("rides")) 
						            {
			    					 if (currentObj != null) 
							           {
			    						 // The object's title is set to the section name just
			    						 // before it is appended.
			    						 currentObj.setObjTitle(strTitle);
			    						 messages.add(currentObj);
							           }
						            }
					            }
					            else  if (strTitle.equalsIgnoreCase("Events"))
					            {
					            	if (tag_name.equalsIgnoreCase("Events")) 
						            {
					            		 if (currentObj != null) 
								         { 
					            			 currentObj.setObjTitle(strTitle);
					            			 messages.add(currentObj);
								         }
						            }
					            }
					            
					            else  if (strTitle.equalsIgnoreCase("Restaurants"))
					            {
					            	if (tag_name.equalsIgnoreCase("Restaurants")) 
						            {
					            		 if (currentObj != null) 
								         { 
					            			 currentObj.setObjTitle(strTitle);
					            			 messages.add(currentObj);
								         }
						            }
					            }
					            else  if (strTitle.equalsIgnoreCase("Restrooms"))
					            {
					            	if (tag_name.equalsIgnoreCase("Restrooms")) 
						            {
					            		 if (currentObj != null) 
								         { 
					            			 currentObj.setObjTitle(strTitle);
					            			 messages.add(currentObj);
								         }
						            }
					            }
					            else  if (strTitle.equalsIgnoreCase("iPhone Charging Stations"))
					            {
					            	// This closing tag is matched with hyphens,
					            	// iPhone-Charging-Stations, while the section name compared
					            	// above uses spaces.
					            	if (tag_name.equalsIgnoreCase("iPhone-Charging-Stations")) 
						            {
					            		 if (currentObj != null) 
								         {
					            		  currentObj.setObjTitle(strTitle);
					            		  messages.add(currentObj);
								         } 
						            }
					            }
					            else if (tag_name.equalsIgnoreCase("whatnext")) 
					            {
					              // This check sits at the end of the else-if chain, so it is
					              // reached only while strTitle matches none of the five section
					              // names, for example before the first parent.
					              docEnd = true;
					            }
			    		} 
			    		
			    		catch (Exception e)
			    		{
			    			return messages;
			    		}
			    		
				    	break;

			    	default:
			        	break;
			          
			    }
	
			    // An exception from next() skips both inner catches and lands in the outer catch,
			    // which falls through to return the partial list.
			    parser_event = parser_obj.next();
	
			  }

			  return messages;
		} 
		catch (Exception e2)
		{
		}

		
		return messages;
	}
	


}
