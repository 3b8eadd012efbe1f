/*
 * Holds the app's custom permission name strings as constants for code references.
 */
package com.obnovan.minials;

public final class Manifest {
  public static final class permission {
    public static final String bridge = "com.obnovan.minials.andpermission.bridge";
    public static final String minials = "getui.permission.GetuiService.com.obnovan.minials";
  }
}
