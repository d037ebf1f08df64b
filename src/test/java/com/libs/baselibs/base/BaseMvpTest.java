/*
 * Runs the library's MVP base classes inside Robolectric activities and fragments and checks what
 * each lifecycle step does to the presenter, its view and its model's disposables. Small test
 * subclasses record what they are told: TestModel notes onDetach, the fragments log lazy-loading
 * and visibility calls, and RecordingCanvas keeps drawn text and circles. assertDetached bundles
 * the three effects expected when a view goes away. The dialog, popup, title-bar and widget tests
 * drive real views and read back their state through the main looper, the window manager shadow or
 * the canvas.
 */
package com.libs.baselibs.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.libs.baselibs.R;
import com.libs.baselibs.app.BaseLibsApplication;
import com.libs.baselibs.dialog.AlertDialogFrag;
import com.libs.baselibs.dialog.CommonSystemDialogFragment;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.dialog.PictureSelectorPopup;
import com.libs.baselibs.mvp.BaseModel;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.mvp.MvpView;
import com.libs.baselibs.utils.AppActivityManager;
import com.libs.baselibs.utils.TitleBarHelper;
import com.libs.baselibs.widget.FontSizeView;
import com.libs.baselibs.widget.JustifyTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * The MVP bases over an activity's and a lazy fragment's life, the activity stack, the dialogs and
 * popup, the title bar and the drawn widgets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseLibsApplication.class)
public class BaseMvpTest {

    /**
     * Records that onDetach ran after the base class's own detach work.
     */
    public static class TestModel extends BaseModel {
        boolean detached;

        @Override
        public void onDetach() {
            super.onDetach();
            detached = true;
        }
    }

    /**
     * The presenter the tests attach; its model is always a new TestModel.
     */
    public static class TestPresenter extends BasePresenter<TestModel, MvpView> {
        @Override
        protected TestModel createModel() {
            return new TestModel();
        }
    }

    /**
     * Uses the library's title-bar layout as its content; every init hook is empty, so only the
     * base class's behavior runs.
     */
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

    /**
     * Logs initView, loadData and visibility changes; loadData also logs whether the presenter's
     * view is this fragment at that moment.
     */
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

    /**
     * A lazy fragment with no presenter, used to check the order of loadData and visibility calls.
     */
    public static class GuidePage extends BaseLazyFragment {
        final List<String> events = new ArrayList<>();

        @Override
        protected void loadData() {
            events.add("loadData");
        }

        @Override
        protected void onVisibilityChanged(boolean isVisible) {
            events.add("visible " + isVisible);
        }

        @Override
        protected void initLazyViews(View rootView) {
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

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_call_phone;
        }
    }

