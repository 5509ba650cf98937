/*
 * Declares forty-two int identifier constants, one per statement, all of them compile-time
 * constants. Code that reads them gets the literal value copied in at compile time, so a changed
 * value reaches that code only after it is rebuilt.
 */
package app.resource.ids;

/**
 * Kaynak kimliği sabitleri.
 */
public final class DrawableIds {
	
	/**
	 * No two of the forty-two values are equal, so any set of them can serve together as case
	 * labels in one switch without a duplicate-label compile error.
	 */
	public static final int drawableResId01 = 2131230893;
	public static final int drawableResId02 = 2131230780;
	public static final int drawableResId03 = 2131230762;
	public static final int drawableResId04 = 2131230862;
	public static final int drawableResId05 = 2131230895;
	public static final int drawableResId06 = 2131230899;
	public static final int drawableResId07 = 2131230886;
	public static final int drawableResId08 = 2131230911;
	public static final int drawableResId09 = 2131230802;
	public static final int drawableResId10 = 2131230905;
	public static final int drawableResId11 = 2131230903;
	public static final int drawableResId12 = 2131230812;
	public static final int drawableResId13 = 2131230775;
	public static final int drawableResId14 = 2131230772;
	public static final int drawableResId15 = 2131230807;
	public static final int drawableResId16 = 2131230804;
	public static final int drawableResId17 = 2131230768;
	public static final int drawableResId18 = 2131230936;
	public static final int drawableResId19 = 2131230897;
	public static final int drawableResId20 = 2131230833;
	public static final int drawableResId21 = 2131230896;
	public static final int drawableResId22 = 2131230803;
	public static final int drawableResId23 = 2131230887;
	public static final int drawableResId24 = 2131230885;
	public static final int drawableResId25 = 2131230890;
	public static final int drawableResId26 = 2131230766;
	public static final int drawableResId27 = 2131230930;
	public static final int drawableResId28 = 2131230933;
	public static final int drawableResId29 = 2131230761;
	public static final int drawableResId30 = 2131230774;
	public static final int drawableResId31 = 2131230894;
	public static final int drawableResId32 = 2131230891;
	/**
	 * drawableResId33, at 2131230938, is the largest value here, two above drawableResId18 at
	 * 2131230936.
	 */
	public static final int drawableResId33 = 2131230938;
	public static final int drawableResId34 = 2131230912;
	public static final int drawableResId35 = 2131230805;
	public static final int drawableResId36 = 2131230789;
	public static final int drawableResId37 = 2131230892;
	/**
	 * drawableResId38, at 2131230760, is the smallest value, so the whole set spans 178 numbers
	 * for 42 names.
	 */
	public static final int drawableResId38 = 2131230760;
	public static final int drawableResId39 = 2131230934;
	public static final int drawableResId40 = 2131230874;
	public static final int drawableResId41 = 2131230765;
	/**
	 * The last name, drawableResId42, is 2131230931, which has no link to its position in the
	 * list. Lookups must use the name, not an offset from drawableResId01.
	 */
	public static final int drawableResId42 = 2131230931;

}
