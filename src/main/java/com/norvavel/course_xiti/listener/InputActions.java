/*
 * Callbacks for an input bar: a flag-button press, and a send press carrying the typed text.
 */
package com.norvavel.course_xiti.listener;

import android.text.Editable;

public interface InputActions {
    void onClickFlagButton();

    void onClickSendButton(Editable input);
}
