/*
 * Covers other content with a loading spinner or an empty/error placeholder, and lets a tap on the
 * error text ask for a retry. The constructor reads a background color, inflates layout_empty into
 * this FrameLayout, binds the child views, then applies the starting status, LOADING. Callers
 * change state through setEmptyStatus or hide; both store the status and rerun updateStatusView,
 * which toggles the spinner, the placeholder container and this view's own visibility.
 */
package com.libs.baselibs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.libs.baselibs.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EmptyLayout extends FrameLayout {
    public static final int LOADING = 1;
    public static final int EMPTY = 2;
    public static final int ERROR = 3;
    public static final int HIDDEN = 4;
    TextView errorText;
    View emptyContainer;
    SpinKitView loadingView;
    FrameLayout emptyLayout;
    private int status = LOADING;
    private Context context;
    private int backgroundColor;
    private RetryListener retryListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.initAttributes(attributeSet);
    }

    private void initAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = this.context.obtainStyledAttributes(attributeSet, R.styleable.EmptyLayout);
        try {
            // Falls back to white when background_color is not set; the finally block recycles the
            // TypedArray even if reading throws.
            backgroundColor = typedArray.getColor(R.styleable
                    .EmptyLayout_background_color, Color.WHITE);
        } finally {
            typedArray.recycle();
        }

        // Views must be bound before the background and status are applied, because both use
        // fields that initViews fills.
        initViews(View.inflate(context, R.layout.layout_empty, this));
        emptyLayout.setBackgroundColor(backgroundColor);
        updateStatusView();
    }

    private void initViews(View view) {
        emptyContainer = view.findViewById(R.id.rl_empty_container);
        loadingView = (SpinKitView) view.findViewById(R.id.empty_loading);
        emptyLayout = (FrameLayout) view.findViewById(R.id.empty_layout);
        errorText = (TextView) view.findViewById(R.id.tv_net_error);
        errorText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it may be set after construction; with
                // none set, a tap does nothing.
                if (retryListener != null) {
                    retryListener.onRetry();
                }

            }
        });

    }

    private void updateStatusView() {
        switch (status) {
            // ERROR and EMPTY share one branch and show the same container; nothing here changes
            // the error text on its own.
            case ERROR:
            case EMPTY:
                this.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
                break;
            case LOADING:
                this.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                break;
            // Only this view goes GONE; the children keep their last visibility, and any later
            // status makes this view VISIBLE again.
            case HIDDEN:
                this.setVisibility(View.GONE);
                break;
            // Values other than the four constants are still stored in status but change no
            // visibility.
            default:
                break;
        }
    }

    public void hide() {
        status = HIDDEN;
        updateStatusView();
    }

    public void setEmptyStatus(int status) {
        this.status = status;
        updateStatusView();
    }

    public void setOnRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EmptyStatus {
    }

    public interface RetryListener {
        void onRetry();
    }

}
