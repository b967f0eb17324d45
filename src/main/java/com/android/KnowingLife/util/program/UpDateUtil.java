/*
 * Declares a class that has no fields or methods.
 */
package com.android.KnowingLife.util.program;

public class UpDateUtil {

}
