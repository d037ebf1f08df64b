/*
 * Callback pair that delivers a string result or signals that the result was cleared.
 */
package com.norvavel.course_xiti.listener;

public interface ResultCallback {
    void onResult(String result);

    void onClear();
}
