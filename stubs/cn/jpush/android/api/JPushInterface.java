// Stand-in for the JPush push SDK: records what the app passes and sends nothing.
package cn.jpush.android.api;

import android.content.Context;
import java.util.Set;

public class JPushInterface {
    private static boolean debugMode, inited;
    private static String alias;
    private static Set<String> tags;

    public static void setDebugMode(boolean debug) { debugMode = debug; }
    public static void init(Context context) { inited = true; }
    public static void setAlias(Context context, int sequence, String a) { alias = a; }
    public static void setTags(Context context, int sequence, Set<String> t) { tags = t; }

    public static String getAlias() { return alias; }
    public static Set<String> getTags() { return tags; }
}
