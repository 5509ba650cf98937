/*
 * Holds one compile-time int constant, inlined wherever it is read.
 */
package app.resourceids;

public final class MiscIds {
  public static final int miscId1 = 2131296261;
}
