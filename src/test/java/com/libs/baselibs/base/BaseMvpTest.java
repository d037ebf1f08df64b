package com.libs.baselibs.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.libs.baselibs.R;
import com.libs.baselibs.app.BaseLibsApplication;
import com.libs.baselibs.dialog.CommonSystemDialogFragment;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.mvp.BaseModel;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.mvp.MvpView;
import com.libs.baselibs.utils.TitleBarHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/** The MVP bases over an activity's and a lazy fragment's life, and the common dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseLibsApplication.class)
public class BaseMvpTest {

    public static class TestModel extends BaseModel {
        boolean detached;

        @Override
        public void onDetach() {
            super.onDetach();
            detached = true;
        }
    }

    public static class TestPresenter extends BasePresenter<TestModel, MvpView> {
        @Override
        protected TestModel createModel() {
            return new TestModel();
        }
    }

    public static class TestActivity extends BaseMvpActivity<TestPresenter> {
        @Override
        protected TestPresenter createPresenter() {
            return new TestPresenter();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_title_bar;
        }

        @Override
        protected void initSavedState(Bundle savedInstanceState) {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initListeners() {
        }

        @Override
        protected void initViews() {
        }
    }

    public static class TestFragment extends BaseMvpLazyFragment<TestPresenter> {
        final List<String> events = new ArrayList<>();

        @Override
        protected TestPresenter createPresenter() {
            return new TestPresenter();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_call_phone;
        }

        @Override
        protected void onVisibilityChanged(boolean isVisible) {
            events.add("visible " + isVisible);
        }

        @Override
        protected void initView(View view) {
            events.add("initView");
        }

        @Override
        protected void loadData() {
            events.add("loadData " + (presenter.getView() == this));
        }

        @Override
        protected void initEvents() {
        }

        @Override
        protected void initListeners() {
        }

        @Override
        protected void initViews(View view) {
        }

        @Override
        protected void initTitleBar(TitleBarHelper.Builder barBuilder) {
        }

        @Override
        protected void initData() {
        }
    }

    private static void assertDetached(TestPresenter presenter, TestModel model, Disposable request) {
        assertTrue(model.detached);
        assertTrue(request.isDisposed());
        try {
            presenter.getView();
            fail("view still attached");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void activityAttachesThePresenterForItsLife() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        TestPresenter presenter = activity.presenter;
        assertSame(activity, presenter.getView());
        TestModel model = presenter.getModel();
        Disposable request = Disposables.empty();
        model.addDispose(request);

        controller.destroy();
        assertDetached(presenter, model, request);
    }

    @Test
    public void lazyFragmentLoadsOnceWhenFirstVisibleAndDetachesWithItsView() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        TestFragment fragment = new TestFragment();
        fragment.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestPresenter presenter = fragment.presenter;
        assertSame(fragment, presenter.getView());
        assertTrue(fragment.events.isEmpty());

        fragment.setUserVisibleHint(true);
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        List<String> events = fragment.events;
        assertEquals("initView", events.get(0));
        assertEquals(1, Collections.frequency(events, "loadData true"));
        assertEquals("visible true", events.get(events.size() - 1));

        TestModel model = presenter.getModel();
        Disposable request = Disposables.empty();
        model.addDispose(request);
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertDetached(presenter, model, request);
    }

    @Test
    public void commonDialogButtonsReachTheCaller() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        FragmentClickListener listener = new FragmentClickListener() {
            @Override
            public void onPositiveClick(DialogFragment dialogFragment, Object data) {
                clicks.add("positive");
            }

            @Override
            public void onNegativeClick(DialogFragment dialogFragment, Object data) {
                clicks.add("negative");
                dialogFragment.dismiss();
            }
        };
        activity.showErrorMsg("网络错误", listener);
        shadowOf(Looper.getMainLooper()).idle();
        CommonSystemDialogFragment error = (CommonSystemDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("CommonSystemDialogFragment");
        Dialog dialog = error.getDialog();
        assertEquals("网络错误", ((TextView) dialog.findViewById(R.id.tv_dialog_sing_out_second_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.dia_sign_out_no).getVisibility());
        dialog.findViewById(R.id.dia_sign_out_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[negative]", clicks.toString());
        assertFalse(dialog.isShowing());

        CommonSystemDialogFragment ask = CommonSystemDialogFragment.newInstance("提示", "确定退出？", "取消", "确定")
                .setClickListener(listener).show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        ask.getDialog().findViewById(R.id.dia_sign_out_no).performClick();
        assertEquals("[negative, positive]", clicks.toString());
        ask.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ask.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.getDialog() != null && ask.getDialog().isShowing());
    }
}
