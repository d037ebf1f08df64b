/*
 * Declares three callbacks for a dialog's confirm, cancel and dismiss outcomes; each takes no
 * argument and returns nothing.
 */
package com.norvavel.course_xiti.listener;

public interface DialogActions {
    void onConfirm();

    void onCancel();

    void onDismiss();
}
