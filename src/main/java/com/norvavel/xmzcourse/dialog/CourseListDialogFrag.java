/*
 * Shows a bottom-anchored dialog that lists the lessons handed in through the fragment arguments.
 * newInstance packs the list into a Bundle, initViews reads it back into a vertical RecyclerView
 * adapter, and taps are reported through the FragmentClickListener given to setDialogListener. The
 * fragment is registered on the default EventBus from onCreate to onDestroy, so an IntHolder event
 * with value 1 redraws the list while it exists.
 */
package com.norvavel.xmzcourse.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.adapter.study.CourseListVerticalAdapter;
import com.norvavel.xmzcourse.event.IntHolder;
import com.libs.baselibs.dialog.BaseDialogFragment;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseListDialogFrag extends BaseDialogFragment<Integer> {
    private static String classDialogKey = "Class_Dialog_Key";
    public static String classDialogTag = "ClassDialog";
    private DialogFragment courseListDialog;
    /**
     * Filled from the arguments in initViews; the adapter is given this same list.
     */
    List<MyCourseListBean.DataBean.ChapterlistBean.LessonListBean> lessonList;
    private FragmentClickListener listener;
    private CourseListVerticalAdapter adapter;

    /**
     * The cast requires value to be an ArrayList or null; any other List implementation throws
     * ClassCastException here.
     */
    public static CourseListDialogFrag newInstance(List<MyCourseListBean.DataBean.ChapterlistBean.LessonListBean> value) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(classDialogKey, (ArrayList<? extends Parcelable>) value);
        return newFragment(CourseListDialogFrag.class, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without that call the default bus would keep
        // delivering events to this fragment after it is gone.
        EventBus.getDefault().register(this);
    }

    public CourseListDialogFrag setDialogListener(FragmentClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected Object getLayout() {
        return R.layout.dialog_bottom_course_list;
    }

    @Override
    protected int getStyleRes() {
        return R.style.DownToTop_DialogStyle;
    }

    @Override
    protected void initViews(Dialog dialog, View rootView) {
        // Kept so the anonymous listeners below can dismiss this fragment and pass it to the
        // listener.
        courseListDialog = this;
        setMatchWidthWrapHeight();

        setGravity(Gravity.BOTTOM);

        RecyclerView rv_class_List = dialog.findViewById(R.id.ry_dialog_class_list);

        lessonList = getArgument(classDialogKey, lessonList);
            // The adapter and layout manager are set up only once per fragment instance; a later
            // run of initViews only replaces the data.
            if (adapter == null) {
                adapter = new CourseListVerticalAdapter();
                rv_class_List.setLayoutManager(new LinearLayoutManager(getContext()));
                rv_class_List.setAdapter(adapter);
            }
            adapter.setNewData(lessonList);

        dialog.findViewById(R.id.tv_ialog_class_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses first, then reports onPositiveClick with a null payload.
                courseListDialog.dismiss();
                if (listener != null)
                    listener.onPositiveClick(courseListDialog, null);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener set, item taps do nothing at all: no dismissal and no change to
                // AppConfig.
                if (listener != null){
                    MyCourseListBean.DataBean.ChapterlistBean.LessonListBean lesson=(MyCourseListBean.DataBean.ChapterlistBean.LessonListBean)adapter.getItem(position);
                    // A lesson counts as open when its auth is the string "1" or the number 1.
                    // Only then is AppConfig.lastLessonId reset to 0, clickedLessonId set to this
                    // lesson's id and the dialog dismissed; for any other value the dialog stays
                    // open. Either way the listener receives the lesson through onNegativeClick.
                    if ("1".equals(lesson.getAuth())||1 == lesson.getAuth()){
                        AppConfig.lastLessonId = 0;
                        AppConfig.clickedLessonId = lesson.getLesson_id();
                        courseListDialog.dismiss();
                    }
                    listener.onNegativeClick(courseListDialog, lesson);
                    // Rebinds every row after the click has been reported.
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }
    /**
     * Delivered on the main thread, where adapter changes belong. Only a non-null event whose
     * value is 1 triggers the redraw, and only once initViews has created the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVideoInfo(IntHolder event){
        LogUtils.printLog("----event:","回来了");
        if (event != null){
            if (event.getValue() == 1){
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
