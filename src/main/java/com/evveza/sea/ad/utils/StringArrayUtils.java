package com.evveza.sea.ad.utils;

/**
 * 字符串方法数组
 */
public class StringArrayUtils {
    /**
     * 字符串数组扫描
     * @param array 字符串数组
     */
    public static void scanStrings(String[] array, String message) {
        // This loop only walks the array and does nothing with each element or with message. A
        // null array throws NullPointerException.
        for (String s : array) {
        }
    }

    /**
     * 字符串数组遍历
     * @param array 字符串数组
     */
    public static void walkStrings(String[] array, String message) {
        // This only walks the array, and message is not used. A null array throws.
        for (String ignored : array) {
        }
    }

    /**
     * 字符串数组扫描
     * @param array 字符串数组
     */
    public static void sweepStrings(String[] array, String message) {
        for (String ignored : array) {
        }
    }

    /**
     * 字符串数组访问
     * @param array 字符串数组
     */
    public static void visitStrings(String[] array, String message) {
        for (String ignored : array) {
        }
    }

    /**
     * 字符串数组略读
     * @param array 字符串数组
     */
    public static void skimStrings(String[] array, String message) {
        for (String ignored : array) {
        }
    }
}
