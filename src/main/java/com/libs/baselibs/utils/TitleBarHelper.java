/*
 * Configures a Toolbar-based title bar found by fixed view ids, either inside a given view or in
 * the activity's content. Builder collects the options with defaults, and build() passes them all
 * to the constructor. The constructor looks up the views, installs the toolbar as the support
 * action bar, then styles the title, left back button, right icon, right text, background and
 * bottom line in that order. Each view missing from the layout is skipped, and without the toolbar
 * nothing is set up. After construction the only public change is toggling the bar's visibility.
 */
package com.libs.baselibs.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.libs.baselibs.R;

/**
 * **************************************************
 * Description :build构造
 * 使用默认部分属性
 *          TitleBarHelper titleBarHelper=new TitleBarHelper.Builder(this).build();
 * 使用但未有左边图标（资源id为0）
 *          TitleBarHelper titleBarHelper=new TitleBarHelper.Builder(this).setIconLeft(0).build();
 * 设置左边返回监听
 *         TitleBarHelper titleBarHelper=new TitleBarHelper
 *                  .Builder(this).setLeftBackListener(new TitleBarHelper.OnLeftBarBackClickListener() {
 *                        @Override public void onLeftBarBackClick(View btnView) {
 *
 *                         }
 *                         }).build();
 * 设置右边标题样式
 *         titleBarHelper = new TitleBarHelper.Builder(this)
 *                  .setRightText("右文本信息")
 *                  .setRightTextColor(R.color.public_txt_color3)
 *                  .setRightTitleListener(new TitleBarHelper.OnRightTitleClickListener() {
 *                        @Override public void onRightTitleClick(View btnView) {
 *                         //点击右键事件
 *                            titleBarHelper.setTitleBarVisible(true);
 *                        }
 *                 }).build();
 */
public class TitleBarHelper {

    /**
     * These views are resolved by initViews; any of them may be null when its id is absent from
     * the searched layout.
     */
    Toolbar toolbar;
    ImageButton backButton;
    TextView titleView;
    View titleLine;
    ImageButton rightButton;
    TextView rightTextView;
    LinearLayout rootView;
    TextView bottomTitleView;
    RelativeLayout titleContent;

    /**
     * Parameters arrive from Builder.build; the int colors, icons and backgrounds are resource
     * ids, and 0 selects a fallback that is chosen at each use below.
     */
    TitleBarHelper(final AppCompatActivity activity
            , final OnLeftBarBackClickListener onTitleBarBackListener
            , final OnRightTitleClickListener onRightTitleListener
            , View view, String title, Builder.BarTextStyle titleTextStyle
            , int titleColor, int barBgColor, Builder.BarTitlePosition titlePosition
            , int iconLeft, boolean isVisibilityLeftBack
            , int iconRight, String fontTypeStr, String rightText
            , int rightTextColor, boolean isBottomLineShow
            , boolean isVisibilityPressBg, boolean isVisibilityTitleBar) {
        // Without an activity no views are looked up and every field stays null.
        if (activity == null) {
            return;
        }
        // A custom view is searched in place of the activity, for a bar that is not part of the
        // activity's own layout.
        if (view != null) {
            initViews(view);
        } else {
            initViews(activity);
        }

        // The toolbar is required; if it is absent, every other view stays unconfigured.
        if (toolbar == null) {
            return;
        }
        // Shows or hides rootView when it was found, otherwise the toolbar itself; the builder
        // makes it visible by default.
        setTitleBarVisible(isVisibilityTitleBar);
        // The empty toolbar title and the disabled title display keep the action bar from showing
        // a title beside titleView.
        toolbar.setTitle("");
        // AppCompat throws if the activity's theme already supplies a window action bar, so the
        // hosting theme must have none.
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);

