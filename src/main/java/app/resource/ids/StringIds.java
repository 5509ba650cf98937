/*
 * Holds twelve int identifier constants, readable by name from any package.
 */
package app.resource.ids;

/**
 * Kaynak kimliği sabitleri.
 */
public final class StringIds {
	
	/**
	 * Values run from 2131623937 (stringResId11) to 2131623957 (stringResId03) and do not follow
	 * name order.
	 */
	public static final int 
	stringResId01 = 2131623952,
	stringResId02 = 2131623945,
	stringResId03 = 2131623957,
	stringResId04 = 2131623951,
	stringResId05 = 2131623949,
	stringResId06 = 2131623948,
	stringResId07 = 2131623947,
    stringResId08 = 2131623944,
    stringResId09 = 2131623950,
    stringResId10 = 2131623953,
    stringResId11 = 2131623937,
    stringResId12 = 2131623946;

}
