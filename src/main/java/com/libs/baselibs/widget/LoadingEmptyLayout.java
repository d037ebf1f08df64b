/*
 * Covers its parent area with a centered spinner or message, and setStatus is the single switch
 * that picks which child shows and whether the layout shows at all. The message's click handler
 * reads the current status, so retry fires only while the error text is up.
 */
package com.libs.baselibs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载/空/错误布局, drawn over the content it is placed on. Status {@link #HIDE_LAYOUT} hides it,
 * {@link #NETWORK_ERROR} shows a message that retries when tapped, {@link #NODATA} shows an empty
 * message and {@link #LOADING} a spinner.
 */
public class LoadingEmptyLayout extends FrameLayout {

    public static final int HIDE_LAYOUT = 0;
    public static final int NETWORK_ERROR = 2;
    public static final int NODATA = 3;
    public static final int LOADING = 4;

    public interface OnRetryClickListener {
        void onRetryClick(View v);
    }

    private final ProgressBar progressBar;
    private final TextView messageView;
    private OnRetryClickListener retryClickListener;
    private int status = LOADING;

    public LoadingEmptyLayout(Context context) {
        this(context, null);
    }

    public LoadingEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable, the layout takes taps itself, so content under it gets none while it is
        // visible.
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        box.addView(progressBar);
        box.addView(messageView);
        // The box fills the frame, so the message or spinner sits in the middle of the covered
        // area.
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == NETWORK_ERROR && retryClickListener != null) {
                    retryClickListener.onRetryClick(v);
                }
            }
        });
        // Runs after the children exist, since setStatus touches both.
        setStatus(LOADING);
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        retryClickListener = listener;
    }

    public void setStatus(int status) {
        this.status = status;
        // Any value other than the four constants keeps the layout visible with both children
        // hidden. LOADING leaves the last message text in place, but hidden.
        setVisibility(status == HIDE_LAYOUT ? GONE : VISIBLE);
        progressBar.setVisibility(status == LOADING ? VISIBLE : GONE);
        messageView.setVisibility(status == NETWORK_ERROR || status == NODATA ? VISIBLE : GONE);
        if (status == NETWORK_ERROR) {
            messageView.setText("加载失败，点击重试");
        } else if (status == NODATA) {
            messageView.setText("暂无数据");
        }
    }
}
