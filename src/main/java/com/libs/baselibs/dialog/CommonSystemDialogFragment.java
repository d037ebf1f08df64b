/*
 * Shows a dialog built from the dialog_common_system layout, with up to two title lines and two
 * buttons. Any title or button whose text is null or empty is hidden. The texts and the cancelable
 * flag travel in the fragment's argument Bundle. Either newInstance or Builder.build writes them,
 * and readArguments reads them back into fields that initViews then binds. The click listener is
 * not put in the Bundle; it is set on the instance through setListener or its aliases, or by the
 * Builder. The left button reports onPositiveClick and the right one onNegativeClick, each with
 * null data.
 */
package com.libs.baselibs.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.libs.baselibs.R;

/**
 * 通用提示dialog：两行标题，左右两个按钮
 */
public class CommonSystemDialogFragment extends BaseDialogFragment<Integer> {
    
    public static String TAG = "CommonSystemDialog";
    
    /**
     * Bundle keys shared by both newInstance overloads, readArguments and Builder.build; a key
     * changed in one place has to change in all of them.
     */
    private static String KEY_FIRST_TITLE = "firstTitle";
    private static String KEY_SECOND_TITLE = "secondTitle";
    private static String KEY_LEFT_TEXT = "mBtnLeftStr";
    private static String KEY_RIGHT_TEXT = "mBtnRightStr";
    private static String KEY_CANCELABLE = "mIsCancelableStr";
    
    /**
     * Defaults that hold until readArguments overwrites them; a string missing from the arguments
     * becomes null there, which initViews treats like empty text and hides its view.
     */
    private String firstTitle = "";
    private String secondTitle = "";
    private String leftText = "";
    private String rightText = "";
    private boolean cancelable = true;
    /**
     * Kept only on this instance and never in the arguments, so it has to be set on each new
     * instance.
     */
    private FragmentClickListener listener;
    /**
     * Set to this in initViews so the anonymous click handlers can pass the fragment to the
     * listener.
     */
    private DialogFragment fragment;
    
    public CommonSystemDialogFragment() {
    
    }
    
    /**
     * Stores no cancelable key, so readArguments falls back to true and the dialog stays
     * cancelable.
     */
    public static CommonSystemDialogFragment newInstance(String firstTitle, String secondTitle, String leftText, String rightText) {
        Bundle args = new Bundle();
        args.putString(KEY_FIRST_TITLE, firstTitle);
        args.putString(KEY_SECOND_TITLE, secondTitle);
        args.putString(KEY_LEFT_TEXT, leftText);
        args.putString(KEY_RIGHT_TEXT, rightText);
        
        return newFragment(CommonSystemDialogFragment.class, args);
    }
    
    /**
     * Same as the four-argument form, but it also stores cancelable; passing false also makes
     * initViews intercept the back key.
     */
    public static CommonSystemDialogFragment newInstance(String firstTitle, String secondTitle, String leftText, String rightText, boolean cancelable) {
        Bundle args = new Bundle();
        args.putString(KEY_FIRST_TITLE, firstTitle);
        args.putString(KEY_SECOND_TITLE, secondTitle);
        args.putString(KEY_LEFT_TEXT, leftText);
        args.putString(KEY_RIGHT_TEXT, rightText);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        
        return newFragment(CommonSystemDialogFragment.class, args);
    }
    
    /**
     * Returns this so the call can be chained between newInstance and show; setClickListener and
     * setCallback only forward here.
     */
    public CommonSystemDialogFragment setListener(FragmentClickListener listener) {
        this.listener = listener;
        return this;
    }

    public CommonSystemDialogFragment setClickListener(FragmentClickListener listener) {
        return setListener(listener);
    }

    public CommonSystemDialogFragment setCallback(FragmentClickListener listener) {
        return setListener(listener);
    }

    public CommonSystemDialogFragment show(FragmentActivity activity) {
        showDialog(activity);
        return this;
    }
    
    @Override
    protected Object getLayout() {
        return R.layout.dialog_common_system;
    }
    