    /** A canvas that keeps what is drawn on it as text. */
    static class RecordingCanvas extends Canvas {
        final List<String> drawn = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            drawn.add(text);
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            drawn.add("circle " + radius);
        }
    }

    /**
     * A detached presenter shows three effects: the model's onDetach ran, the model's disposables
     * are disposed, and getView throws NullPointerException.
     */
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
        // setup runs the activity through create, start and resume, so the presenter is attached
        // by then.
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        TestPresenter presenter = activity.presenter;
        assertSame(activity, presenter.getView());
        TestModel model = presenter.getModel();
        Disposable request = Disposables.empty();
        // addDispose registers the disposable with the model, so its disposal can be checked after
        // destroy.
        model.addDispose(request);

        // Destroying the activity must detach the presenter from its view and the model.
        controller.destroy();
        assertDetached(presenter, model, request);
    }

    @Test
    public void lazyFragmentLoadsOnceWhenFirstVisibleAndDetachesWithItsView() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        TestFragment fragment = new TestFragment();
        // Hidden before it is added, so attaching the fragment must not trigger initView or
        // loadData.
        fragment.setUserVisibleHint(false);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestPresenter presenter = fragment.presenter;
        assertSame(fragment, presenter.getView());
        assertTrue(fragment.events.isEmpty());

        // Showing, hiding and showing again: initView must come first, loadData must run exactly
        // once, and the last event must be visible true.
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
        // Removing the fragment destroys its view, and that must detach the presenter just as the
        // activity's destroy does.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertDetached(presenter, model, request);
    }

    @Test
    public void lazyPageVisibleBeforeItsViewIsToldSoBeforeItIsHidden() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        GuidePage page = new GuidePage();
        // The page is visible before its view exists; once added it must load and report visible
        // true, and then report visible false when hidden.
        page.setUserVisibleHint(true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(false);
        assertEquals("[loadData, visible true, visible false]", page.events.toString());
    }

    @Test
    public void activityStackFinishesLiveActivitiesAndForgetsDestroyedOnes() {
        AppActivityManager manager = AppActivityManager.getInstance();
        // Recreating the activity must drop the old instance from the stack and add the new one.
        ActivityController<TestActivity> rotated = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity before = rotated.get();
        rotated.recreate();
        assertFalse(manager.containsActivity(before));
        assertTrue(manager.containsActivity(rotated.get()));

        TestActivity top = Robolectric.buildActivity(TestActivity.class).setup().get();
        // finishTopActivity finishes the most recently started activity and removes it from the
        // stack.
        manager.finishTopActivity();
        assertTrue(top.isFinishing());
        assertFalse(manager.containsActivity(top));

        TestActivity other = Robolectric.buildActivity(TestActivity.class).setup().get();
        // finishActivitiesOf finishes every live instance of the class, including the recreated
        // one.
        manager.finishActivitiesOf(TestActivity.class);
        assertTrue(other.isFinishing() && rotated.get().isFinishing());
        assertFalse(manager.containsActivity(other));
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
        // showErrorMsg with a listener shows a CommonSystemDialogFragment under that tag; idling
        // the looper runs the pending commit.
        activity.showErrorMsg("网络错误", listener);
        shadowOf(Looper.getMainLooper()).idle();
        CommonSystemDialogFragment error = (CommonSystemDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("CommonSystemDialogFragment");
        Dialog dialog = error.getDialog();
        assertEquals("网络错误", ((TextView) dialog.findViewById(R.id.tv_dialog_sing_out_second_title)).getText().toString());
        // The error dialog shows a single button, so the "no" button is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.dia_sign_out_no).getVisibility());
        // The error dialog's one button reaches onNegativeClick, whose dismiss must close the
        // dialog.
        dialog.findViewById(R.id.dia_sign_out_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[negative]", clicks.toString());
        assertFalse(dialog.isShowing());

        CommonSystemDialogFragment ask = CommonSystemDialogFragment.newInstance("提示", "确定退出？", "取消", "确定")
                .setClickListener(listener).show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // On the two-button dialog, the dia_sign_out_no button reaches onPositiveClick, as the
        // recorded order shows.
        ask.getDialog().findViewById(R.id.dia_sign_out_no).performClick();
        assertEquals("[negative, positive]", clicks.toString());
        // Back is sent as a down and an up event; after that the dialog must be closed or gone.
        ask.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ask.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.getDialog() != null && ask.getDialog().isShowing());
    }

    @Test
    public void alertDialogShowsItsButtonsAndClosesOnBack() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        AlertDialogFrag alert = new AlertDialogFrag.Builder().setTitle("提示").setContent("确定退出？")
                .setLeftText("取消").setRightText("确定").show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        TextView ok = (TextView) alert.getDialog().findViewById(R.id.tv_common_dialog_ok);
        // The right-hand button is drawn in the fixed blue given here.
        assertEquals(Color.parseColor("#1A8CFE"), ok.getCurrentTextColor());
        alert.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        alert.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.getDialog() != null && alert.getDialog().isShowing());
    }

    @Test
    public void pictureSelectorShownAgainReplacesItsPopup() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        // The window count before showing is the baseline: showing twice must add only one window,
        // and dismissPopup must remove it.
        int before = windowManager.getViews().size();
        PictureSelectorPopup popup = new PictureSelectorPopup(activity);
        popup.show(activity);
        popup.show(activity);
        assertEquals(before + 1, windowManager.getViews().size());
        popup.dismissPopup();
        assertEquals(before, windowManager.getViews().size());
    }

    @Test
    public void titleBarWithoutBottomLineIsBuilt() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Builds only the view tree TitleBarHelper looks up, with a toolbar and a title view but
        // no bottom line, and checks that build still sets the title.
        LinearLayout bar = new LinearLayout(activity);
        Toolbar toolbar = new Toolbar(activity);
        toolbar.setId(R.id.bar_toolbar_id);
        RelativeLayout content = new RelativeLayout(activity);
        TextView title = new TextView(activity);
        title.setId(R.id.bar_tv_title);
        content.addView(title);
        toolbar.addView(content);
        bar.addView(toolbar);
        new TitleBarHelper.Builder(activity).setView(bar).setTitle("课程").build();
        assertEquals("课程", title.getText().toString());
    }

    @Test
    public void fontSizeThumbHasTheDefaultRadius() {
        FontSizeView view = new FontSizeView(Robolectric.buildActivity(TestActivity.class).setup().get());
        // A fixed 1080 by 200 layout gives the view a size before it draws.
        view.layout(0, 0, 1080, 200);
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        // The drawn list is the failure message, so a wrong radius shows everything that was
        // drawn.
        assertTrue(canvas.drawn.toString(), canvas.drawn.contains("circle 35.0"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void justifiedLineKeepsItsTextAfterATwoSpaceIndent() {
        JustifyTextView view = new JustifyTextView(Robolectric.buildActivity(TestActivity.class).setup().get(), null);
        // The text starts with a two-space indent, and the 200-pixel width forces more than one
        // line.
        view.setText("  abcdefghij klmnopqrst uvwxyzabcd efghijklmn opqrstuvwx");
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 200, view.getMeasuredHeight());
        assertTrue(view.getLayout().getLineCount() > 1);
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        // The first drawText calls must be the indent as one piece, followed by the first letters
        // drawn one character at a time.
        assertEquals("[  , a, b, c]", canvas.drawn.subList(0, 4).toString());
    }
}
