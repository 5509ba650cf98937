// Stand-in for FloatingX (floating window library): the scope a floating view lives in.
package com.petterp.floatingx.assist;

public enum FxScopeType {
    APP
}
