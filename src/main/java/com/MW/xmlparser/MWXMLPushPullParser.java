/*
 * Turns XML response bodies into model objects by walking each stream once with a forward-only
 * pull parser. Each public parse method opens a new parser on the stream, moves to the root tag,
 * hands off to a reader for the expected root, and closes the stream when it finishes or fails.
 * List readers loop over the root's children and pass each expected child to an item reader. Item
 * readers do the same for field elements, and each field is read by a leaf reader that pulls the
 * element's text. Every reader starts on its start tag and returns on its matching end tag, which
 * keeps the enclosing loops in step.
 */
package com.MW.xmlparser;

import android.util.Xml;

import com.MW.model.FoodItem;
import com.MW.model.MWStoreHistory;
import com.MW.model.MWStoreProduct;
import com.MW.model.MWTradeRequest;
import com.MW.model.MagicSearchDataItem;
import com.MW.model.RestaurantDetail;
import com.MW.model.SearchUser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Pull parser for the MW XML responses.
 */
public class MWXMLPushPullParser {


    // We don't use namespaces
    private static String ns = null;

    /**
     * Opens a GET connection to the given URL.
     * @param urlString address to download
     * @return the response body stream
     * @throws IOException
     */
    public static InputStream downloadUrl(String urlString) throws IOException {
        // No request headers are set and the connection object is not kept, so the returned stream
        // is the only handle. When it is passed to one of the parse methods below, their finally
        // blocks close it.
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Starts the query
        conn.setReadTimeout(10000 /* milliseconds */);
        // This waits up to 15 seconds to connect and 10 seconds per read. Either timeout shows up
        // as an IOException, from connect, from getInputStream, or from later reads on the
        // returned stream.
        conn.setConnectTimeout(15000 /* milliseconds */);
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        // getInputStream throws an IOException for HTTP error statuses such as 404 instead of
        // returning the error body, so callers never get an error page to parse.
        conn.connect();
        return conn.getInputStream();
    }

    /**
     * Parses a magicsearch document into one item per data child, in document order. A root with
     * no data children gives an empty list, not null.
     */
    public static List<MagicSearchDataItem> parseMagicSearchDetail(InputStream is) throws XmlPullParserException, IOException {
        try {
            // A fresh parser is created on every call, so separate parse calls share no parser
            // position or event state.
            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing off, getName() returns prefixed names whole, such as
            // a:name. Such names would not equal the plain names the readers compare against, so
            // those elements would be skipped.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect the encoding itself from the bytes and any
            // XML declaration.
            parser.setInput(is, null);
            // nextTag() steps past the prolog and whitespace onto the root start tag. If
            // non-whitespace text comes first, it throws XmlPullParserException.
            parser.nextTag();
            // The reader requires the root to be named magicsearch. A response with any other root
            // fails with XmlPullParserException instead of producing an empty list.
            return readMagicSearchDataItem(parser);
        } finally {
            // The stream is closed after a normal return and after any exception, so callers must
            // not read it again afterwards.
            is.close();
        }
    }

