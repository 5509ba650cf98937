/*
 * Holds one compile-time int constant, copied into each class that reads it.
 */
package app.resourceids;

public final class DimenIds {
  public static final int dimenId1 = 2131034183;
}
