/*
 * Names eight int ids, each equal to the hexadecimal number in its name; for example, 0x7f050013
 * is 2131034131. Declaration order is not numeric order.
 */
package app.resource.ids;

/**
 * Resource ids of type 0x7f05.
 */
public final class ResourceIdsSecondary {
    public static final int id7f050013 = 2131034131;

    public static final int id7f050017 = 2131034135;

    public static final int id7f050016 = 2131034134;

    public static final int id7f050015 = 2131034133;

    public static final int id7f050006 = 2131034118;

    public static final int id7f050018 = 2131034136;

    public static final int id7f050005 = 2131034117;

    public static final int id7f050014 = 2131034132;

}
