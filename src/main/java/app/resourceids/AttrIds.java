/*
 * Holds three int constants; attrId3 and attrId2 also end StyleAttrs.attrArray02.
 */
package app.resourceids;

public final class AttrIds {
  public static final int attrId1 = 2130903238;

  public static final int attrId2 = 2130903203;

  public static final int attrId3 = 2130903081;
}
