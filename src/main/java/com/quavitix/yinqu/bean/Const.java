/*
 * Static, writable location fields shared by all code in the process; the coordinates start at 0.0
 * and STATUS at false.
 */
package com.quavitix.yinqu.bean;

public class Const {

    public static String ADDRESS = "";

    public static String COUNTRY = "";

    public static String PROVINCE = "";

    public static String CITY = "";

    public static String DISTRICT = "";

    public static String STREET = "";

    public static double LATITUDE;

    public static double LONGITUDE;

    public static boolean STATUS = false;

}
