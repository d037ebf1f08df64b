package com.libs.baselibs.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Callbacks for the two buttons of CommonSystemDialogFragment; the implementer decides whether to
 * dismiss.
 */
public interface FragmentClickListener {
    
    /**
     * 左边按钮被点击回调
     *
     * @param dialogFragment
     * @param data
     */
    void onPositiveClick(DialogFragment dialogFragment, Object data);    
    
    /**
     * 右边按钮被点击回调
     *
     * @param dialogFragment
     * @param data
     */
    void onNegativeClick(DialogFragment dialogFragment, Object data);    
    
}
