/*
 * Contract for parsers, with one method for each result list type.
 */
package com.MW;

import java.util.List;

public interface FeedParser {
	List<MWMessage> parse();
	List<WhatNextObject> parse2();
	List<BackgroundObj> parse3();
}
