/*
 * Turns XML feeds into lists of message objects with the platform's android.sax element tree. Each
 * parse method builds a tree of elements under a root and attaches listeners that copy element
 * text into one mutable scratch object. At the end of each entry, it appends what the scratch
 * object's copy method returns to a result list. Only after every listener is attached does it
 * hand the root's content handler to parseXml, which opens the feed stream, runs a SAX parse and
 * closes the stream. parse reads ride entries under mousewait/park/rides, while parse2 reads five
 * categories under whatnext/parent and tags each entry with its category title.
 */
package com.MW;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * All listener and scratch state is local to each parse call, and each call opens the feed anew
 * through getInputStream, so one instance can be parsed more than once.
 */
public class AndroidSaxFeedParser extends BaseFeedParser {
    static final String RSS = "mousewait";

	 //constructor
    public AndroidSaxFeedParser(String feedUrl) {
        // The base constructor turns the string into a URL and throws a RuntimeException if it is
        // malformed, so a bad address fails here rather than at parse time.
        super(feedUrl);
    }

    /**
     * Expects mousewait > park > rides, with one text child per field, named by BaseFeedParser's
     * constants: R_ID matches <rideID>, for example. A document with no rides elements gives an
     * empty list, and one whose root is not mousewait makes RootElement fail the parse.
     */
    @Override
    public List<MWMessage> parse() {
       
    	// One object is shared by every listener below and reused for every rides element. Its
    	// state at the end of one item carries into the next, except for the fields the rideID
    	// listener resets.
    	final MWMessage currentMessage = new MWMessage();
        RootElement root = new RootElement("mousewait");
        final List<MWMessage> messages = new ArrayList<MWMessage>();
        
        // With one argument, getChild matches only elements with no namespace, which is what the
        // namespace-aware reader in parseXml reports for these tags. Names are compared
        // case-sensitively.
        Element item = root.getChild(CHANNEL).getChild(ITEM);
        // Fires at </rides>. The scratch object is changed again by the next item, so the list
        // gets the result of copy(); adding currentMessage itself would make every entry the same
        // object.
        item.setEndElementListener(new EndElementListener(){
            public void end() {
                messages.add(currentMessage.copy());
            }
        });
        // The reset runs when </rideID> is read, not when <rides> opens. It clears the previous
        // item's values only for fields that come after rideID; a field placed before rideID in
        // the same item is wiped here. For example, if item A sets waittime 20 and item B has
        // rideID and no waittime, B's waitTime is "". If B's waittime came before its rideID, B's
        // waitTime would also end up "". lastUpdate is not in this reset list, so an item without
        // lastupdate keeps the previous item's value.
        item.getChild(R_ID).setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setrideID(body);
                currentMessage.setfastpass("");
                currentMessage.setwaitTime("");
                currentMessage.setfp_postedon("");
                currentMessage.setis_fastpass("");
                currentMessage.setlat("");
                currentMessage.setlongi("");
                currentMessage.setposition("");
                currentMessage.setrank("");
                currentMessage.setrideLocation("");
                currentMessage.setrideName("");
            }
        });
        item.getChild(R_NAME).setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setrideName(body);
            }
        });
        item.getChild(R_LOCATION).setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setrideLocation(body);
            }
        });
        item.getChild(R_WAITTIME).setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setwaitTime(body);
            }
        });
        item.getChild(R_LASTUPDATE).setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setlastUpdate(body);
            }
        });
        item.getChild(R_LAT).setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setlat(body);
            }
        });
        item.getChild(R_LONG).setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setlongi(body);
            }
        });
        item.getChild(R_POSITION).setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setposition(body);
            }
        });
        item.getChild(U_RANK).setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setrank(body);
            }
        });
        // The fastpass element fills the fastpass field, fp_postedon fills fp_postedon, and
        // is_fastpass fills is_fastpass; none of these has to be present.
        item.getChild(F_TIME).setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setfastpass(body);
            }
        });
        item.getChild(F_LASTPOST_T).setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setfp_postedon(body);
            }
        });
        item.getChild(F_IS_FASTPASS).setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setis_fastpass(body);
            }
        });
        
        
        // This must run after all listeners are attached, because they fire synchronously during
        // this call and fill messages. A checked failure from connecting or parsing is rethrown
        // unchecked, and the partly filled list is dropped with it.
        try {
           parseXml(root.getContentHandler());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return messages;
    }

    /**
     * Expects whatnext > parent > one child per entry, where the child's name picks the category:
     * rides, Events, Restaurants, Restrooms or iPhone-Charging-Stations. Names are matched
     * case-sensitively, so <events> is skipped. Every category appends to the same list, so
     * entries keep document order across categories.
     */
    @Override
    public List<WhatNextObject> parse2()
    {
    	// One scratch object serves all five categories. Each item clears it when it starts, so a
    	// field absent from an item is "" rather than what the previous item left in it.
    	final WhatNextObject currentMessage = new WhatNextObject();
        // A document whose root element is not whatnext fails the parse, which reaches the caller
        // as the RuntimeException below.
        RootElement root  = new RootElement("whatnext");
        final List<WhatNextObject> messages  = new ArrayList<WhatNextObject>();
        
        // Here "channel" is the parent element, not the CHANNEL constant used by parse.
        Element channel   = root.getChild("parent");        
        Element ride      = channel.getChild("rides");
        // The title is set at the end of each entry, just before copying, so it matches the
        // element being closed even though all categories share one scratch object.
        ride.setEndElementListener(new EndElementListener(){
            public void end()
            {
            	currentMessage.setObjTitle("Attractions");
                messages.add(currentMessage.copy2());
            }
        });
        // Rides use rideID where the other categories use ID; both feed ObjId, and title feeds
        // ObjName in every category.
        ride.getChild("rideID").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setObjId(body);
              
            }
        });
        ride.getChild("title").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
            	currentMessage.setObjName(body);
            }
        });
        // Location, wait time, last update, park name and the fastpass flag are read only for
        // rides. Entries of other categories hold "" in these fields because of the clear
        // listener.
        ride.getChild("rideLocation").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
            	currentMessage.setObjLocation(body);
            }
        });
        ride.getChild("waittime").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setWaitTime(body);
            }
        });
        ride.getChild("lastupdate").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setLastUpdate(body);
            }
        });
        ride.getChild("distance").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setObjDistance(body);
            }
        });
        ride.getChild("parkName").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setParkName(body);
            }
        });
        ride.getChild("lat").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setLatitude(body);
            }
        });
        ride.getChild("long").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setLongitude(body);
            }
        });
        ride.getChild("is_fastpass").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setIsFastPass(body);
            }
        });
        // Events also take desc and event_inst_date; they have no rideLocation or waittime.
        Element event     = channel.getChild("Events");
        event.setEndElementListener(new EndElementListener(){
            public void end() {
            	currentMessage.setObjTitle("Events");
                messages.add(currentMessage.copy2());
            }
        });
        event.getChild("ID").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setObjId(body);
            }
        });
        event.getChild("title").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setObjName(body);
            }
        });
        event.getChild("distance").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setObjDistance(body);
            }
        });
        event.getChild("lat").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setLatitude(body);
            }
        });
        event.getChild("long").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setLongitude(body);
            }
        });
        event.getChild("subcatid").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setSubCatID(body);
            }
        });
        event.getChild("desc").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setEventDescription(body);
            }
        });
        event.getChild("event_inst_date").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setEventInstDate(body);
            }
        });
        // Restaurants are the only category that reads url and rest_id.
        Element  restaurants     = channel.getChild("Restaurants");
        restaurants.setEndElementListener(new EndElementListener(){
            public void end() {
            	currentMessage.setObjTitle("Restaurants");
                messages.add(currentMessage.copy2());
            }
        });
        restaurants.getChild("ID").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setObjId(body);
            }
        });
        restaurants.getChild("title").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setObjName(body);
            }
        });
        restaurants.getChild("distance").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setObjDistance(body);
            }
        });
        restaurants.getChild("url").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setObjUrl(body);
            }
        });
        restaurants.getChild("lat").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setLatitude(body);
            }
        });
        restaurants.getChild("long").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setLongitude(body);
            }
        });
        restaurants.getChild("subcatid").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setSubCatID(body);
            }
        });
        restaurants.getChild("rest_id").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
            	// Logged at verbose level once for each restaurant entry.
            	Log.v("Android Parser", "rest id:- "+body);
                currentMessage.setResturant_id(body);
            }
        });
        restaurants.getChild("event_inst_date").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setEventInstDate(body);
            }
        });
        // Restrooms and charging stations read the same set of children: ID, title, distance, lat,
        // long, subcatid and event_inst_date.
        Element restrooms = channel.getChild("Restrooms");
        restrooms.setEndElementListener(new EndElementListener(){
            public void end() {
            	currentMessage.setObjTitle("Restrooms");
                messages.add(currentMessage.copy2());
            }
        });
        restrooms.getChild("ID").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setObjId(body);
            }
        });
        restrooms.getChild("title").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setObjName(body);
            }
        });
        restrooms.getChild("distance").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setObjDistance(body);
            }
        });
        restrooms.getChild("lat").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setLatitude(body);
            }
        });
        restrooms.getChild("long").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setLongitude(body);
            }
        });
        restrooms.getChild("subcatid").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setSubCatID(body);
            }
        });
        restrooms.getChild("event_inst_date").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setEventInstDate(body);
            }
        });
        Element chargingStations = channel.getChild("iPhone-Charging-Stations");
        chargingStations.setEndElementListener(new EndElementListener(){
            public void end() {
            	// The tag is iPhone-Charging-Stations with hyphens, but the stored title uses
            	// spaces.
            	currentMessage.setObjTitle("iPhone Charging Stations");
                messages.add(currentMessage.copy2());
            }
        });
        chargingStations.getChild("ID").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setObjId(body);
            }
        });
        chargingStations.getChild("title").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setObjName(body);
            }
        });
        chargingStations.getChild("distance").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setObjDistance(body);
            }
        });
        chargingStations.getChild("lat").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setLatitude(body);
            }
        });
        chargingStations.getChild("long").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setLongitude(body);
            }
        });
        chargingStations.getChild("subcatid").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setSubCatID(body);
            }
        });
        chargingStations.getChild("event_inst_date").setEndTextElementListener(new EndTextElementListener(){
            public void end(String body) {
                currentMessage.setEventInstDate(body);
            }
        });
        // Attached to the start of all five category elements, so every entry begins with all
        // fifteen fields set to "". ObjTitle is left out because each end listener overwrites it.
        // Attaching it after the end listeners is fine, because no listener runs before parseXml.
        StartElementListener clear = new StartElementListener(){
            public void start(Attributes attributes) {
                currentMessage.setObjId("");
                currentMessage.setObjName("");
                currentMessage.setObjLocation("");
                currentMessage.setWaitTime("");
                currentMessage.setLastUpdate("");
                currentMessage.setObjDistance("");
                currentMessage.setParkName("");
                currentMessage.setLatitude("");
                currentMessage.setLongitude("");
                currentMessage.setIsFastPass("");
                currentMessage.setEventDescription("");
                currentMessage.setEventInstDate("");
                currentMessage.setObjUrl("");
                currentMessage.setSubCatID("");
                currentMessage.setResturant_id("");
            }
        };
        ride.setStartElementListener(clear);
        event.setStartElementListener(clear);
        restaurants.setStartElementListener(clear);
        restrooms.setStartElementListener(clear);
        chargingStations.setStartElementListener(clear);
        // As in parse, failures are rethrown unchecked and the partial list is discarded.
        try {
            parseXml(root.getContentHandler());
         } catch (Exception e) {
             throw new RuntimeException(e);
         }
         return messages;
    }

	/**
	 * The platform's SAX parser (JAXP), namespace-aware so that android.sax matches local names. The
	 * feed's stream is closed when the parse ends, whether it succeeds or throws.
	 */
	private void parseXml(ContentHandler handler) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		// The stream is opened outside the try, so close runs only on a stream that was opened. A
		// failed connection throws from getInputStream before any parsing starts.
		InputStream in = this.getInputStream();
		try {
			// No encoding is set on the InputSource, so the parser takes it from the XML
			// declaration or byte order mark.
			reader.parse(new InputSource(in));
		} finally {
			in.close();
		}
	}

	/**
	 * This parser returns no background list; callers get null.
	 */
	@Override
	public List<BackgroundObj> parse3() {
		return null;
	}
}
