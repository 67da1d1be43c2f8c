/*
 * Runtime checks that throw unchecked exceptions: test on a false condition, and classpath when a
 * named class cannot be loaded.
 */
package com.brarevio.internal.util;

public class Assert {
    public static void test(boolean condition, String msg) {
        if (!condition) {
            throw new RuntimeException("Assertion Failed: " + msg);
        }
    }

    public static void classpath(String classpath, String msg) {
        try {
            Assert.test(Class.forName(classpath) != null, msg);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(msg, e);
        }
    }
}
