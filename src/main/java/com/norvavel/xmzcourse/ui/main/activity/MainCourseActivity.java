/*
 * Main screen holding a pager with two pages, a study page and a personal page, kept in step with
 * a two-button bottom radio group. initSavedState finds the views and, when the system reports
 * this app's notifications as disabled, shows a dialog asking the user to turn them on. initData
 * then builds the fragments, choosing the study fragment by the configured course id, and wires
 * two listeners: a swipe checks the matching button, and a button check moves the pager. initData
 * uses mainPager and bottomGroup, so it relies on initSavedState having assigned them first. The
 * back and other keys go to AppInfoUtils before default handling.
 */
package com.norvavel.xmzcourse.ui.main.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.libs_download.version.UpdateNotifier;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.mvp.account.contract.InvitationContract;
import com.norvavel.xmzcourse.mvp.presenter.main.ActMainPresenter;
import com.norvavel.xmzcourse.ui.my.fragment.MyFragment;
import com.norvavel.xmzcourse.ui.study.fragment.StudyFragment;
import com.norvavel.xmzcourse.ui.study.fragment.StudyFragment2;
import com.libs.baselibs.adapter.PublicFragmentAdapter;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.AppInfoUtils;
import com.libs.baselibs.widget.MainViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页界面
 *
 * */

public class MainCourseActivity extends BaseMvpActivity implements View.OnClickListener, InvitationContract.View2 {

    private MainViewPager mainPager; //主界面
    private RadioGroup bottomGroup; //底部切换按钮
    private RadioButton tabButton1, tabButton2; //底部按钮
    private PublicFragmentAdapter pagerAdapter; // 适配器
    /**
     * Index 0 is the study page and index 1 is the personal page, matching the cases in
     * onPageSelected and the bottom-button ids.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>(); //fragment集合

    private ConstraintLayout rootLayout; //根布局
    private FrameLayout frameLayout;

    @Override
    protected BasePresenter createPresenter() {
        return createActMainPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initTitleBar(boolean isScrollPager) {
        super.initTitleBar(isScrollPager);
    }

    @Override
    protected void initData() {
        // Clearing keeps exactly two pages if initData runs again on this instance.
        fragments.clear();
        // Only the course ids 6820 and 6686 select StudyFragment2; every other value gets
        // StudyFragment.
        if (AppConfig.courseId == 6820 || AppConfig.courseId == 6686) {
            fragments.add(new StudyFragment2());
        } else {
            fragments.add(new StudyFragment());
        }
        fragments.add(new MyFragment());
        pagerAdapter = new PublicFragmentAdapter(getSupportFragmentManager(), fragments);
        mainPager.setAdapter(pagerAdapter);
        //预加载
        mainPager.setOffscreenPageLimit(fragments.size());
        //底部按钮切换
        mainPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each of the two pages checks its own bottom button.
                switch (i) {
                    case 0:
                        bottomGroup.check(R.id.rbt_m_home_bottom1);
                        break;
                    case 1:
                        bottomGroup.check(R.id.rbt_m_home_bottom2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // The two listeners trigger each other, but the cycle stops: RadioGroup.check returns
        // early when the id is already checked, and setCurrentItem on the page already shown does
        // not fire onPageSelected again.
        bottomGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves the pager where it is.
                if (checkedId == R.id.rbt_m_home_bottom1) {
                    mainPager.setCurrentItem(0);
                } else if (checkedId == R.id.rbt_m_home_bottom2) {
                    mainPager.setCurrentItem(1);
                }
            }
        });

    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        mainPager = findViewById(R.id.vp_user_home);
        bottomGroup = findViewById(R.id.rdg_user_home_bottom);
        tabButton1 = findViewById(R.id.rbt_m_home_bottom1);
        tabButton2 = findViewById(R.id.rbt_m_home_bottom2);

        // The check runs each time initSavedState runs, so the dialog comes back whenever this
        // screen is set up while notifications stay off.
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);

        //判断通知权限是否打开
        if (!manager.areNotificationsEnabled()) {
            //未打开通知弹窗 提示
            String content = "为了给您提供更好的使用体验，请手动将通知权限打开";
            UpdateNotifier.showNotificationPermissionDialog(this, content);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * createPresenter delegates here; because this is protected, a subclass can override it to
     * supply another presenter.
     */
    protected ActMainPresenter createActMainPresenter() {
        return new ActMainPresenter();
    }

    @Override
    public void onRightTitleClick(View view) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AppInfoUtils reports the key as handled, returning true stops the activity's
        // default handling for it.
        if (AppInfoUtils.handleKeyDown(keyCode, event, this)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
