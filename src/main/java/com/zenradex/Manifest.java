/*
 * Constants holding the permission names the app declares.
 */
package com.zenradex;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.bhumii.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE = "com.zenradex.permission.MAPS_RECEIVE";
  }
}
