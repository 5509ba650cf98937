/*
 * Holds three distinct compile-time int constants, inlined into each class that reads them.
 */
package app.resourceids;

public final class LayoutIds {
  public static final int layoutId1 = 2131427372;

  public static final int layoutId2 = 2131427365;

  public static final int layoutId3 = 2131427364;
}
