package com.MW;

import android.util.Xml;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the stream from getInp_rank() into WhatNextObject entries grouped by section title; only
 * parse2 builds results.
 */
public class WhatNextParser extends BaseFeedParser  {

	
	
	public WhatNextParser(String feedUrl) 
	{
		
		super(feedUrl);
	}

	/**
	 * Always returns null, so callers of this parser must use parse2 to get entries.
	 */
	@Override
	public List<MWMessage> parse() {
		return null;
	}
	
	/**
	 * Always returns null, like parse().
	 */
	@Override
	public List<BackgroundObj> parse3() {
		return null;
	}

	/**
	 * Any exception ends parsing and returns the entries gathered so far, so a malformed feed
	 * yields a partial list. A failure before START_DOCUMENT returns null.
	 */
	@Override
	public List<WhatNextObject> parse2() {
		
		int parser_event;
		boolean _doc_end = false;
		
		// Section name taken from the "parent" tag's first attribute
		String strTitle = "";
		
		// Stays null until START_DOCUMENT is seen, so every return path may hand back null.
		List<WhatNextObject> _messages = null;
		// Null until the first parent tag, so child tags that come before any parent are ignored.
		WhatNextObject maxObj = null;
		
        XmlPullParser parser_obj = Xml.newPullParser();
        
        try 
        {
        	
			// A null encoding makes the parser work out the encoding from the document itself.
			parser_obj.setInput(this.getInp_rank(), null);
			  
			  parser_event = parser_obj.getEventType();
	
	
			  // _doc_end stops the loop at the closing whatnext tag, so content after it is not
			  // read.
			  while (parser_event != XmlPullParser.END_DOCUMENT && !_doc_end ) 
			  {
			    
			    String tag_name;
			    
			    switch (parser_event)
			    {
			    	case XmlPullParser.START_DOCUMENT:
			          _messages = new ArrayList();
			          break;

			          
			    	case XmlPullParser.START_TAG:
			    		try 
			    		{
				          tag_name = parser_obj.getName();
		
				              if (tag_name.equalsIgnoreCase("parent")) 
				              {
				            	 // This throws when parent has no attributes, and the catch below
				            	 // then returns the partial list. A new parent replaces maxObj
				            	 // without adding the previous one.
				            	 strTitle =parser_obj.getAttributeValue(0);
				            	 maxObj = new WhatNextObject();
				            	 
				              } 
				              else if (maxObj != null)
				              {
				            	  // The section is chosen by the parent attribute text, compared
				            	  // case-insensitively. Under an unknown title, maxObj gets no
				            	  // fields and is never added.
				            	  if (strTitle.equalsIgnoreCase("Attractions")) 
				            	  {
				            		  if (tag_name.equalsIgnoreCase("rideID"))
				            		  {
				            			  // nextText() consumes the element up to its END_TAG, so
				            			  // leaf end tags never reach the END_TAG case below.
				            			  maxObj.setObjId(parser_obj.nextText());
				            		  } 
				            		  else  if (tag_name.equalsIgnoreCase("title"))
				            		  {
				            			  maxObj.setObjName(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("rideLocation"))
				            		  {
				            			  maxObj.setObjLocation(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("waittime"))
				            		  {
				            			  maxObj.setWaitTime(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("lastupdate"))
				            		  {
				            			  maxObj.setLastUpdate(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("distance"))
				            		  {
				            			  maxObj.setObjDistance(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("parkName"))
				            		  {
				            			  maxObj.setParkName(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("lat"))
				            		  {
				            			  maxObj.setLatitude(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("long"))
				            		  {
				            			  maxObj.setLongitude(parser_obj.nextText());
				            		  }
				            	  }
				            	  else  if (strTitle.equalsIgnoreCase("Events")) 
				            	  {
				            		  if (tag_name.equalsIgnoreCase("ID"))
				            		  {
				            			  maxObj.setObjId(parser_obj.nextText());
				            		  } 
				            		  else  if (tag_name.equalsIgnoreCase("title"))
				            		  {
				            			  maxObj.setObjName(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("desc"))
				            		  {
				            			  maxObj.setEventDescription(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("event_inst_date"))
				            		  {
				            			  maxObj.setEventInstDate(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("distance"))
				            		  {
				            			  maxObj.setObjDistance(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("lat"))
				            		  {
				            			  maxObj.setLatitude(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("long"))
				            		  {
				            			  maxObj.setLongitude(parser_obj.nextText());
				            		  }
				            	  }
				            	  else  if (strTitle.equalsIgnoreCase("Restaurants")) 
				            	  {
				            		  if (tag_name.equalsIgnoreCase("ID"))
				            		  {
				            			  maxObj.setObjId(parser_obj.nextText());
				            		  } 
				            		  else  if (tag_name.equalsIgnoreCase("title"))
				            		  {
				            			  maxObj.setObjName(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("url"))
				            		  {
				            			  maxObj.setObjUrl(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("event_inst_date"))
				            		  {
				            			  maxObj.setEventInstDate(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("distance"))
				            		  {
				            			  maxObj.setObjDistance(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("lat"))
				            		  {
				            			  maxObj.setLatitude(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("long"))
				            		  {
				            			  maxObj.setLongitude(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("subcatid"))
				            		  {
				            			  maxObj.setSubCatID(parser_obj.nextText());
				            		  }
				            	  }
				            	  else  if (strTitle.equalsIgnoreCase("Restrooms")) 
				            	  {
				            		  if (tag_name.equalsIgnoreCase("ID"))
				            		  {
				            			  maxObj.setObjId(parser_obj.nextText());
				            		  } 
				            		  else  if (tag_name.equalsIgnoreCase("title"))
				            		  {
				            			  maxObj.setObjName(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("event_inst_date"))
				            		  {
				            			  maxObj.setEventInstDate(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("distance"))
				            		  {
				            			  maxObj.setObjDistance(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("lat"))
				            		  {
				            			  maxObj.setLatitude(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("long"))
				            		  {
				            			  maxObj.setLongitude(parser_obj.nextText());
				            		  }
				            	  }
				            	  else  if (strTitle.equalsIgnoreCase("iPhone Charging Stations")) 
				            	  {
				            		  if (tag_name.equalsIgnoreCase("ID"))
				            		  {
				            			  maxObj.setObjId(parser_obj.nextText());
				            		  } 
				            		  else  if (tag_name.equalsIgnoreCase("title"))
				            		  {
				            			  maxObj.setObjName(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("event_inst_date"))
				            		  {
				            			  maxObj.setEventInstDate(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("distance"))
				            		  {
				            			  maxObj.setObjDistance(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("lat"))
				            		  {
				            			  maxObj.setLatitude(parser_obj.nextText());
				            		  }
				            		  else  if (tag_name.equalsIgnoreCase("long"))
				            		  {
				            			  maxObj.setLongitude(parser_obj.nextText());
				            		  }
				            	  }
				            	  

				              }
			    		} 
			    		
			    		catch (Exception e)
			    		{
			    			// Returns what was added before the failure instead of rethrowing.
			    			return _messages;
			    		}
			    		break;
						  
			    	case XmlPullParser.END_TAG:
			    		
			    		try 
			    		{
			    			
			            	tag_name = parser_obj.getName();
				        	 	
			    			 // An entry is added only when its section's closing tag appears:
			    			 // rides for Attractions, and the hyphenated iPhone-Charging-Stations
			    			 // for the spaced title.
			    			 if (strTitle.equalsIgnoreCase("Attractions"))
					            {
			    				 if (tag_name.equalsIgnoreCase("rides")) 
						            {
			    					 if (maxObj != null) 
							           {
			    						 // The section title is set on the entry only here, as it
			    						 // is added.
			    						 maxObj.setObjTitle(strTitle);
			    						 _messages.add(maxObj);
							           }
						            }
					            }
					            else  if (strTitle.equalsIgnoreCase("Events"))
					            {
					            	if (tag_name.equalsIgnoreCase("Events")) 
						            {
					            		 if (maxObj != null) 
								         { 
					            			 maxObj.setObjTitle(strTitle);
					            			 _messages.add(maxObj);
								         }
						            }
					            }
					            
					            else  if (strTitle.equalsIgnoreCase("Restaurants"))
					            {
					            	if (tag_name.equalsIgnoreCase("Restaurants")) 
						            {
					            		 if (maxObj != null) 
								         { 
					            			 maxObj.setObjTitle(strTitle);
					            			 _messages.add(maxObj);
								         }
						            }
					            }
					            else  if (strTitle.equalsIgnoreCase("Restrooms"))
					            {
					            	if (tag_name.equalsIgnoreCase("Restrooms")) 
						            {
					            		 if (maxObj != null) 
								         { 
					            			 maxObj.setObjTitle(strTitle);
					            			 _messages.add(maxObj);
								         }
						            }
					            }
					            else  if (strTitle.equalsIgnoreCase("iPhone Charging Stations"))
					            {
					            	if (tag_name.equalsIgnoreCase("iPhone-Charging-Stations")) 
						            {
					            		 if (maxObj != null) 
								         {
					            		  maxObj.setObjTitle(strTitle);
					            		  _messages.add(maxObj);
								         } 
						            }
					            }
					            else if (tag_name.equalsIgnoreCase("whatnext")) 
					            {
					              _doc_end = true;
					            }
			    		} 
			    		
			    		catch (Exception e)
			    		{
			    			return _messages;
			    		}
			    		
				    	break;

			    	default:
			        	break;
			          
			    }
	
			    // After nextText(), this moves past the leaf's END_TAG to the following event.
			    parser_event = parser_obj.next();
	
			  }

			  return _messages;
		} 
		catch (Exception e2)
		{
		}

		
		return _messages;
	}
	


}
