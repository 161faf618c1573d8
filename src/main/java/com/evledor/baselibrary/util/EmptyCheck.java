/*
 * Counts null, empty and all-whitespace text as empty, since trim removes leading and trailing
 * spaces and control characters.
 */
package com.evledor.baselibrary.util;

public class EmptyCheck {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