    @Override
    protected int getStyleRes() {
        return R.style.myFragmentDialogStyle;
    }
    
    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // A missing key gives true, which the four-argument newInstance relies on; getString
        // returns null for any missing title or button key.
        cancelable = getArguments().getBoolean(KEY_CANCELABLE, true);
        firstTitle = getArguments().getString(KEY_FIRST_TITLE);
        secondTitle = getArguments().getString(KEY_SECOND_TITLE);
        leftText = getArguments().getString(KEY_LEFT_TEXT);
        rightText = getArguments().getString(KEY_RIGHT_TEXT);
    }
    
    @Override
    protected void initViews(final Dialog dialog, View rootView) {
        fragment = this;
        // Back is intercepted only when the dialog is not cancelable, so back press and
        // cancel-on-touch are turned on or off together.
        dialog.setCancelable(cancelable);
        setBackKeyIntercept(!cancelable);
        
        // These ids have to exist in dialog_common_system, or findViewById returns null and the
        // calls below throw.
        TextView firstTitleTV = (TextView) dialog.findViewById(R.id.tv_dialog_sing_out_first_title);
        TextView secondTitleTV = (TextView) dialog.findViewById(R.id.tv_dialog_sing_out_second_title);
        // Lets a long second title be scrolled by dragging inside its TextView.
        secondTitleTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView btnLeft = (TextView) dialog.findViewById(R.id.dia_sign_out_no);
        TextView btnRight = (TextView) dialog.findViewById(R.id.dia_sign_out_ok);
        
        // Each of the four blocks below hides its view for null or empty text; for example, a
        // Builder with no setLeftText call leaves the left button gone and shows only the right
        // one.
        if (TextUtils.isEmpty(firstTitle)) {
            firstTitleTV.setVisibility(View.GONE);
        } else {
            firstTitleTV.setVisibility(View.VISIBLE);
            firstTitleTV.setText(firstTitle);
        }
        
        if (TextUtils.isEmpty(secondTitle)) {
            secondTitleTV.setVisibility(View.GONE);
        } else {
            secondTitleTV.setVisibility(View.VISIBLE);
            secondTitleTV.setText(secondTitle);
        }
        
        if (TextUtils.isEmpty(leftText)) {
            btnLeft.setVisibility(View.GONE);
        } else {
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setText(leftText);
        }
        
        if (TextUtils.isEmpty(rightText)) {
            btnRight.setVisibility(View.GONE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(rightText);
        }
        
        // The listener is read at click time, so one set after the dialog is shown still gets the
        // event; with no listener the click does nothing, and nothing in this handler dismisses
        // the dialog.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick(fragment, null);
                }
            }
        });
        
        // The right button maps to onNegativeClick, matching the right-button callback described
        // in FragmentClickListener.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClick(fragment, null);
                }
            }
        });
    }
    
    /**
     * Collects the same values as newInstance and also carries the listener into the fragment it
     * builds.
     */
    public static class Builder {
        
        /**
         * Empty defaults mean any text left unset hides its view; cancelable defaults to true, as
         * in readArguments.
         */
        private String firstTitle = "";
        private String secondTitle = "";
        private String leftText = "";
        private String rightText = "";
        private boolean cancelable = true;
        private FragmentClickListener listener;
        
        public Builder setFirstTitle(String firstTitle) {
            this.firstTitle = firstTitle;
            return this;
        }
        
        public Builder setSecondTitle(String secondTitle) {
            this.secondTitle = secondTitle;
            return this;
        }
        
        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }
        
        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }
        
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
        
        public Builder setListener(FragmentClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setClickListener(FragmentClickListener listener) {
            return setListener(listener);
        }
        
        /**
         * Writes all five keys and then assigns the listener field directly, because the listener
         * is not stored in the Bundle.
         */
        public CommonSystemDialogFragment build() {
            final Bundle arguments = new Bundle();
            arguments.putString(KEY_FIRST_TITLE, firstTitle);
            arguments.putString(KEY_SECOND_TITLE, secondTitle);
            arguments.putString(KEY_LEFT_TEXT, leftText);
            arguments.putString(KEY_RIGHT_TEXT, rightText);
            arguments.putBoolean(KEY_CANCELABLE, cancelable);
            CommonSystemDialogFragment fragment = BaseDialogFragment.newFragment(CommonSystemDialogFragment.class, arguments);
            
            fragment.listener = listener;
            return fragment;
        }
        
        /**
         * Builds a new fragment on each call before showing it under the given tag.
         */
        public CommonSystemDialogFragment show(FragmentManager fragmentManager, String tag) {
            CommonSystemDialogFragment fragment = build();
            fragment.showDialog(fragmentManager, tag);
            return fragment;
        }
        
        public CommonSystemDialogFragment show(FragmentActivity activity) {
            CommonSystemDialogFragment fragment = build();
            fragment.showDialog(activity);
            return fragment;
        }
    }
}
