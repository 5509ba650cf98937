/*
 * Names four int ids whose decimal values equal the hexadecimal numbers in their names, for
 * example 0x7f0f010d = 2131689741.
 */
package app.resource.ids;

/**
 * Resource ids of type 0x7f0f.
 */
public final class ResourceIdsTertiary {
    public static final int id7f0f010d = 2131689741;

    public static final int id7f0f0101 = 2131689729;

    public static final int id7f0f0004 = 2131689476;

    public static final int id7f0f010e = 2131689742;

}
