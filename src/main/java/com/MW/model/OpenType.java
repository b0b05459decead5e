/*
 * Declares an enum with no constants, so any OpenType variable can only hold null.
 */
package com.MW.model;

public enum OpenType {
}
