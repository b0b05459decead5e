package com.app316.homeschoollounge.shared;

/**
 * Type of unused preference fields; it has no members.
 */
public class PrefsValues {
}
