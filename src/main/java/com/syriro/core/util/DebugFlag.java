/*
 * Reports debug mode; isDebug always returns false.
 */
package com.syriro.core.util;

public class DebugFlag {

    public static boolean isDebug() {
        return false;
    }

}
