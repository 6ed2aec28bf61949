/*
 * Two static fields and no methods; sMsg starts null and sType 0 until set.
 */
package com.galnono;

/**
 * Filled by the native decrypt (AdNativeUtils.b): the unit-id JSON and its level. While sMsg is
 * null, InnerInfo keeps its own text.
 */
public class AdInfoUtils {
    public static String sMsg;
    public static int sType;
}
