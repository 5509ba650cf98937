/*
 * Keeps thirty-nine int identifier constants in a class separate from IntegerIds, whose single
 * constant reuses the name integerResId01 with another value. The values here run from
 * integerResId36 at 2130903042 to integerResId27 at 2130903327.
 */
package app.resource.ids;

/**
 * Both classes declare integerResId01, set to 2130903161 here and 2130968576 there. A static
 * import of both names therefore clashes, so callers must qualify the constant with its class
 * name.
 */
public final class IntegerIds2 {
	
	/** Kaynak kimliği sabitleri. **/
	public static final int 
	integerResId01 = 2130903161,
	integerResId02 = 2130903068,
	integerResId03 = 2130903045,
	integerResId04 = 2130903115,
	integerResId05 = 2130903197,
	integerResId06 = 2130903257,
	integerResId07 = 2130903124,
	integerResId08 = 2130903265,
	integerResId09 = 2130903072,
	integerResId10 = 2130903264,
	integerResId11 = 2130903258,
	integerResId12 = 2130903107,
	integerResId13 = 2130903064,
	integerResId14 = 2130903050,
	integerResId15 = 2130903085,
	integerResId16 = 2130903078,
	integerResId17 = 2130903049,
	integerResId18 = 2130903246,
	integerResId19 = 2130903114,
	integerResId20 = 2130903220,
	integerResId21 = 2130903077,
	integerResId22 = 2130903125,
	integerResId23 = 2130903123,
	integerResId24 = 2130903126,
	integerResId25 = 2130903048,
	integerResId26 = 2130903304,
	integerResId27 = 2130903327,
	integerResId28 = 2130903043,
	integerResId29 = 2130903052,
	integerResId30 = 2130903165,
	integerResId31 = 2130903130,
	integerResId32 = 2130903277,
	integerResId33 = 2130903079,
	integerResId34 = 2130903071,
	integerResId35 = 2130903145,
	integerResId36 = 2130903042,
	integerResId37 = 2130903121,
	integerResId38 = 2130903047,
	integerResId39 = 2130903326;

}
