/*
 * Holds five distinct compile-time int constants; since Java inlines them, changing one means
 * recompiling every reader.
 */
package app.resourceids;

public final class DrawableIds {
  public static final int drawableId1 = 2131165325;

  public static final int drawableId2 = 2131165327;

  public static final int drawableId3 = 2131165320;

  public static final int drawableId4 = 2131165319;

  public static final int drawableId5 = 2131165326;
}
