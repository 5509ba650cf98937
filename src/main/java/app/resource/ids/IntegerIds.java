package app.resource.ids;

/**
 * This class and IntegerIds2 both declare integerResId01 with different values. Statically
 * importing both makes the bare name ambiguous, so qualify it with the class.
 */
public final class IntegerIds {
	
	/** Kaynak kimliği sabiti. **/
	public static final int integerResId01 = 2130968576;

}
