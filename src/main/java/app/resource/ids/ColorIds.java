/*
 * Groups fifteen int identifier constants in one final class. They are compile-time constants, so
 * each class that reads them gets the value copied in when it is compiled, and an edit here
 * reaches those classes only after they are recompiled.
 */
package app.resource.ids;

public final class ColorIds {
	
	/**
	 * Kaynak kimliği sabitleri.
	 */
	public static final int 
	colorResId01 = 2131099708,
	colorResId02 = 2131099670,
	colorResId03 = 2131100171,
	colorResId04 = 2131099707,
	colorResId05 = 2131099702,
	colorResId06 = 2131100174,
	colorResId07 = 2131099690,
	colorResId08 = 2131100172,
	colorResId09 = 2131099689,
	colorResId10 = 2131099658,
	colorResId11 = 2131099703,
	colorResId12 = 2131100175,
	colorResId13 = 2131099709,
	colorResId14 = 2131099657,
	colorResId15 = 2131099671;

}
