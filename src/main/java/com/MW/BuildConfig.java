package com.MW;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