    /**
     * The setup matches parseMagicSearchDetail, but for a store root whose collection children
     * become MWStoreProduct items. A store document made of product children yields an empty list
     * here, because those children are skipped.
     */
    public static List<MWStoreProduct> parseMWStoreMyCollection(InputStream is) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(is, null);
            parser.nextTag();
            return readMWStoreMyCollectionList(parser);
        } finally {
            is.close();
        }
    }

    /**
     * Reads a TradeRequests root into one MWTradeRequest per Requests child. The stream is closed
     * whatever the outcome.
     */
    public static List<MWTradeRequest> parseMWTradeRequest(InputStream is) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(is, null);
            parser.nextTag();
            return readMWStoreTradeRequestList(parser);
        } finally {
            is.close();
        }
    }

    /**
     * Reads a store root of product children. It shares its root name with
     * parseMWStoreMyCollection, so the choice of method decides whether product or collection
     * children are kept.
     */
    public static List<MWStoreProduct> parseMWStoreProduct(InputStream is) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(is, null);
            parser.nextTag();
            return readMWStoreProductList(parser);
        } finally {
            is.close();
        }
    }

    /**
     * Reads a UserHistory root and keeps its History children in order. Names are compared
     * case-sensitively, so a root spelled userhistory fails the require check.
     */
    public static List<MWStoreHistory> parseMWStoreHistory(InputStream is) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(is, null);
            parser.nextTag();
            return readMWStoreHistoryList(parser);
        } finally {
            is.close();
        }
    }

    /**
     * Reads a users root into one SearchUser per user child. Like the other entry points, it
     * closes the stream in finally.
     */
    public static List<SearchUser> parseUserSearchResult(InputStream in) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            parser.nextTag();
            return readMWUserSearchResult(parser);
        } finally {
            in.close();
        }
    }

    /**
     * Returns a single RestaurantDetail rather than a list. See readRestaurantDetail for what
     * happens with zero or several restaurant children.
     */
    public static RestaurantDetail parseRestaurantDetail(InputStream is) throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(is, null);
            parser.nextTag();
            return readRestaurantDetail(parser);
        } finally {
            is.close();
        }
    }

    /**
     * Collects the user children of the users root in document order and skips any other child
     * together with its whole subtree.
     */
    private static List<SearchUser> readMWUserSearchResult(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<SearchUser> searchUsers = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG, ns, "users");
        // Every list and item reader uses this loop shape. next() advances one event, and each
        // child handler leaves the parser on that child's own end tag. The first END_TAG this
        // condition sees is therefore the parent's end tag, and the parser stays there for the
        // caller.
        while (parser.next() != XmlPullParser.END_TAG) {
            // Text between children, including indentation and line breaks, arrives as TEXT events
            // and is passed over here.
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("user")) {
                searchUsers.add(readUserSearchItem(parser));
            } else {
                skip(parser);
            }
        }
        return searchUsers;
    }

    /**
     * The parser must be on the magicsearch start tag on entry, and it is on the matching end tag
     * on return.
     */
    private static List<MagicSearchDataItem> readMagicSearchDataItem(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<MagicSearchDataItem> magicSearchDataItemsList = new ArrayList<>();

        parser.require(XmlPullParser.START_TAG, ns, "magicsearch");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("data")) {
                // Each data element becomes a new object, so two data elements with the same
                // content still give two list entries.
                magicSearchDataItemsList.add(readMagicSearchDataTags(parser));
            } else {
                skip(parser);
            }
        }
        return magicSearchDataItemsList;
    }

    /**
     * Fills one MagicSearchDataItem from whichever field elements the data element holds. Absent
     * fields are never set and keep the item's defaults, so one item may carry ride fields,
     * restaurant fields or show fields depending on the response. A field that appears twice is
     * set twice, and the later value wins.
     */
    private static MagicSearchDataItem readMagicSearchDataTags(XmlPullParser parser) throws XmlPullParserException, IOException {
        MagicSearchDataItem magicSearchDataItem = new MagicSearchDataItem();

        parser.require(XmlPullParser.START_TAG, ns, "data");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("name")) {
                magicSearchDataItem.setName(readMSName(parser));
            } else if (name.equals("type")) {
                magicSearchDataItem.setType(readMSType(parser));
            } else if (name.equals("lastupdate")) {
                magicSearchDataItem.setLastupdate(readMSLastUpdate(parser));
            } else if (name.equals("lat")) {
                magicSearchDataItem.setLocation_lat(readMSLocationLat(parser));
            } else if (name.equals("long")) {
                magicSearchDataItem.setLocation_long(readMSLocationLong(parser));
            } else if (name.equals("waittime")) {
                magicSearchDataItem.setWaittime(readMSWaitTime(parser));
            } else if (name.equals("rideLocation")) {
                magicSearchDataItem.setRideLocation(readMSRideLocation(parser));
            } else if (name.equals("is_fastpass")) {
                // is_fastpass is the only field here converted before it is stored, into a boolean
                // by readMSIsFastpass. Every other field is stored as raw text.
                magicSearchDataItem.setIs_fastpass(readMSIsFastpass(parser));
            } else if (name.equals("fastpass")) {
                magicSearchDataItem.setFastpass(readMSFastpass(parser));
            } else if (name.equals("rideID")) {
                magicSearchDataItem.setRide_id(readMSRideID(parser));
            } else if (name.equals("restaurant_name")) {
                // restaurant_name reuses the restaurant-detail leaf reader, because that reader
                // checks the same element name.
                magicSearchDataItem.setRes_name(readRestaurantName(parser));
            }else if (name.equals("title")) {
                magicSearchDataItem.setTitel(readMSTitle(parser));
            }else if (name.equals("menu_description")) {
                magicSearchDataItem.setMenu_description(readMSRsMenuDesc(parser));
            }else if (name.equals("rest_id")) {
                magicSearchDataItem.setRest_id(readMSRsId(parser));
            }else if (name.equals("price")) {
                magicSearchDataItem.setPrice(readMSRsPrice(parser));
            }else if (name.equals("show_time")) {
                magicSearchDataItem.setShow_time(readMSShowTime(parser));
            }else if (name.equals("url")) {
                magicSearchDataItem.setUrl(readMSUrl(parser));
            } else {
                // Unknown fields are consumed whole by skip, including anything nested inside
                // them, so the loop stays level with the data element's children.
                skip(parser);
            }
        }
        return magicSearchDataItem;
    }

    /**
     * Each restaurant child replaces the detail built so far. With several restaurant elements
     * only the last is returned. With none, the empty RestaurantDetail created here is returned
     * rather than null.
     */
    private static RestaurantDetail readRestaurantDetail(XmlPullParser parser) throws XmlPullParserException, IOException {
        RestaurantDetail restaurantDetail = new RestaurantDetail();

        parser.require(XmlPullParser.START_TAG, ns, "restaurants");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("restaurant")) {
                restaurantDetail = readRestaurant(parser);
            } else {
                skip(parser);
            }
        }
        return restaurantDetail;
    }

    /**
     * Builds one RestaurantDetail from the fields of a restaurant element. restaurant_menus is the
     * only nested field and is read as a list of FoodItem.
     */
    private static RestaurantDetail readRestaurant(XmlPullParser parser) throws XmlPullParserException, IOException {
        RestaurantDetail restaurantDetail = new RestaurantDetail();

        parser.require(XmlPullParser.START_TAG, ns, "restaurant");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("restaurant_name")) {
                restaurantDetail.setName(readRestaurantName(parser));
            } else if (name.equals("restaurant_desciption")) {
                restaurantDetail.setDescription(readRestaurantDescription(parser));
            } else if (name.equals("restaurant_rating")) {
                restaurantDetail.setRatings(readRestaurantRatings(parser));
            } else if (name.equals("restaurant_latitude")) {
                restaurantDetail.setLocation_lat(readRestaurantLocation_lat(parser));
            } else if (name.equals("restaurant_longitude")) {
                restaurantDetail.setLocation_long(readRestaurantLocation_long(parser));
            } else if (name.equals("restaurant_opening")) {
                restaurantDetail.setOpeningTime(readRestaurantOpeningTime(parser));
            } else if (name.equals("restaurant_closing")) {
                restaurantDetail.setClosingTime(readRestaurantClosingTime(parser));
            } else if (name.equals("restaurant_menus")) {
                // readRestaurantMenu consumes the whole restaurant_menus subtree and leaves the
                // parser on its end tag, so this loop resumes with the next sibling field.
                restaurantDetail.setFoodItem(readRestaurantMenu(parser));
            } else {
                skip(parser);
            }
        }
        return restaurantDetail;
    }

    /**
     * Every text-returning leaf reader follows this pattern: require the start tag, read the text,
     * then require the end tag. If the element holds a child element, alone or mixed with text,
     * the second require throws XmlPullParserException.
     */
    private static String readMSName(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "name");
        String name = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "name");
        return name;
    }

    /**
     * The type is returned as text, and readMagicSearchDataTags stores it without checking it
     * against any set of values.
     */
    private static String readMSType(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "type");
        String type = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "type");
        return type;
    }

    /**
     * lastupdate is stored as text and is not parsed into a date or time anywhere in this class.
     */
    private static String readMSLastUpdate(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "lastupdate");
        String lastupdate = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "lastupdate");
        return lastupdate;
    }

    /**
     * Coordinates stay as the raw text. For example, 28.4 comes back as the string "28.4", with no
     * number parsing or range check.
     */
    private static String readMSLocationLat(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "lat");
        String lat = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "lat");
        return lat;
    }

    /**
     * A long element with no text gives an empty string, which is then set on the item as is.
     */
    private static String readMSLocationLong(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "long");
        String location_long = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "long");
        return location_long;
    }

    /**
     * An empty waittime element gives an empty string, not zero, because nothing here converts it
     * to a number.
     */
    private static String readMSWaitTime(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "waittime");
        String waittime = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "waittime");
        return waittime;
    }

    /**
     * rideLocation is matched case-sensitively, so an element named ridelocation is skipped by the
     * data loop.
     */
    private static String readMSRideLocation(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "rideLocation");
        String rideLocation = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "rideLocation");
        return rideLocation;
    }

    /**
     * Only the exact text 1 gives true. The values 0, true, an empty element, and 1 with spaces
     * around it all give false.
     */
    private static boolean readMSIsFastpass(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "is_fastpass");
        String is_fastpass = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "is_fastpass");
        // readText returns either the element text or an empty string, so equals is called on a
        // real string here.
        return is_fastpass.equals("1");
    }

    /**
     * rideID is kept as text even if it looks numeric, so leading zeros such as 007 survive
     * unchanged.
     */
    private static String readMSRideID(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "rideID");
        String rideID = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "rideID");
        return rideID;
    }

    /**
     * The fastpass text is separate from the is_fastpass flag and is stored without conversion.
     */
    private static String readMSFastpass(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "fastpass");
        String fastpass = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "fastpass");
        return fastpass;
    }

    /**
     * The title text ends up in setTitel in readMagicSearchDataTags.
     */
    private static String readMSTitle(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "title");
        String title = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "title");
        return title;
    }

    /**
     * The description text comes back exactly as sent, and surrounding whitespace or line breaks
     * are not trimmed.
     */
    private static String readMSRsMenuDesc(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "menu_description");
        String menu_description = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "menu_description");
        return menu_description;
    }

    /**
     * rest_id is returned as a string, and readMagicSearchDataTags passes it straight to
     * setRest_id.
     */
    private static String readMSRsId(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "rest_id");
        String rest_id = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "rest_id");
        return rest_id;
    }


    /**
     * Price stays as the server's string, so currency signs or decimal places pass through
     * unchanged.
     */
    private static String readMSRsPrice(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "price");
        String price = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "price");
        return price;
    }

    /**
     * show_time is stored as text, and no time parsing happens here.
     */
    private static String readMSShowTime(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "show_time");
        String show_time = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "show_time");
        return show_time;
    }

    /**
     * The url text is returned without being checked as a URL.
     */
    private static String readMSUrl(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "url");
        String url = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "url");
        return url;
    }

    /**
     * Both readRestaurant and readMagicSearchDataTags call this reader, and only after seeing a
     * restaurant_name start tag, which the require here checks again.
     */
    private static String readRestaurantName(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "restaurant_name");
        String name = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "restaurant_name");
        return name;
    }

    /**
     * The text is returned untrimmed, for example " Fresh fish " keeps its spaces.
     */
    private static String readRestaurantDescription(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "restaurant_desciption");
        String desciption = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "restaurant_desciption");
        return desciption;
    }

    /**
     * The rating is returned as text, so a value such as 4.5 is not checked against any scale.
     */
    private static String readRestaurantRatings(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "restaurant_rating");
        String rating = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "restaurant_rating");
        return rating;
    }

    /**
     * The latitude stays a string, and readRestaurant passes it to setLocation_lat unchanged.
     */
    private static String readRestaurantLocation_lat(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "restaurant_latitude");
        String latitude = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "restaurant_latitude");
        return latitude;
    }

    /**
     * The longitude stays a string, the same as the latitude.
     */
    private static String readRestaurantLocation_long(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "restaurant_longitude");
        String longitude = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "restaurant_longitude");
        return longitude;
    }

    /**
     * The opening time text is not parsed, so any format the server sends is kept.
     */
    private static String readRestaurantOpeningTime(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "restaurant_opening");
        String opening_time = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "restaurant_opening");
        return opening_time;
    }

    /**
     * The closing time is kept as text, and it is not compared with the opening time.
     */
    private static String readRestaurantClosingTime(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "restaurant_closing");
        String closing_time = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "restaurant_closing");
        return closing_time;
    }

    /**
     * Collects the item children of restaurant_menus into FoodItem objects in document order. An
     * empty restaurant_menus gives an empty list, not null.
     */
    private static List<FoodItem> readRestaurantMenu(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<FoodItem> foodItemList = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG, ns, "restaurant_menus");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("item")) {
                foodItemList.add(readFoodItems(parser));
            } else {
                skip(parser);
            }
        }
        return foodItemList;
    }

    /**
     * Keeps only the product children of a store root. Collection children are skipped here, and
     * the reverse happens in readMWStoreMyCollectionList.
     */
    private static List<MWStoreProduct> readMWStoreProductList(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<MWStoreProduct> mwStoreProductsList = new ArrayList<>();

        parser.require(XmlPullParser.START_TAG, ns, "store");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("product")) {
                mwStoreProductsList.add(readMWStoreProduct(parser));
            } else {
                skip(parser);
            }
        }
        return mwStoreProductsList;
    }

    /**
     * Keeps History children in order. Any other child of UserHistory is skipped whole.
     */
    private static List<MWStoreHistory> readMWStoreHistoryList(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<MWStoreHistory> mwStoreHistoryList = new ArrayList<>();

        parser.require(XmlPullParser.START_TAG, ns, "UserHistory");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("History")) {
                mwStoreHistoryList.add(readMWStoreHistory(parser));
            } else {
                skip(parser);
            }
        }
        return mwStoreHistoryList;
    }


    /**
     * Uses the same store root as readMWStoreProductList but keeps only the collection children.
     */
    private static List<MWStoreProduct> readMWStoreMyCollectionList(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<MWStoreProduct> mwStoreProductsList = new ArrayList<>();

        parser.require(XmlPullParser.START_TAG, ns, "store");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("collection")) {
                mwStoreProductsList.add(readMWStoreMyCollection(parser));
            } else {
                skip(parser);
            }
        }
        return mwStoreProductsList;
    }

    /**
     * Each Requests child becomes one MWTradeRequest. The plural element name is matched exactly
     * as written.
     */
    private static List<MWTradeRequest> readMWStoreTradeRequestList(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<MWTradeRequest> tradeRequestList = new ArrayList<>();

        parser.require(XmlPullParser.START_TAG, ns, "TradeRequests");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("Requests")) {
                tradeRequestList.add(readMWStoreTradeRequest(parser));
            } else {
                skip(parser);
            }
        }
        return tradeRequestList;
    }

    /**
     * Reads a product element. Unlike readMWStoreMyCollection, it reads product_quantity, and it
     * leaves product_status and col_id to skip.
     */
    private static MWStoreProduct readMWStoreProduct(XmlPullParser parser) throws XmlPullParserException, IOException {
        MWStoreProduct myMwStoreProduct = new MWStoreProduct();

        parser.require(XmlPullParser.START_TAG, ns, "product");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("product_name")) {
                myMwStoreProduct.setProductName(readProductName(parser));
            } else if (name.equals("product_description")) {
                myMwStoreProduct.setProductDescription(readProductDescription(parser));
            } else if (name.equals("product_price")) {
                myMwStoreProduct.setProductPrice(readProductPrice(parser));
            } else if (name.equals("product_quantity")) {
                myMwStoreProduct.setProductQuantity(readProductQuantity(parser));
            } else if (name.equals("product_image")) {
                // The product_image text is passed to setProductImage as given.
                myMwStoreProduct.setProductImage(readProductImageURL(parser));
            } else if (name.equals("product_id")) {
                myMwStoreProduct.setProductId(readProductId(parser));
            } else {
                skip(parser);
            }
        }
        return myMwStoreProduct;
    }

    /**
     * Maps debits to setDabits and credits to setCredits through readHistoryCradits. All amounts,
     * including current_balance, stay as text, so no arithmetic or balance check happens here.
     */
    private static MWStoreHistory readMWStoreHistory(XmlPullParser parser) throws XmlPullParserException, IOException {
        MWStoreHistory myMwStoreHistory = new MWStoreHistory();

        parser.require(XmlPullParser.START_TAG, ns, "History");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("product_name")) {
                myMwStoreHistory.setProductName(readProductName(parser));
            } else if (name.equals("datetime")) {
                myMwStoreHistory.setDateTimes(readHistoryDateTime(parser));
            } else if (name.equals("debits")) {
                myMwStoreHistory.setDabits(readHistoryDabits(parser));
            } else if (name.equals("credits")) {
                myMwStoreHistory.setCredits(readHistoryCradits(parser));
            } else if (name.equals("current_balance")) {
                myMwStoreHistory.setCurrentBalance(readHistoryCurrentBalance(parser));
            } else {
                skip(parser);
            }
        }
        return myMwStoreHistory;
    }

    /**
     * Builds one SearchUser from id, name and two image fields. Any field that is missing is left
     * unset.
     */
    private static SearchUser readUserSearchItem(XmlPullParser parser) throws XmlPullParserException, IOException {
        SearchUser searchUser = new SearchUser();

        parser.require(XmlPullParser.START_TAG, ns, "user");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("user_id")) {
                searchUser.setUserId(readUserId(parser));
            } else if (name.equals("user_name")) {
                searchUser.setUserName(readUserName(parser));
            } else if (name.equals("user_image_thumbnails")) {
                searchUser.setUserThumbImage(readUserThumbImage(parser));
            } else if (name.equals("user_image_full")) {
                searchUser.setUserFullImage(readUserFullImage(parser));
            } else {
                skip(parser);
            }
        }
        return searchUser;
    }

    /**
     * Reads a collection element into the same MWStoreProduct type that readMWStoreProduct uses.
     * It adds product_status and col_id, and it leaves product_quantity to skip.
     */
    private static MWStoreProduct readMWStoreMyCollection(XmlPullParser parser) throws XmlPullParserException, IOException {
        MWStoreProduct myMwStoreProduct = new MWStoreProduct();

        parser.require(XmlPullParser.START_TAG, ns, "collection");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("product_name")) {
                myMwStoreProduct.setProductName(readProductName(parser));
            } else if (name.equals("product_description")) {
                myMwStoreProduct.setProductDescription(readProductDescription(parser));
            } else if (name.equals("product_status")) {
                myMwStoreProduct.setProductStatus(readProductStatus(parser));
            } else if (name.equals("product_price")) {
                myMwStoreProduct.setProductPrice(readProductPrice(parser));
            } else if (name.equals("product_image")) {
                myMwStoreProduct.setProductImage(readProductImageURL(parser));
            } else if (name.equals("product_id")) {
                myMwStoreProduct.setProductId(readProductId(parser));
            }else if (name.equals("col_id")) {
                myMwStoreProduct.setColl_Id(readCollId(parser));
            } else {
                skip(parser);
            }
        }
        return myMwStoreProduct;
    }

    /**
     * Reads one Requests element. product_name and product_image reuse the store product leaf
     * readers because the element names are identical.
     */
    private static MWTradeRequest readMWStoreTradeRequest(XmlPullParser parser) throws XmlPullParserException, IOException {
        MWTradeRequest tradeRequest = new MWTradeRequest();

        parser.require(XmlPullParser.START_TAG, ns, "Requests");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("product_name")) {
                tradeRequest.setProductName(readProductName(parser));
            }else if (name.equals("requested_prod_username")) {
                tradeRequest.setRequested_prod_username(readRequested_prod_username(parser));
            }else if (name.equals("trade_request_id")) {
                tradeRequest.setTrade_request_id(readTrade_request_id(parser));
            } else if (name.equals("product_image")) {
                tradeRequest.setProductImage(readProductImageURL(parser));
            } else {
                skip(parser);
            }
        }
        return tradeRequest;
    }

    /**
     * menu_title maps to setItem_name. The description element has to be spelled menu_desciption
     * in the XML to be read instead of skipped.
     */
    private static FoodItem readFoodItems(XmlPullParser parser) throws XmlPullParserException, IOException {
        FoodItem foodItem = new FoodItem();

        parser.require(XmlPullParser.START_TAG, ns, "item");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts by looking for the entry tag
            if (name.equals("menu_title")) {
                foodItem.setItem_name(readRestaurantItem_name(parser));
            } else if (name.equals("menu_desciption")) {
                foodItem.setItem_description(readRestaurantItem_description(parser));
            } else if (name.equals("menu_price")) {
                foodItem.setItem_price(readRestaurantItem_price(parser));
            } else {
                skip(parser);
            }
        }
        return foodItem;
    }

    /**
     * The username text is returned unchanged for setRequested_prod_username.
     */
    private static String readRequested_prod_username(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "requested_prod_username");
        String requestedUsername = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "requested_prod_username");
        return requestedUsername;
    }

    /**
     * The trade request id stays a string, exactly as the server sends it.
     */
    private static String readTrade_request_id(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "trade_request_id");
        String tradeRequestId = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "trade_request_id");
        return tradeRequestId;
    }

    /**
     * The product, collection, history and trade request readers all share this reader, because
     * each of them names the field product_name.
     */
    private static String readProductName(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "product_name");
        String productName = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "product_name");
        return productName;
    }

    /**
     * datetime is kept as text and never parsed into a date.
     */
    private static String readHistoryDateTime(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "datetime");
        String dateTime = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "datetime");
        return dateTime;
    }

    /**
     * Credits are returned as text, and readMWStoreHistory passes them to setCredits.
     */
    private static String readHistoryCradits(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "credits");
        String credits = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "credits");
        return credits;
    }

    /**
     * The balance is returned as sent, and it is not checked against credits or debits.
     */
    private static String readHistoryCurrentBalance(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "current_balance");
        String currentBalance = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "current_balance");
        return currentBalance;
    }

    /**
     * Debits are returned as text, and readMWStoreHistory passes them to setDabits.
     */
    private static String readHistoryDabits(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "debits");
        String debits = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "debits");
        return debits;
    }

    /**
     * Product and collection elements both use this reader for their description.
     */
    private static String readProductDescription(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "product_description");
        String productDescription = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "product_description");
        return productDescription;
    }

    /**
     * Only readMWStoreMyCollection calls this reader, because product elements have their status
     * skipped.
     */
    private static String readProductStatus(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "product_status");
        String productStatus = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "product_status");
        return productStatus;
    }

    /**
     * The quantity stays a string, so a value such as 3 is not parsed to an int here.
     */
    private static String readProductQuantity(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "product_quantity");
        String productQuantity = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "product_quantity");
        return productQuantity;
    }

    /**
     * Product, collection and trade request elements all share this reader for the image field.
     */
    private static String readProductImageURL(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "product_image");
        String productImage = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "product_image");
        return productImage;
    }

    /**
     * The product id is returned as text, so leading zeros are kept.
     */
    private static String readProductId(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "product_id");
        String productId = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "product_id");
        return productId;
    }

    /**
     * Only collection elements carry col_id, and readMWStoreMyCollection is its only caller.
     */
    private static String readCollId(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "col_id");
        String collId = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "col_id");
        return collId;
    }

    /**
     * The price text is stored as is for both product and collection items.
     */
    private static String readProductPrice(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "product_price");
        String productPrice = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "product_price");
        return productPrice;
    }

    /**
     * menu_title becomes the food item's name.
     */
    private static String readRestaurantItem_name(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "menu_title");
        String menu_title = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "menu_title");
        return menu_title;
    }

    /**
     * The element name checked here, menu_desciption, must match the one readFoodItems dispatches
     * on.
     */
    private static String readRestaurantItem_description(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "menu_desciption");
        String menu_desciption = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "menu_desciption");
        return menu_desciption;
    }

    /**
     * The menu price is kept as text, with no number parsing.
     */
    private static String readRestaurantItem_price(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "menu_price");
        String menu_price = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "menu_price");
        return menu_price;
    }

    // Extracts the text value of the current tag; empty if the tag has no text.
    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        // readText does not check the tag name itself, so its callers bracket it with require
        // calls.
        String result = "";
        // For an empty element such as <price/> or <price></price>, next() returns END_TAG. The
        // result stays empty, and the parser is already on the end tag the caller requires.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            // For plain text content, nextTag() moves from the text onto the element's end tag. If
            // a child element follows the text, the parser lands on that child's start tag
            // instead, and the caller's END_TAG require fails.
            parser.nextTag();
        }
        return result;
    }

    /**
     * The user name text is returned unchanged for setUserName.
     */
    private static String readUserName(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "user_name");
        String userName = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "user_name");
        return userName;
    }

    /**
     * The user id stays a string and is not converted to a number.
     */
    private static String readUserId(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "user_id");
        String userId = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "user_id");
        return userId;
    }

    /**
     * The thumbnail image text is returned as sent.
     */
    private static String readUserThumbImage(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "user_image_thumbnails");
        String userThumbImage = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "user_image_thumbnails");
        return userThumbImage;
    }

    /**
     * The full image text is returned as sent, separate from the thumbnail.
     */
    private static String readUserFullImage(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "user_image_full");
        String userFullImage = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, "user_image_full");
        return userFullImage;
    }

    /**
     * Skips the current unwanted start tag together with everything nested in it.
     * @param parser parser positioned on a start tag
     * @throws XmlPullParserException
     * @throws IOException
     */
    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Every caller in this class calls skip only after its loop has confirmed a START_TAG. Any
        // other starting position throws IllegalStateException.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // depth counts the open elements, starting at 1 for the element being skipped. For
        // <extra><a/>hi</extra>, the start of a makes it 2, the end of a makes it 1, the text
        // leaves it at 1, and the end of extra makes it 0, which stops the loop.
        int depth = 1;
        while (depth != 0) {
            // The loop stops with the parser on the skipped element's end tag. That is where a
            // field reader would leave it, so the caller's while (next()) loop resumes correctly.
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

}
