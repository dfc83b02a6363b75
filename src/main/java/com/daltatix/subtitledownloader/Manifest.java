/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.daltatix.subtitledownloader;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.daltatix.subtitledownloader.permission.C2D_MESSAGE";
  }
}
