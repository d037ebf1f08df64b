/*
 * Shows a confirmation dialog with an optional title, optional content and two text buttons. Every
 * setting travels in the fragment arguments and is read back in readArguments. The static create
 * methods and the Builder both pack the same keys into a Bundle and construct the fragment with
 * newFragment; the Builder also sets the click listener on the instance. When the base class
 * builds the dialog, initViews hides each empty text view, colours both buttons, applies
 * cancelability with matching Back handling and forwards button taps to the listener.
 */
package com.libs.baselibs.dialog;

import android.app.Dialog;
import android.graphics.Color;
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
 * AlertDialog优化封装
 */
public class AlertDialogFrag extends BaseDialogFragment<Integer> {

    public static String TAG = "AlertDialogFrag";
    /**
     * Argument keys shared by create, Builder.build and readArguments; all three must use the same
     * keys for values to round-trip.
     */
    private static String KEY_FIRST_TITLE = "firstTitle";
    private static String KEY_SECOND_TITLE = "secondTitle";
    private static String KEY_LEFT_TEXT = "mBtnLeftStr";
    private static String KEY_RIGHT_TEXT = "mBtnRightStr";
    private static String KEY_CANCELABLE = "mIsCancelableStr";
    private static String KEY_TEXT_COLOR = "mBottomTxtColor";

    private String title;
    private String content;
    private String leftText;
    private String rightText;
    private int textColor;

    private boolean cancelable = true;

    /**
     * Kept on the instance, not in the arguments, so a fragment rebuilt from its arguments alone
     * has no listener.
     */
    private FragmentClickListener listener;

    /**
     * Lets the anonymous click listeners pass this fragment to the callback.
     */
    private DialogFragment dialogFragment;

    public static AlertDialogFrag create(String title, String content, String leftText, String rightText) {
        // Defaults to cancelable with buttons coloured #1A8CFE.
        return create(title, content, leftText, rightText, true, Color.parseColor("#1A8CFE"));
    }

    public static AlertDialogFrag create(String title, String content, String leftText, String rightText, int textColor) {
        return create(title, content, leftText, rightText, true, textColor);
    }

    public static AlertDialogFrag create(String title, String content, String leftText, String rightText
            , boolean cancelable, int textColor) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FIRST_TITLE, title);
        bundle.putString(KEY_SECOND_TITLE, content);
        bundle.putString(KEY_LEFT_TEXT, leftText);
        bundle.putString(KEY_RIGHT_TEXT, rightText);
        bundle.putBoolean(KEY_CANCELABLE, cancelable);
        bundle.putInt(KEY_TEXT_COLOR, textColor);
        // newFragment returns null when instantiation fails, and so does this method.
        return newFragment(AlertDialogFrag.class, bundle);
    }

    public AlertDialogFrag setListener(FragmentClickListener l) {
        this.listener = l;
        return this;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // Values come from getArguments(), not the parameter, which onCreateView fills with
        // savedInstanceState; create and Builder.build always set arguments. Missing keys fall
        // back to cancelable true and the #1A8CFE colour.
        cancelable = getArguments().getBoolean(KEY_CANCELABLE, true);
        title = getArguments().getString(KEY_FIRST_TITLE);
        content = getArguments().getString(KEY_SECOND_TITLE);
        leftText = getArguments().getString(KEY_LEFT_TEXT);
        rightText = getArguments().getString(KEY_RIGHT_TEXT);
        textColor = getArguments().getInt(KEY_TEXT_COLOR, Color.parseColor("#1A8CFE"));
    }

    @Override
    protected Object getLayout() {
        return R.layout.dialog_common_alert;
    }

    @Override
    protected int getStyleRes() {
        return R.style.Center_DialogStyle;
    }


    @Override
    protected void initViews(Dialog dialog, View view) {
        // Stored so the click handlers below can hand the fragment to the listener.
        dialogFragment = this;
        dialog.setCancelable(cancelable);
        // Back is intercepted only when the dialog is not cancelable.
        setBackKeyIntercept(!cancelable);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_common_dialog_title);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_common_dialog_content);
        // Lets long content scroll inside its own TextView instead of growing the dialog.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        final TextView tvLeft = (TextView) dialog.findViewById(R.id.tv_common_dialog_no);
        final TextView tvRight = (TextView) dialog.findViewById(R.id.tv_common_dialog_ok);
        tvLeft.setTextColor(textColor);
        tvRight.setTextColor(textColor);
        // A null or empty string hides that view with GONE; for example, a Builder given only a
        // right text shows one button and no title or content.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
        if (TextUtils.isEmpty(leftText)) {
            tvLeft.setVisibility(View.GONE);
        } else {
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(leftText);
        }
        if (TextUtils.isEmpty(rightText)) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(rightText);
        }
        // The left button reports through onPositiveClick and the right one through
        // onNegativeClick, each with null data. Nothing here dismisses the dialog on a tap.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick(dialogFragment, null);
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClick(dialogFragment, null);
                }
            }
        });
    }

    /**
     * Gathers the same fields as create, with empty-string defaults that initViews treats as
     * hidden views.
     */
    public static class Builder {
        private String title = "";
        private String content = "";
        private String leftText = "";
        private String rightText = "";
        /**
         * The default blue unless setTextColor is called.
         */
        private int textColor = Color.parseColor("#1A8CFE");
        private boolean cancelable = true;
        private FragmentClickListener listener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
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

        public Builder setTextColor(int textColor) {
            // Passing 0 falls back to #1A8CFE, so the int 0 (fully transparent) cannot be chosen
            // as a text colour.
            this.textColor = textColor == 0 ? Color.parseColor("#1A8CFE") : textColor;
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

        public AlertDialogFrag build() {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_FIRST_TITLE, title);
            bundle.putString(KEY_SECOND_TITLE, content);
            bundle.putString(KEY_LEFT_TEXT, leftText);
            bundle.putString(KEY_RIGHT_TEXT, rightText);
            bundle.putBoolean(KEY_CANCELABLE, cancelable);
            bundle.putInt(KEY_TEXT_COLOR, textColor);
            AlertDialogFrag fragment = newFragment(AlertDialogFrag.class, bundle);
            // Set on the instance after construction because the listener is not part of the
            // Bundle.
            fragment.listener = this.listener;
            return fragment;
        }

        public AlertDialogFrag show(FragmentManager fragmentManager, String tag) {
            AlertDialogFrag dialog = build();
            // Builds a fresh fragment and shows it under the caller's tag.
            dialog.showDialog(fragmentManager, tag);
            return dialog;
        }

        public AlertDialogFrag show(FragmentActivity activity) {
            AlertDialogFrag dialog = build();
            // Shows through the activity's support FragmentManager, tagged with the class's simple
            // name.
            dialog.showDialog(activity);
            return dialog;
        }
    }
}
