/*
 * Base for the feed parsers. It turns the feed address into a URL once, at construction, and gives
 * subclasses methods that each open a new connection to that URL and return its input stream,
 * rethrowing IOException as RuntimeException. It also holds the tag names that
 * AndroidSaxFeedParser's ride parse matches. The caller owns each returned stream and must close
 * it.
 */
package com.MW;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

abstract public class BaseFeedParser implements FeedParser {
    // names of the XML tags
    static final String CHANNEL = "park";
    /**
     * ITEM is the repeated ride element inside CHANNEL; the R_, U_ and F_ names are its children.
     */
    static final String ITEM = "rides";
    static final String ITEM_ID ="item_Id";
    static final String R_ID = "rideID";
    static final String R_NAME = "rideName";
    static final String R_LOCATION = "rideLocation";
    static final String R_WAITTIME = "waittime";
    static final String R_LASTUPDATE = "lastupdate";
    static final String R_LAT = "lat";
    static final String R_LONG = "long";
    static final String R_POSITION = "position";
    static final String U_RANK = "rank";
    static final String F_TIME = "fastpass";
    static final String F_LASTPOST_T = "fp_postedon";
    static final String F_IS_FASTPASS = "is_fastpass";
    static final String TITLE = "title";
    /**
     * Set once in the constructor and never null after it, since a malformed address throws
     * instead.
     */
    private URL feedUrl;

  
   

    protected BaseFeedParser(String feedUrl){
        try {
			this.feedUrl = new URL(feedUrl);
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
	    }
    }

    /**
     * Every stream method below has this same body, so which one a subclass calls does not change
     * what is fetched. Each call makes a new request to the same URL.
     */
    protected InputStream getInputStream() {
        try {
            return feedUrl.openConnection().getInputStream();
        } catch (IOException e) {
            throw new RuntimeException(e);
      
        }
    }
    protected InputStream getInp_rank() {
        try {
            return feedUrl.openConnection().getInputStream();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    protected InputStream getPopUpMsg() {
        try {
            return feedUrl.openConnection().getInputStream();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    protected InputStream getRooms() {
        try {
            return feedUrl.openConnection().getInputStream();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    protected InputStream getIsUserBan() {
        try {
            return feedUrl.openConnection().getInputStream();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    protected InputStream getWhatNext() {
        try {
            return feedUrl.openConnection().getInputStream();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    protected InputStream getSongs() {
        try {
            return feedUrl.openConnection().getInputStream();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    
    protected InputStream getBackgrounds() {
        try {
            return feedUrl.openConnection().getInputStream();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