        // The navigation icon reports clicks with the toolbar as the view; backButton below passes
        // itself instead.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleBarBackListener != null) {
                    onTitleBarBackListener.onLeftBarBackClick(toolbar);
                }
            }
        });

        if (titleView != null) {
            // titleColor is a color resource id; 0 falls back to R.color.public_txt_color3.
            if (titleColor != 0) {
                titleView.setTextColor(ContextCompat.getColor(activity, titleColor));
            } else {
                titleView.setTextColor(ContextCompat.getColor(activity, R.color.public_txt_color3));
            }
            //设置字体样式
            if (titleTextStyle == Builder.BarTextStyle.normal) {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (titleTextStyle == Builder.BarTextStyle.italic) {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            } else {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // The cast requires titleView's parent to be a RelativeLayout, and the rules added
            // below are relative to sibling ids inside it.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    titleView.getLayoutParams();

            // Left places the title just after the back button.
            if (titlePosition == Builder.BarTitlePosition.Left) {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.bar_iv_toobarBack);
            } else if (titlePosition == Builder.BarTitlePosition.Right) {
                // The right views are configured further down, so the settings that will show them
                // decide here: the title goes left of the right text, else of the right icon.
                if (iconRight != 0) {
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.bar_iv_right);
                }
                // A second LEFT_OF replaces the first, which is how the text takes precedence over
                // the icon; with neither set, Right adds no rule at all.
                if (rightText != null) {
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.bar_tv_right_title);
                }

            } else {
                // Reached both for Center and for null, which is the builder's default
                // titlePosition.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }

            titleView.setLayoutParams(layoutParams);
            titleView.setText(title == null ? "" : title);
            if (titleLine != null) {
                // This visibility is provisional, because titleLine is set again at the end from
                // isBottomLineShow, and that final value always wins.
                titleLine.setVisibility(title == null || title.equals("") ? View.GONE : View.VISIBLE);
            }
            // Only whether fontType is set matters: its value is not read, and the typeface always
            // comes from the bundled asset below and goes to both title views. The layout must
            // therefore contain bottomTitleView whenever fontType is set.
            if (fontTypeStr != null) {
                Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/hwcy.ttf");
                bottomTitleView.setTypeface(typeface);
                titleView.setTypeface(typeface);
            }
        }

        //返回
        if (backButton != null) {
            // Clicks do nothing unless a left listener was given; any finishing or back navigation
            // is up to that listener.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTitleBarBackListener != null) {
                        onTitleBarBackListener.onLeftBarBackClick(backButton);
                    }
                }
            });
            // INVISIBLE rather than GONE keeps the button's space, so a Left title anchored
            // RIGHT_OF it keeps its position.
            if (isVisibilityLeftBack) {
                backButton.setVisibility(View.VISIBLE);
                // An iconLeft of 0 loads the default return drawable rather than leaving the
                // button empty.
                if (iconLeft != 0) {
                    backButton.setImageResource(iconLeft);
                } else {
                    backButton.setImageResource(R.drawable.img_public_top_left_return);
                }
            } else {
                backButton.setVisibility(View.INVISIBLE);
            }

            // The right icon gets the same pressed-background choice below; resource 0 removes any
            // background.
            if (isVisibilityPressBg) {
                backButton.setBackgroundResource(R.drawable.selector_view_press_bg_0dp);
            } else {
                backButton.setBackgroundResource(0);
            }
        }
        //右边的图标
        if (rightButton != null) {
            // A 0 icon hides the button with GONE and leaves it without a click listener.
            if (iconRight != 0) {
                rightButton.setVisibility(View.VISIBLE);
                // AppCompatResources can also inflate vector drawables on older platform versions.
                rightButton.setImageDrawable(AppCompatResources.getDrawable(activity, iconRight));
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onRightTitleListener != null) {
                            onRightTitleListener.onRightTitleClick(rightButton);
                        }
                    }
                });
            } else {
                rightButton.setVisibility(View.GONE);
            }
            if (isVisibilityPressBg) {
                rightButton.setBackgroundResource(R.drawable.selector_view_press_bg_0dp);
            } else {
                rightButton.setBackgroundResource(0);
            }
        }
        //右边的字体
        if (rightTextView != null) {
            // Only null hides the text; an empty string still makes the view VISIBLE with nothing
            // in it.
            if (rightText != null) {
                rightTextView.setText(rightText);
                rightTextView.setVisibility(View.VISIBLE);
                // rightTextColor is a color resource id; 0 gives opaque black, not the title's
                // default color.
                if (rightTextColor != 0) {
                    rightTextView.setTextColor(ContextCompat.getColor(activity, rightTextColor));
                } else {
                    rightTextView.setTextColor(Color.rgb(0, 0, 0));
                }

                rightTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onRightTitleListener != null) {
                            onRightTitleListener.onRightTitleClick(rightTextView);
                        }
                    }
                });
            } else {
                rightTextView.setVisibility(View.GONE);
            }
        }
        //适配自定义背景
        ViewGroup vgTitle = rootView == null ? toolbar : rootView;
        if (barBgColor == 0) {
            vgTitle.setBackgroundColor(Color.TRANSPARENT);
        } else {
            vgTitle.setBackgroundResource(barBgColor);
        }
        //设置底部线
        if (titleLine != null) {
            // isBottomLineShow defaults to false, so without setBottomLineShow(true) the line
            // stays hidden even when a title is set.
            titleLine.setVisibility(isBottomLineShow ? View.VISIBLE : View.GONE);
        }
    }

    //设置当前titlebar是否显示
    public void setTitleBarVisible(boolean isVisible) {
        // Uses the same target as the background: rootView if found, otherwise the toolbar. GONE
        // also frees the bar's layout space.
        ViewGroup vgTitle = rootView == null ? toolbar : rootView;
        vgTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks the bar's views up inside the custom view given to the Builder.
     */
    private void initViews(View view) {
        toolbar = view.findViewById(R.id.bar_toolbar_id);
        backButton = view.findViewById(R.id.bar_iv_toobarBack);
        titleView = view.findViewById(R.id.bar_tv_title);
        titleLine = view.findViewById(R.id.bar_title_view_line);
        rightButton = view.findViewById(R.id.bar_iv_right);
        rightTextView = view.findViewById(R.id.bar_tv_right_title);
        rootView = view.findViewById(R.id.bar_ly_base_rootview);
        bottomTitleView = view.findViewById(R.id.bar_tv_title_bttom);
        titleContent = view.findViewById(R.id.bar_rl_title_content);
    }

    /**
     * Looks the same ids up in the activity's window, which must already hold the bar's layout;
     * otherwise the fields stay null and the constructor stops at the toolbar check.
     */
    private void initViews(Activity activity) {
        toolbar = activity.findViewById(R.id.bar_toolbar_id);
        backButton = activity.findViewById(R.id.bar_iv_toobarBack);
        titleView = activity.findViewById(R.id.bar_tv_title);
        titleLine = activity.findViewById(R.id.bar_title_view_line);
        rightButton = activity.findViewById(R.id.bar_iv_right);
        rightTextView = activity.findViewById(R.id.bar_tv_right_title);
        rootView = activity.findViewById(R.id.bar_ly_base_rootview);
        bottomTitleView = activity.findViewById(R.id.bar_tv_title_bttom);
        titleContent = activity.findViewById(R.id.bar_rl_title_content);
    }

    //左边返回图片监听
    public interface OnLeftBarBackClickListener {
        /**
         * Receives the toolbar when its navigation icon is clicked, or backButton when that button
         * is clicked.
         */
        void onLeftBarBackClick(View btnView);
    }

    //右边图标文字点击
    public interface OnRightTitleClickListener {
        /**
         * Receives whichever right view was clicked: the icon button or the text.
         */
        void onRightTitleClick(View btnView);
    }

    //标题右边点击，同 OnRightTitleClickListener
    public interface TitleClickListener extends OnRightTitleClickListener {
    }

    /**
     * Collects options in public fields and chained setters; nothing takes effect until build(),
     * except setStatusBarColor, which applies at once.
     */
    public static class Builder {
        public enum BarTitlePosition {
            Left, Right, Center//标题位置
        }

        public enum BarTextStyle {
            bold, normal, italic//字体显示样式
        }

        public String title;//标题
        public View view;//自定义标题
        public int iconLeft;//左边图标
        public boolean isVisibilityLeftBack;//左边是否显示
        public boolean isBottomLineShow;//是否显示底部线条
        //右边
        public boolean isVisibilityPressBg;//是否显示点击背景效果
        public boolean isVisibilityTitleBar;//是否显示整个标题
        public String rightText;//右边的文字
        public int rightTextColor;
        public int iconRight;//右边的图标
        public OnRightTitleClickListener onRightTitleListener;//标题右边的点击
        //左边监听
        public OnLeftBarBackClickListener onTitleBarBackListener;//标题点击监听
        //标题
        public int titleColor;//标题的字体颜色
        public BarTextStyle titleTextStyle=BarTextStyle.bold;
        public int barBgColor;//标题背景色
        /**
         * Left unset, so null reaches the constructor, and the constructor centers the title.
         */
        public BarTitlePosition titlePosition;//标题的位置，默认居中显示
        /**
         * The constructor only tests this against null.
         */
        public String fontType;//字体类型
        public AppCompatActivity activity;

        /**
         * Ints default to 0 and strings and listeners to null, and each of these selects the
         * constructor's fallback.
         */
        public Builder(AppCompatActivity activity) {
            this.activity = activity;
            isVisibilityLeftBack = true;//默认显示
            isBottomLineShow = false;//默认没有分割线
            isVisibilityPressBg = true;//默认显示
            isVisibilityTitleBar = true;//默认显示
        }

        public Builder setLeftBackListener(OnLeftBarBackClickListener onTitleBarBackListener) {
            this.onTitleBarBackListener = onTitleBarBackListener;
            return this;
        }

        public Builder setRightTitleListener(OnRightTitleClickListener onRightTitleListener) {
            this.onRightTitleListener = onRightTitleListener;
            return this;
        }

        /**
         * This and the other alias setters forward to the primary setters, so either name updates
         * the same field.
         */
        public Builder setOnLeftBarBackClickListener(OnLeftBarBackClickListener listener) {
            return setLeftBackListener(listener);
        }

        public Builder setOnRightTitleClickListener(OnRightTitleClickListener listener) {
            return setRightTitleListener(listener);
        }

        public Builder setTitleClickListener(TitleClickListener listener) {
            return setRightTitleListener(listener);
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setVisibilityTitleBar(boolean visibilityTitleBar) {
            this.isVisibilityTitleBar = visibilityTitleBar;
            return this;
        }

        /**
         * Takes a Boolean; passing null throws NullPointerException when it is unboxed into the
         * field.
         */
        public Builder setVisibilityPressBg(Boolean visibilityPressBg) {
            this.isVisibilityPressBg = visibilityPressBg;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setBarBgColor(int barBgColor) {
            this.barBgColor = barBgColor;
            return this;
        }

        public Builder setTitlePosition(BarTitlePosition titlePosition) {
            this.titlePosition = titlePosition;
            return this;
        }

        public Builder setTitleTextStyle(BarTextStyle titleTextStyle) {
            this.titleTextStyle = titleTextStyle;
            return this;
        }

        public Builder setFontType(String fontType) {
            this.fontType = fontType;
            return this;
        }

        public Builder setIconLeft(int iconLeft) {
            this.iconLeft = iconLeft;
            return this;
        }

        public Builder setBackIcon(int iconLeft) {
            return setIconLeft(iconLeft);
        }

        public Builder setVisibilityLeftBack(boolean visibilityLeftBack) {
            this.isVisibilityLeftBack = visibilityLeftBack;
            return this;
        }

        public Builder setIconRight(int iconRight) {
            this.iconRight = iconRight;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }
        public Builder setRightTextColor(int rightTextColor) {
            this.rightTextColor = rightTextColor;
            return this;
        }

        public Builder setRightTitle(String rightText) {
            return setRightText(rightText);
        }

        public Builder setRightTitleColor(int rightTextColor) {
            return setRightTextColor(rightTextColor);
        }

        public Builder setBottomLineShow(boolean isBottomLineShow) {
            this.isBottomLineShow = isBottomLineShow;
            return this;
        }

        public Builder setStatusBarColor(int statusBarColor) {
            // Runs immediately on the activity through ImmersionBar, always with dark status-bar
            // icons, whether or not build() is called later.
            ImmersionBar.with(activity)
                    .statusBarColor(statusBarColor)
                    .statusBarDarkFont(true)
                    .init();
            return this;
        }

        public TitleBarHelper build() {
            // Every call creates a new helper that looks the views up again and calls
            // setSupportActionBar again, so click listeners set by an earlier build on the same
            // views are replaced.
            return new TitleBarHelper(activity, onTitleBarBackListener, onRightTitleListener
                    , view, title, titleTextStyle, titleColor,
                    barBgColor, titlePosition, iconLeft
                    , isVisibilityLeftBack, iconRight, fontType, rightText, rightTextColor,
                    isBottomLineShow, isVisibilityPressBg, isVisibilityTitleBar);
        }
    }
}
