/*
 * Holds seven string arrays of ad identifiers, each starting as an empty array rather than null.
 * copy builds an independent set, merge overwrites only the categories the other set has
 * non-empty, and isEmpty reports whether every one of the seven is null or empty. Equality is
 * decided by comparing toString output, so two sets count as equal exactly when their joined text
 * matches.
 */
package com.ads.model;

import androidx.annotation.NonNull;

import com.StringDecoder;
import com.alibaba.fastjson.annotation.JSONField;
import com.jaltalor.common.StringUtils;

public class AdIdSet {
    public String[] cpIds = new String[0];
    public String[] hfIds = new String[0];
    public String[] jlIds = new String[0];
    public String[] kpIds = new String[0];
    public String[] qpIds = new String[0];
    public String[] xftbIds = new String[0];
    public String[] ysIds = new String[0];

    /**
     * Used by merge: a null or zero-length incoming array counts as absent, so it never replaces
     * the ids already held.
     */
    private boolean checkArrayIsNotEmpty(String[] array) {
        return array != null && array.length > 0;
    }

    /**
     * The exact negation of checkArrayIsNotEmpty, so null counts as empty.
     */
    private boolean isIdsEmpty(String[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Each array of the new set is the result of StringUtils.copyArray, so reassigning a field on
     * the result leaves this set unchanged.
     */
    public AdIdSet copy() {
        AdIdSet cpy = new AdIdSet();
        cpy.cpIds = StringUtils.copyArray(this.cpIds);
        cpy.hfIds = StringUtils.copyArray(this.hfIds);
        cpy.jlIds = StringUtils.copyArray(this.jlIds);
        cpy.kpIds = StringUtils.copyArray(this.kpIds);
        cpy.qpIds = StringUtils.copyArray(this.qpIds);
        cpy.xftbIds = StringUtils.copyArray(this.xftbIds);
        cpy.ysIds = StringUtils.copyArray(this.ysIds);
        return cpy;
    }

    /**
     * Excluded from fastjson serialization so this derived flag is not written out beside the
     * arrays.
     */
    @JSONField(serialize = false)
    public boolean isEmpty() {
        return isIdsEmpty(cpIds) && isIdsEmpty(hfIds) && isIdsEmpty(jlIds) && isIdsEmpty(kpIds) && isIdsEmpty(qpIds) && isIdsEmpty(xftbIds) && isIdsEmpty(ysIds);
    }

    /**
     * another must not be null, or the call throws a NullPointerException; the result rests
     * entirely on the toString text of both sets.
     */
    public boolean isEqual(AdIdSet another) {
        return this.toString().equals(another.toString());
    }

    /**
     * Works category by category: if this holds kpIds {k1} and another holds kpIds {} and hfIds
     * {h2}, the result keeps kpIds {k1} and takes a copy of {h2} as hfIds, so an empty array in
     * another can never clear ids here.
     */
    public void merge(AdIdSet another) {
        if (checkArrayIsNotEmpty(another.cpIds)) this.cpIds = StringUtils.copyArray(another.cpIds);
        if (checkArrayIsNotEmpty(another.hfIds)) this.hfIds = StringUtils.copyArray(another.hfIds);
        if (checkArrayIsNotEmpty(another.jlIds)) this.jlIds = StringUtils.copyArray(another.jlIds);
        if (checkArrayIsNotEmpty(another.kpIds)) this.kpIds = StringUtils.copyArray(another.kpIds);
        if (checkArrayIsNotEmpty(another.qpIds)) this.qpIds = StringUtils.copyArray(another.qpIds);
        if (checkArrayIsNotEmpty(another.xftbIds)) this.xftbIds = StringUtils.copyArray(another.xftbIds);
        if (checkArrayIsNotEmpty(another.ysIds)) this.ysIds = StringUtils.copyArray(another.ysIds);
    }

    @NonNull
    @Override
    public String toString() {
        // Concatenates the arrays in field order, cpIds through ysIds, each joined with a
        // separator from StringDecoder and preceded by a prefix from StringDecoder; isEqual
        // depends on this text.
        return "" + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + String.join(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")), this.cpIds) + "" + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + String.join(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")), this.hfIds) + "" + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + String.join(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")), this.jlIds) + "" + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + String.join(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")), this.kpIds) + "" + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + String.join(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")), this.qpIds) + "" + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + String.join(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")), this.xftbIds) + "" + StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")) + String.join(StringDecoder.decode(new byte[]{}, StringDecoder.decode(new byte[]{}, "")), this.ysIds) + "";
    }
}
