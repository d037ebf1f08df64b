/*
 * Binds a chapter's lessons into the vertical list of item_course_defail_kecheng, giving each
 * lesson a lock or a label and highlighting the title of the lesson being played or last played.
 * Highlighting reads the shared static AppConfig.clickedLessonId and lastLessonId, so after those
 * change the adapter must be notified before the rows reflect it.
 */
package com.norvavel.xmzcourse.adapter.study;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.xmzcourse.R;

public class CourseListVerticalAdapter extends BaseQuickAdapter<MyCourseListBean.DataBean.ChapterlistBean.LessonListBean, BaseViewHolder> {

    public CourseListVerticalAdapter() {
        super(R.layout.item_course_defail_kecheng, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCourseListBean.DataBean.ChapterlistBean.LessonListBean item) {
        bindLessonItem(helper, item);
    }


    protected void bindLessonItem(BaseViewHolder helper, MyCourseListBean.DataBean.ChapterlistBean.LessonListBean item) {
        helper.setText(R.id.tv_dialog_class_name, item.getName() + "");

        // A lesson counts as open when auth matches 1 as the string "1" or the number 1; open
        // lessons hide the lock and show the label, and locked ones get the opposite.
        if("1".equals(item.getAuth())||1==item.getAuth()){
            helper.setVisible(R.id.iv_dialog_course_suo, false);
            helper.setVisible(R.id.tv_dialog_course_shikan, true);
        }else{
            helper.setVisible(R.id.iv_dialog_course_suo, true);
            helper.setVisible(R.id.tv_dialog_course_shikan, false);
        }
        // The label text is set in every branch, even while the label is hidden; if both ids equal
        // this lesson, the playing text wins because it is checked first.
        if (AppConfig.clickedLessonId==item.getLesson_id()) {
            helper.setText(R.id.tv_dialog_course_shikan, "正在播放");
            helper.setTextColor(R.id.tv_dialog_class_name, Color.parseColor("#1A8CFE"));
        } else if (AppConfig.lastLessonId==item.getLesson_id()) {
            helper.setText(R.id.tv_dialog_course_shikan, "上次播放");
            helper.setTextColor(R.id.tv_dialog_class_name, Color.parseColor("#1A8CFE"));
        } else {
            helper.setText(R.id.tv_dialog_course_shikan, "可试看");
            helper.setTextColor(R.id.tv_dialog_class_name, Color.parseColor("#303133"));
        }
    }
}
