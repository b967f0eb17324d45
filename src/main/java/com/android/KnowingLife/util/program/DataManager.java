/*
 * Declares an empty class that has no members of its own.
 */
package com.android.KnowingLife.util.program;

public class DataManager {
}
