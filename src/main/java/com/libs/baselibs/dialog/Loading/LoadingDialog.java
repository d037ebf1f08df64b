/*
 * Loading dialog built in code through its Builder, the only way to create one: create lays out a
 * padded panel with a spinner and an optional message, orients it by style, and makes the window
 * frameless and not dismissed by outside touches.
 */
package com.libs.baselibs.dialog.Loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框: a spinner with a message on a dark rounded panel. Style 1 puts the message beside the
 * spinner, any other style below it.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int style;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            float density = context.getResources().getDisplayMetrics().density;
            // Padding of 16dp in pixels, e.g. 32 px at density 2; the message text gets half of it
            // on each side.
            int pad = (int) (16 * density);
            LinearLayout panel = new LinearLayout(context);
            // Style defaults to 0, so a builder with no setStyle call stacks the message under the
            // spinner.
            panel.setOrientation(style == 1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            panel.setPadding(pad, pad, pad, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC333333);
            background.setCornerRadius(8 * density);
            panel.setBackground(background);
            panel.addView(new ProgressBar(context));
            // With a null or empty message the panel shows the spinner alone.
            if (message != null && !message.isEmpty()) {
                TextView text = new TextView(context);
                text.setText(message);
                text.setTextColor(Color.WHITE);
                text.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
                panel.addView(text);
            }
            dialog.setContentView(panel);
            if (dialog.getWindow() != null) {
                // Clearing the window background leaves only the rounded panel visible instead of
                // the dialog's default frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Outside touches do nothing; setCancelable is not called here, so the back key can
            // still cancel.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
