/*
 * Holds a result code, a block of numeric and string settings, and an AdIdSet. copy builds a new
 * result field by field, and isDataEqual compares two settings blocks through the string built by
 * dataToString. A new settings field must therefore be added to both copy and dataToString to take
 * part.
 */
package com.ads.model;

import com.StringDecoder;

public class AdResult {
    public int code;
    public AdResultData data = new AdResultData();
    public AdIdSet adData = new AdIdSet();

    /**
     * Appends c00 through c11, then ds, then b01, each behind a label from StringDecoder; a null
     * ds becomes the text null instead of failing, but a null data throws.
     */
    public static String dataToString(AdResultData data) {
        return "" + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + data.c00 + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + data.c01 + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + data.c02 + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + data.c03 + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + data.c04 + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + data.c05 + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + data.c06 + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + data.c07 + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + data.c08 + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + data.c09 + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + data.c10 + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + data.c11 + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + data.ds + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + data.b01 + "";
    }

    /**
     * Writes every settings field into the fresh AdResultData instead of sharing the data object,
     * so later edits to the copy's data leave this one alone; adData goes through AdIdSet.copy.
     */
    public AdResult copy() {
        AdResult cpy = new AdResult();
        cpy.code = this.code;
        cpy.data.c00 = this.data.c00;
        cpy.data.c01 = this.data.c01;
        cpy.data.c02 = this.data.c02;
        cpy.data.c03 = this.data.c03;
        cpy.data.c04 = this.data.c04;
        cpy.data.c05 = this.data.c05;
        cpy.data.c06 = this.data.c06;
        cpy.data.c07 = this.data.c07;
        cpy.data.c08 = this.data.c08;
        cpy.data.c09 = this.data.c09;
        cpy.data.c10 = this.data.c10;
        cpy.data.c11 = this.data.c11;
        cpy.data.ds = this.data.ds;
        cpy.data.b01 = this.data.b01;
        cpy.adData = this.adData.copy();
        return cpy;
    }

    /**
     * Returns false for null; otherwise the blocks are equal when their dataToString texts match,
     * and code and adData play no part.
     */
    public boolean isDataEqual(AdResultData another) {
        return another != null && dataToString(this.data).equals(dataToString(another));
    }

    /**
     * Defaults differ by field: c04 and c10 start at 1, c07 at 20, c08 at 10, c06 at an empty
     * string, ds at null, and the rest at 0.
     */
    public static class AdResultData {
        public int c00 = 0;
        public int c01 = 0;
        public int c02 = 0;
        public int c03 = 0;
        public int c04 = 1;
        public int c05 = 0;
        public String c06 = "";
        public int c07 = 20;
        public int c08 = 10;
        public int c09 = 0;
        public int c10 = 1;
        public int c11 = 0;
        public String ds;

        public int b01 = 0;
    }
}
