// Stand-in for Baidu's push SDK (not served by any registry): it connects to nothing and only
// records that push was started, with the key it was given.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    /** The api keys of the startWork calls, in call order. */
    public static final List<String> startedKeys = new ArrayList<String>();

    /**
     * Context and login type are ignored; the real SDK uses both.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        startedKeys.add(apiKey);
    }
}
