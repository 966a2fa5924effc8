/*
 * Holds one shared static string used as an ad unit identifier.
 */
package com.obdarel.eazylearning.util;

public class MyUtils {

    public static String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000" ;
}
