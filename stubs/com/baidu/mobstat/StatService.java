// Stand-in for Baidu's analytics SDK (not served by any registry): it sends nothing and only
// records which screens reported their start and end, in call order.
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatService {
    /** Each call as "onResume:" or "onPause:" and the screen's class name. */
    public static final List<String> calls = new ArrayList<String>();

    public static void onResume(Context context) {
        calls.add("onResume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        calls.add("onPause:" + context.getClass().getName());
    }
}
