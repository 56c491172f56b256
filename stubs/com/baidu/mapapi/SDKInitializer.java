// Stand-in for the Baidu map SDK initializer: records the context and coordinate type.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;
    private static CoordType coordType;

    public static void initialize(Context c) { context = c; }
    public static void setCoordType(CoordType t) { coordType = t; }
}
