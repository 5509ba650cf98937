/*
 * Holds 65 compile-time int constants, all distinct, ranging from 2131230726 in viewId57 to
 * 2131230933 in viewId26, in an order unrelated to their numeric values.
 */
package app.resourceids;

public final class ViewIds {
  /**
   * Because all values are distinct compile-time constants, any of them can share a single switch
   * as case labels; readers inline each value, so changing one requires recompiling those readers.
   */
  public static final int viewId01 = 2131230752;

  public static final int viewId02 = 2131230735;

  /**
   * viewId03 sits in an unbroken run of fifteen values, 2131230915 to 2131230929, spread across
   * viewId34, viewId58, viewId23, viewId06, viewId03, viewId63, viewId52, viewId11, viewId41,
   * viewId60, viewId20, viewId32, viewId10, viewId42 and viewId30.
   */
  public static final int viewId03 = 2131230919;

  public static final int viewId04 = 2131230728;

  public static final int viewId05 = 2131230744;

  public static final int viewId06 = 2131230918;

  public static final int viewId07 = 2131230754;

  public static final int viewId08 = 2131230857;

  public static final int viewId09 = 2131230757;

  public static final int viewId10 = 2131230927;

  public static final int viewId11 = 2131230922;

  public static final int viewId12 = 2131230747;

  public static final int viewId13 = 2131230769;

  public static final int viewId14 = 2131230737;

  public static final int viewId15 = 2131230767;

  public static final int viewId16 = 2131230758;

  public static final int viewId17 = 2131230742;

  public static final int viewId18 = 2131230734;

  public static final int viewId19 = 2131230732;

  public static final int viewId20 = 2131230925;

  public static final int viewId21 = 2131230741;

  public static final int viewId22 = 2131230739;

  public static final int viewId23 = 2131230917;

  public static final int viewId24 = 2131230731;

  public static final int viewId25 = 2131230840;

  public static final int viewId26 = 2131230933;

  public static final int viewId27 = 2131230756;

  /**
   * viewId29, viewId28 and viewId54 hold the consecutive values 2131230869 to 2131230871; a new
   * constant must avoid these and every other value here to keep all of them distinct.
   */
  public static final int viewId28 = 2131230870;

  public static final int viewId29 = 2131230869;

  public static final int viewId30 = 2131230929;

  public static final int viewId31 = 2131230743;

  public static final int viewId32 = 2131230926;

  public static final int viewId33 = 2131230755;

  public static final int viewId34 = 2131230915;

  public static final int viewId35 = 2131230738;

  public static final int viewId36 = 2131230882;

  public static final int viewId37 = 2131230748;

  public static final int viewId38 = 2131230746;

  public static final int viewId39 = 2131230749;

  public static final int viewId40 = 2131230730;

  public static final int viewId41 = 2131230923;

  public static final int viewId42 = 2131230928;

  public static final int viewId43 = 2131230776;

  public static final int viewId44 = 2131230883;

  public static final int viewId45 = 2131230797;

  public static final int viewId46 = 2131230727;

  public static final int viewId47 = 2131230733;

  public static final int viewId48 = 2131230753;

  public static final int viewId49 = 2131230750;

  public static final int viewId50 = 2131230856;

  public static final int viewId51 = 2131230770;

  public static final int viewId52 = 2131230921;

  public static final int viewId53 = 2131230740;

  public static final int viewId54 = 2131230871;

  public static final int viewId55 = 2131230736;

  public static final int viewId56 = 2131230751;

  /**
   * viewId57 holds the smallest value, which begins a run of 33 consecutive values up to
   * 2131230758.
   */
  public static final int viewId57 = 2131230726;

  public static final int viewId58 = 2131230916;

  public static final int viewId59 = 2131230836;

  public static final int viewId60 = 2131230924;

  public static final int viewId61 = 2131230745;

  public static final int viewId62 = 2131230729;

  public static final int viewId63 = 2131230920;

  public static final int viewId64 = 2131230932;

  /**
   * viewId65 and viewId43 hold the adjacent values 2131230777 and 2131230776.
   */
  public static final int viewId65 = 2131230777;
}
