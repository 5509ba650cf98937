/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.jaltalor.common;

public class Placeholder {
}
