package com.MW;

/**
 * Item type of feed lists that are declared but never filled; no member is used.
 */
public class RssItem {
}
