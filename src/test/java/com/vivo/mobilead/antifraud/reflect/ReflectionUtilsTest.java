/*
 * Tests ReflectionUtils on private members. Fields and methods declared only on Base must be found
 * through a Child instance. Static methods are reached by class name, with typed arguments. An
 * exception thrown by the called method, or a missing field, method or class, reaches the caller
 * as that same exception type rather than wrapped.
 */
package com.vivo.mobilead.antifraud.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ReflectionUtilsTest {
    /**
     * Every member is private, so the helpers must make declared members accessible, not just read
     * public ones.
     */
    static class Base {
        private int secret = 7;

        private String greet(String name) {
            return "hi " + name;
        }

        private void fail() {
            throw new IllegalStateException("boom");
        }

        private static String kind() {
            return "base";
        }
    }

    /**
     * Child declares none of Base's members, so finding secret, greet and fail means walking up to
     * the superclass.
     */
    static class Child extends Base {
        /**
         * Takes Integer rather than int, so the argument types passed must match the boxed type.
         */
        private static String make(String s, Integer n) {
            return s + n;
        }
    }

    @Test
    public void findsPrivateMembersUpTheClassChainAndStaticsByClassName() {
        Child child = new Child();
        assertEquals(7, ReflectionUtils.getFieldValue(child, "secret"));
        // The parameter types choose the overload, and the argument array is passed in the same
        // order.
        assertEquals("hi ann", ReflectionUtils.invokeMethodWithArgs(child, "greet", new Class[]{String.class}, new Object[]{"ann"}));
        assertEquals("base", ReflectionUtils.invokeStaticMethod(Child.class.getName(), "kind"));
        assertEquals("a1", ReflectionUtils.invokeStaticMethodWithArgs(Child.class.getName(), "make",
                new Class[]{String.class, Integer.class}, new Object[]{"a", 1}));
        // Base declares one field, so the first declared field must be secret.
        assertEquals("secret", ReflectionUtils.listDeclaredFieldsByName(Base.class.getName())[0].getName());
    }

    @Test
    public void rethrowsErrorsUnwrapped() {
        // The message "boom" reaching the test shows the IllegalStateException is rethrown as
        // itself, not wrapped in the reflection exception.
        assertEquals("boom", assertThrows(IllegalStateException.class, () -> ReflectionUtils.invokeMethod(new Child(), "fail")).getMessage());
        assertThrows(NoSuchMethodException.class, () -> ReflectionUtils.invokeMethod(new Child(), "missing"));
        assertThrows(NoSuchFieldException.class, () -> ReflectionUtils.getFieldValue(new Child(), "missing"));
        assertThrows(ClassNotFoundException.class, () -> ReflectionUtils.invokeStaticMethod("no.such.Clazz", "kind"));
        // An instance method called as a static one has no receiver.
        assertThrows(NullPointerException.class, () -> ReflectionUtils.invokeStaticMethod(Base.class.getName(), "fail"));
    }
}
