// Stand-in for FloatingX (floating window library): its (obfuscated) helper and builder, holding what
// com.floating.control.FloatingManager needs to put the floating view on screen. Edge adsorption, the
// adsorb direction and the scope are taken but not acted on: the stand-in's view does not move.
package com.petterp.floatingx.assist.helper;

import android.content.Context;

import com.petterp.floatingx.assist.FxScopeType;

public final class oQoOQOo_2 {
    public final String tag;
    public final int layoutId;
    public final int gravity;
    public final int topMargin;
    public final int rightMargin;

    private oQoOQOo_2(Builder b) {
        tag = b.tag;
        layoutId = b.layoutId;
        gravity = b.gravity;
        topMargin = b.topMargin;
        rightMargin = b.rightMargin;
    }

    public static Builder O00o0oQ() {
        return new Builder();
    }

    public static final class Builder {
        private String tag = "";
        private int layoutId;
        private int gravity;
        private int topMargin;
        private int rightMargin;

        /** Edge adsorption on or off. */
        public Builder oQOO0oo(boolean edgeAdsorb) {
            return this;
        }

        public Builder O00o0oQ(Context context) {
            return this;
        }

        public Builder QQ0OoO0(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder peltaLia(boolean enable) {
            return this;
        }

        public Builder O0oO00o(int adsorbDirection) {
            return this;
        }

        /** android.view.Gravity flags. */
        public Builder Qo0oOO0(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Margins in px. */
        public Builder Oo0QOOQ(int topMargin, int rightMargin) {
            this.topMargin = topMargin;
            this.rightMargin = rightMargin;
            return this;
        }

        public Builder Q00O00Q(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder OQ00QOQ(FxScopeType scope) {
            return this;
        }

        public oQoOQOo_2 o00oQo0() {
            return new oQoOQOo_2(this);
        }
    }
}
