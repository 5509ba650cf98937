/*
 * Holds a marker annotation kept only in source and not stored in class files.
 */
package com.jaltalor.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class TimeConstants {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {
    }
}
