package com.MW;

import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Pull parser for the background image list; it reads tag names without regard to case.
 */
public class BackgroundImageParser extends BaseFeedParser {

	protected BackgroundImageParser(String feedUrl) {
		super(feedUrl);
	}

	@Override
	public List<MWMessage> parse() {
		return null;
	}

	@Override
	public List<WhatNextObject> parse2() {
		return null;
	}

	@Override
	public List<BackgroundObj> parse3() {
		// Stays empty if the input cannot be set. The list is created anew on the first event, so
		// later failures return whatever was collected so far.
		List<BackgroundObj> backgrounds = new ArrayList<BackgroundObj>();
		XmlPullParser parser = Xml.newPullParser(); // XmlPullParser

		try (InputStream in = this.getBackgrounds()) {
			parser.setInput(in, null); // set input

			int eventType = parser.getEventType(); // event type
			BackgroundObj currentBackground = null;
			boolean done = false;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (done) {
					break;
				}
				String name = null;
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					backgrounds = new ArrayList<BackgroundObj>();
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();
					// Field tags count only after an "image" start tag; any that come before the
					// first image are ignored.
					if (name.equalsIgnoreCase("image")) {
						currentBackground = new BackgroundObj();
					} else if (currentBackground != null) {
						if (name.equalsIgnoreCase("imagename")) {
							// nextText reads through the field's end tag, so that END_TAG never
							// reaches the switch below.
							String imageName = parser.nextText();

							currentBackground.setImageName(imageName);									
						} 
						else if (name.equalsIgnoreCase("unlockpoints")) {
							String rankNeeded = parser.nextText();
							currentBackground.setUnlockPoints(rankNeeded);

						} else if (name.equalsIgnoreCase("unlockcredits")) {
							String creditNeeded = parser.nextText();

							currentBackground.setUnlockCredits(creditNeeded);
						}

						else if (name.equalsIgnoreCase("imageurl")) {	
							String imageUrl = parser.nextText();
							currentBackground.setImageUrl(imageUrl);
						}

					}
					break;

				case XmlPullParser.END_TAG:
					name = parser.getName();
					if (name.equalsIgnoreCase("image")) {
						// currentBackground is not reset after this add. The next "image" start tag
						// creates a fresh object.
						backgrounds.add(currentBackground);
					} else if (name.equalsIgnoreCase("mainxml")) {
						// Parsing stops at the end of "mainxml" even if more events follow.
						done = true;

					}
					break;
				}
				eventType = parser.next();
			}

		} catch (Exception e) {
			Log.v("AB", "AB", e);
		}
		return backgrounds;
	}

}
