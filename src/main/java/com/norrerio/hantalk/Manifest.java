/*
 * Holds this app's permission strings and two platform permission-group names in nested classes,
 * read as Manifest.permission.READ or Manifest.permission_group.CAMERA.
 */
package com.norrerio.hantalk;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.norrerio.hantalk.permission.C2D_MESSAGE";
    public static final String READ = "com.norrerio.hantalk.READ";
  }

  public static final class permission_group {
    public static final String CAMERA="android.permission-group.CAMERA";
    public static final String STORAGE="android.permission-group.STORAGE";
  }
}
