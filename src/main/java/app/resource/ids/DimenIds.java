/*
 * Holds forty-five int identifier constants that other code reads by name. The class declares no
 * methods, so it serves only as a namespace for these values.
 */
package app.resource.ids;

/**
 * Kaynak kimliği sabitleri.
 */
public final class DimenIds {

	/**
	 * The numeric suffix does not follow value order. dimenResId41 is the smallest at 2131165184
	 * and dimenResId21 the largest at 2131165261, so one constant's value cannot be worked out
	 * from its neighbour's.
	 */
	public static final int 
	dimenResId01 = 2131165242,
	dimenResId02 = 2131165200,
	dimenResId03 = 2131165187,
	dimenResId04 = 2131165214,
	dimenResId05 = 2131165244,
	dimenResId06 = 2131165259,
	dimenResId07 = 2131165247,
	dimenResId08 = 2131165232,
	dimenResId09 = 2131165250,
	dimenResId10 = 2131165203,
	dimenResId11 = 2131165249,
	dimenResId12 = 2131165248,
	dimenResId13 = 2131165211,
	dimenResId14 = 2131165199,
	dimenResId15 = 2131165193,
	dimenResId16 = 2131165210,
	dimenResId17 = 2131165205,
	dimenResId18 = 2131165192,
	dimenResId19 = 2131165257,
	dimenResId20 = 2131165246,
	dimenResId21 = 2131165261,
	dimenResId22 = 2131165260,
	dimenResId23 = 2131165213,
	dimenResId24 = 2131165245,
	dimenResId25 = 2131165204,
	dimenResId26 = 2131165233,
	dimenResId27 = 2131165221,
	dimenResId28 = 2131165234,
	dimenResId29 = 2131165191,
	dimenResId30 = 2131165253,
	dimenResId31 = 2131165255,
	dimenResId32 = 2131165186,
	dimenResId33 = 2131165194,
	dimenResId34 = 2131165243,
	dimenResId35 = 2131165235,
	dimenResId36 = 2131165258,
	dimenResId37 = 2131165251,
	dimenResId38 = 2131165208,
	dimenResId39 = 2131165201,
	dimenResId40 = 2131165236,
	dimenResId41 = 2131165184,
	dimenResId42 = 2131165256,
	dimenResId43 = 2131165215,
	dimenResId44 = 2131165188,
	dimenResId45 = 2131165254;

}
