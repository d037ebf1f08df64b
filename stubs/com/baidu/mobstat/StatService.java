/*
 * Stand-in for Baidu Mobile Stat (com.baidu.mobstat), an analytics service: the served SDK sends
 * its logs to Baidu's server and its classes fail the JVM's bytecode verifier on this host.
 * Events are only written to the log.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class StatService {

    public static void onEvent(Context context, String eventId, String label, int acc) {
        onEvent(context, eventId, label, acc, null);
    }

    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
        Log.i("StatService", "event " + eventId + " " + label + " x" + acc + (attributes == null ? "" : " " + attributes));
    }
}
