/*
 * Holds the int id that data binding uses for the groupFeatureItem variable.
 */
package com.renbera.general;

public class BR {
  public static final int groupFeatureItem = 12;
}
