package com.zenradex.Common;

/**
 * The app's one prefs file and the keys that the location service writes.
 */
public class Common_Constant {
    public static final String PREF_NAME = "BhumiPref";
    public static final String USER_LATTITUDES = "UserLattitudes";
    public static final String USER_LONGITUDES = "UserLongitudes";
}
