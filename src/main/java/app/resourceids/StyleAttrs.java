/*
 * Pairs int constants between 0 and 11, many of them repeated, with six int arrays of lengths 2,
 * 5, 7, 10, 12 and 2, each sorted ascending. attrArray02 ends with AttrIds.attrId3 and attrId2 and
 * shares its first entry with attrArray06.
 */
package app.resourceids;

public final class StyleAttrs {
  /**
   * Values repeat; attrInt02, attrInt11 and attrInt12 are all 0, for example, so these constants
   * cannot sit together as case labels in one switch.
   */
  public static final int attrInt01 = 1;

  public static final int attrInt02 = 0;

  public static final int attrInt03 = 2;

  public static final int attrInt04 = 1;

  public static final int attrInt05 = 4;

  public static final int attrInt06 = 5;

  public static final int attrInt07 = 7;

  public static final int attrInt08 = 3;

  public static final int attrInt09 = 6;

  public static final int attrInt10 = 5;

  public static final int attrInt11 = 0;

  public static final int attrInt12 = 0;

  public static final int attrInt13 = 4;

  public static final int attrInt14 = 5;

  public static final int attrInt15 = 3;

  public static final int attrInt16 = 0;

  public static final int attrInt17 = 3;

  public static final int attrInt18 = 1;

  public static final int attrInt19 = 2;

  public static final int attrInt20 = 4;

  public static final int attrInt21 = 6;

  public static final int attrInt22 = 4;

  public static final int attrInt23 = 7;

  public static final int attrInt24 = 2;

  /**
   * At 11, attrInt26 is the largest value; as an array position it fits only attrArray05, the one
   * array with more than 11 entries.
   */
  public static final int attrInt25 = 9;

  public static final int attrInt26 = 11;

  public static final int attrInt27 = 0;

  public static final int attrInt28 = 8;

  public static final int attrInt29 = 1;

  public static final int attrInt30 = 8;

  public static final int attrInt31 = 6;

  public static final int attrInt32 = 2;

  public static final int attrInt33 = 9;

  public static final int attrInt34 = 3;

  public static final int attrInt35 = 1;

  public static final int attrInt36 = 10;

  /**
   * Arrays are not compile-time constants, so readers load them from this class at run time;
   * inserting an entry shifts the position of every later entry.
   */
  public static final int[] attrArray01 = new int[] {
    2130903256,
    2130903268
  };

  public static final int[] attrArray02 = new int[] {
    16843173,
    16843551,
    16844359,
    2130903081,
    2130903203
  };

  public static final int[] attrArray03 = new int[] {
    2130903177,
    2130903178,
    2130903179,
    2130903180,
    2130903181,
    2130903182,
    2130903183
  };

  public static final int[] attrArray04 = new int[] {
    16844082,
    16844083,
    16844095,
    16844143,
    16844144,
    2130903175,
    2130903184,
    2130903185,
    2130903186,
    2130903334
  };

  public static final int[] attrArray05 = new int[] {
    16843165,
    16843166,
    16843169,
    16843170,
    16843171,
    16843172,
    16843265,
    16843275,
    16844048,
    16844049,
    16844050,
    16844051
  };

  public static final int[] attrArray06 = new int[] {
    16843173,
    16844052
  };
}
