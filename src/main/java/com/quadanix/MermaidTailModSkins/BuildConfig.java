package com.quadanix.MermaidTailModSkins;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quadanix.MermaidTailModSkins";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1145;
  public static final String VERSION_NAME = "v.1.1.45";
}
