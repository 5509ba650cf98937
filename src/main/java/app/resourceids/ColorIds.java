/*
 * Holds eight distinct compile-time int constants, which Java copies into each reading class, so a
 * changed value needs those readers recompiled.
 */
package app.resourceids;

public final class ColorIds {
  public static final int colorId1 = 2131099797;

  public static final int colorId2 = 2131099802;

  public static final int colorId3 = 2131099801;

  public static final int colorId4 = 2131099800;

  public static final int colorId5 = 2131099794;

  public static final int colorId6 = 2131099803;

  public static final int colorId7 = 2131099791;

  public static final int colorId8 = 2131099799;
}
