/*
 * Holds a single compile-time int constant, inlined into each reader.
 */
package app.resourceids;

public final class RawIds {
  public static final int rawId1 = 2131624008;
}
