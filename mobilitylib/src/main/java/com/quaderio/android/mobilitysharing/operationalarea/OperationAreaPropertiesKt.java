/*
 * Holds shared constants for drawing and describing operation areas: two stroke widths, several
 * colors, and the string keys used for area properties such as name, price, fill and stroke.
 */
package com.quaderio.android.mobilitysharing.operationalarea;

public final class OperationAreaPropertiesKt {
  public static final float THINSTROKEWIDTH = 1f;
  public static final float FATSTROKEWIDTH = 8f;
  /**
   * Colors are int literals except SLOWCOLOR, which is a string; code that needs an int must parse
   * it first.
   */
  public static final int INCLUDECOLOR = 0xFF00FF00;
  public static final int SLOWANDFORBIDDENCOLOR = 0xFFFF0000;
  public static final String SLOWCOLOR = "#FDB02A";
  /**
   * Has the same value as SLOWANDFORBIDDENCOLOR, so the two cannot be told apart by value.
   */
  public static final int FORBIDDENCOLOR = 0xFFFF0000;

  /**
   * The keys are compared as exact strings, so case and hyphens, as in fill-opacity, must stay
   * unchanged.
   */
  public static final String NAME = "name";
  public static final String CITY = "city";
  public static final String ADDRESS = "address";
  public static final String DESCRIPTION = "description";
  public static final String PROVIDER = "provider";
  public static final String TOTALCAPACITY = "totalCapacity";
  public static final String PRICE = "price";
  public static final String CHARGEPOINT = "chargepoint";
  public static final String FILL = "fill";
  public static final String FILLOPACITY = "fill-opacity";
  public static final String STROKE = "stroke";
  public static final String STROKEOPACITY = "stroke-opacity";
  public static final String STROKEWIDTH = "stroke-width";
  public static final String TYPE = "type";
}
