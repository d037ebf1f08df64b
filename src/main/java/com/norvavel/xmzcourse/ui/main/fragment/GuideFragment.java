/*
 * Shows one page of a multi-page guide. The page index given to the constructor picks the
 * background image, the two title texts and which bottom radio button is checked. Pages 0 and 1
 * hide the start button, and any other index shows it. Clicking it asks for a set of runtime
 * permissions through the base class's RxPermissions instance. Whatever the result, it then writes
 * the guide flag to preferences, opens MainCourseActivity and closes the hosting GuideActivity.
 */
package com.norvavel.xmzcourse.ui.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.ui.main.activity.GuideActivity;
import com.norvavel.xmzcourse.ui.main.activity.MainCourseActivity;
import com.libs.baselibs.base.BaseLazyFragment;
import com.libs.baselibs.utils.LogUtils;
import com.libs.baselibs.utils.TitleBarHelper;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

public class GuideFragment extends BaseLazyFragment {

    private TextView titleText1;
    private TextView titleText2;
    private ImageView guideImage;
    private Button startButton;
    private Button skipButton;
    /**
     * Page index from the constructor, read only in initViews. 0 and 1 select the first two pages;
     * any other value, for example 2 or -1, falls through to the default case and gets the third
     * page's look.
     */
    private int pageType;
    private RadioGroup bottomTabGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide;
    }

    public GuideFragment(int pageType) {
        this.pageType = pageType;
    }

    @Override
    protected void initTitleBar(TitleBarHelper.Builder barBuilder) {

    }

    @Override
    protected void initViews(View rootView) {
        bottomTabGroup = rootView.findViewById(R.id.rdg_guide_home_bottom);
        startButton = rootView.findViewById(R.id.btn_main_guide_start);
        titleText1 = rootView.findViewById(R.id.tv_guide_topname1);
        titleText2 = rootView.findViewById(R.id.tv_guide_topname2);
        guideImage = rootView.findViewById(R.id.iv_main_guide);

        // The radio group serves as a page marker: each case checks the button that matches the
        // page, so the selection follows the page without any user input.
        switch (pageType) {
            case 0:
                guideImage.setBackgroundResource(R.drawable.ic_guide_bg_1);
                titleText1.setText(getString(R.string.guide_top1_name1));
                titleText2.setText(getString(R.string.guide_top2_name1));
                // Hiding the button on the first two pages means initListeners can bind it on
                // every page, but it can only be clicked where the default case made it visible.
                startButton.setVisibility(View.GONE);
                bottomTabGroup.check(R.id.rbt_main_bottom1);
                break;
            case 1:
                titleText1.setText(getString(R.string.guide_top1_name2));
                titleText2.setText(getString(R.string.guide_top2_name2));
                guideImage.setBackgroundResource(R.drawable.ic_guide_bg_2);
                startButton.setVisibility(View.GONE);
                bottomTabGroup.check(R.id.rbt_main_bottom2);
                break;
            default:
                titleText1.setText(getString(R.string.guide_top1_name3));
                titleText2.setText(getString(R.string.guide_top2_name3));
                guideImage.setBackgroundResource(R.drawable.ic_guide_bg_3);
                bottomTabGroup.check(R.id.rbt_main_bottom3);
                startButton.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initLazyViews(View rootView) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Relies on initViews having already assigned startButton; if that step had not run, this
        // would hit a null field.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The combined result leads to openMainScreen once, so a denial never blocks
                // leaving the guide; the branches differ only in logging.
                getRxPermissions().requestEachCombined("android.permission.READ_PHONE_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA",
                        "android.permission.EXPAND_STATUS_BAR")
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                // requestEachCombined reports the whole set as one Permission, and
                                // granted is true only when every requested permission was
                                // granted.
                                if (permission.granted) {
                                    openMainScreen();
                                } else if (permission.shouldShowRequestPermissionRationale) {

                                    LogUtils.print("-------dialog:", "===一个拒绝===");
                                    openMainScreen();
                                } else {

                                    LogUtils.print("-------dialog:", "===至少有一个===");
                                    openMainScreen();
                                }
                            }
                        });
            }
        });

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {

    }

    /**
     * Stores 0 under the go_guide key before leaving, so a later read of that key gets 0. It then
     * starts the main screen and closes the host through its own finishActivity. The cast requires
     * the host to be a GuideActivity, or it throws ClassCastException.
     */
    private void openMainScreen() {
        ConfigPreferences.putInt("go_guide", 0);
        startActivity(new Intent(context, MainCourseActivity.class));
        ((GuideActivity) getActivity()).finishActivity();
    }
}
