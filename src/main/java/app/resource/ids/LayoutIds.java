/*
 * Lists twenty int identifier constants for other code to pass by name.
 */
package app.resource.ids;

/**
 * Kaynak kimliği sabitleri.
 */
public final class LayoutIds {
	
	/**
	 * Nineteen values fall between 2131427328 (layoutResId18) and 2131427355 (layoutResId03),
	 * while layoutResId19, at 2131427384, lies well outside that run.
	 */
	public static final int 
	layoutResId01  = 2131427344,
	layoutResId02  = 2131427331,
	layoutResId03  = 2131427355,
	layoutResId04  = 2131427346,
	layoutResId05  = 2131427352,
	layoutResId06  = 2131427343,
	layoutResId07  = 2131427341,
	layoutResId08  = 2131427351,
	layoutResId09  = 2131427349,
	layoutResId10  = 2131427340,
	layoutResId11  = 2131427353,
	layoutResId12  = 2131427347,
	layoutResId13  = 2131427339,
	layoutResId14  = 2131427330,
	layoutResId15  = 2131427342,
	layoutResId16  = 2131427350,
	layoutResId17  = 2131427345,
	layoutResId18  = 2131427328,
	layoutResId19  = 2131427384,
	layoutResId20  = 2131427333;
}
