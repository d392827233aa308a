/*
 * Holds the app's C2D_MESSAGE permission name as a string constant for code.
 */
package com.welledor.sports_studio;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.welledor.sports_studio.permission.C2D_MESSAGE";
  }
}
