package com.android.KnowingLife.sht;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * A generated permission name; change it through the manifest, not here.
     */
    public static final class permission {
        public static final java.lang.String sht = "getui.permission.GetuiService.com.android.KnowingLife.sht";
    }
}
