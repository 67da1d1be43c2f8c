/*
 * Plain int codes for screens, with distinct values starting at zero.
 */
package com.telrozo.core.util;

public class ScreenName {

    public static final int ANY = 0;
    public static final int FIXTURE = 1;
    public static final int MATCH = 2;
}
