/*
 * Reaches fields and methods by name through reflection, either on an object's runtime class or on
 * a class loaded by name. Each member is made accessible before it is read or invoked. Public
 * entry points resolve the member with findField or findMethod, which try public lookup, then
 * declared lookup, then the superclass chain. They then pass it to readFieldValue or
 * invokeResolved. Any failure, including class loading and lookup errors, escapes unwrapped
 * through sneakyThrow, so callers see the original exception type without it being declared.
 */
package com.vivo.mobilead.antifraud.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionUtils {
    /**
     * A null obj fails at getClass with NullPointerException. The null paramTypes is treated as an
     * empty array, so only a no-argument method matches.
     */
    public static Object invokeMethod(Object obj, String methodName) {
        Class<?> clazz = obj.getClass();
        Method method = findMethod(clazz, methodName, null);
        return invokeResolved(obj, method);
    }

    public static Object invokeMethodWithArgs(Object obj, String methodName, Class[] paramTypes,
        Object[] params) {
        Class<?> clazz = obj.getClass();
        Method method = findMethod(clazz, methodName, paramTypes);
        return invokeResolved(obj, method, params);
    }

    private static Object invokeResolved(Object obj, Method method, Object... params) {
        try {
            // Without setAccessible, a non-public method found by getDeclaredMethod would make
            // invoke throw IllegalAccessException.
            method.setAccessible(true);
            return method.invoke(obj, params);
        } catch (Throwable throwable) {
            // Exceptions from the target method arrive wrapped in InvocationTargetException and
            // are rethrown unwrapped.
            throw sneakyThrow(throwable instanceof InvocationTargetException ? throwable.getCause() : throwable);
        }
    }

    public static Object invokeStaticMethod(String className, String methodName) {
        try {
            Class clazz = Class.forName(className);
            Method method = findMethod(clazz, methodName, null);
            // A null receiver suits only static methods; if the name resolves to an instance
            // method, invoke throws NullPointerException, which passes through unchanged.
            return invokeResolved(null, method);
        } catch (Throwable throwable) {
            // By this point exceptions from the target are already unwrapped by invokeResolved, so
            // this catch mainly rethrows ClassNotFoundException from Class.forName.
            throw sneakyThrow(throwable);
        }
    }

    public static Object invokeStaticMethodWithArgs(String className, String methodName,
        Class[] paramTypes, Object[] params) {
        try {
            Class clazz = Class.forName(className);
            Method method = findMethod(clazz, methodName, paramTypes);
            return invokeResolved(null, method, params);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Looks up public fields first, then declared ones, walking up the superclass chain.
    private static Field findField(Class clazz, String fieldName) {
        try {
            try {
                // getField already covers inherited public fields; getDeclaredField adds this
                // class's non-public ones. For example, a private field of a parent class fails
                // both lookups on the child and is found one recursion level up.
                return clazz.getField(fieldName);
            } catch (NoSuchFieldException ex) {
                try {
                    return clazz.getDeclaredField(fieldName);
                } catch (NoSuchFieldException ex1) {
                    if (clazz.getSuperclass() != null) {
                        return findField(clazz.getSuperclass(), fieldName);
                    }
                    // Reached only once the chain has no superclass left, so the exception thrown
                    // is the one from the topmost class searched.
                    throw ex1;
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Looks up public methods first, then declared ones, walking up the superclass chain.
    private static Method findMethod(Class clazz, String methodName, Class[] paramTypes) {
        try {
            try {
                // Parameter types must match exactly: a method taking int needs int.class, and
                // Integer.class will not find it.
                return clazz.getMethod(methodName, paramTypes);
            } catch (NoSuchMethodException ex) {
                try {
                    return clazz.getDeclaredMethod(methodName, paramTypes);
                } catch (NoSuchMethodException ex1) {
                    if (clazz.getSuperclass() != null) {
                        return findMethod(clazz.getSuperclass(), methodName, paramTypes);
                    } else {
                        throw ex1;
                    }
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Field[] listDeclaredFields(Class clazz) {
        return clazz.getDeclaredFields();
    }

    private static Field[] listFieldsOfObject(Object obj) {
        Class<?> clazz = obj.getClass();
        // Only fields declared on the runtime class itself, not inherited ones.
        return clazz.getDeclaredFields();
    }

    /**
     * Unlike findField, there is no superclass walk: only fields declared directly by the named
     * class are returned, in no guaranteed order.
     */
    public static Field[] listDeclaredFieldsByName(String className) {
        try {
            Class clazz = Class.forName(className);
            return listDeclaredFields(clazz);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static Object getFieldValue(Object obj, String fieldName) {
        Class<?> clazz = obj.getClass();
        Field field = findField(clazz, fieldName);
        return readFieldValue(obj, field);
    }

    private static Object getStaticFieldValue(String className, String fieldName) {
        try {
            Class clazz = Class.forName(className);
            Field field = findField(clazz, fieldName);
            // The null receiver reads a static field; an instance field here makes Field.get throw
            // NullPointerException.
            return readFieldValue(null, field);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Object readFieldValue(Object obj, Field field) {
        try {
            field.setAccessible(true);
            return field.get(obj);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is erased and never checked, so t is rethrown as is. The RuntimeException
        // return type only lets callers write "throw sneakyThrow(...)" so the compiler sees the
        // method end; nothing is ever returned.
        throw (T) t;
    }
}
