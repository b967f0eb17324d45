/*
 * Maps a company type code to a label: 0, 1 and 2 give CUSTOM, WORK and OTHER, and every other
 * code returns UNKNOWN.
 */
package com.android.KnowingLife.util.program;

public class CompanyType {
    public static String getActualType(int type){
        String actualType = "UNKNOWN";
        switch (type){
            case 0 :
                actualType = "CUSTOM";
                break;
            case 1 :
                actualType = "WORK" ;
                break;
            case 2 :
                actualType = "OTHER";
                break;
        }
        return actualType;
    }
}
