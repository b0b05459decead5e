/*
 * Contract for parsers that produce a list of WhatNextObject items.
 */
package com.MW;

import java.util.List;

public interface WNFeedParser {
	List<WhatNextObject> parse();

}
