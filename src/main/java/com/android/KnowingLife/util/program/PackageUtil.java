/*
 * Holds the security code that every request signature copies in.
 */
package com.android.KnowingLife.util.program;

public class PackageUtil {

    public static String SecurityCode = "YOUR_SECURITY_CODE";

}
