/*
 * Binds a chapter's lessons into horizontal preview cards, marking locked lessons and highlighting
 * the lesson being played or last played. The highlight comes from the static AppConfig fields
 * clickedLessonId and lastLessonId, so a screen must set them and then refresh the adapter for the
 * marks to move; binding never changes them. CourseListVerticalAdapter applies the same logic to
 * other views.
 */
package com.norvavel.xmzcourse.adapter.study;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.xmzcourse.R;

public class CourseListHorizontalAdapter extends BaseQuickAdapter<MyCourseListBean.DataBean.ChapterlistBean.LessonListBean, BaseViewHolder> {

    public CourseListHorizontalAdapter() {
        super(R.layout.item_course_detail_shikan, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCourseListBean.DataBean.ChapterlistBean.LessonListBean item) {
        bindLessonItem(helper, item);
    }


    protected void bindLessonItem(BaseViewHolder helper, MyCourseListBean.DataBean.ChapterlistBean.LessonListBean item) {
        helper.setText(R.id.tv_item_class_name, item.getName() + "");
        helper.setText(R.id.tv_item_class_long_time, item.getVideoduration() + "");
        // Auth counts as granted when it matches 1 as the string "1" or the number 1; granted
        // lessons hide the lock and show the preview label, and the others get the reverse.
        if("1".equals(item.getAuth())||1==item.getAuth()){
            helper.setVisible(R.id.iv_item_course_suo, false);
            helper.setVisible(R.id.fl_item_course_h_shikan, true);
        }else{
            helper.setVisible(R.id.iv_item_course_suo, true);
            helper.setVisible(R.id.fl_item_course_h_shikan, false);
        }

        // Playing is tested before last-played, so a lesson matching both ids shows 正在播放
        // (playing); only the plain 可试看 (previewable) case resets the title to the normal color,
        // which recycled rows rely on.
        if (AppConfig.clickedLessonId==item.getLesson_id()) {
            helper.setText(R.id.tv_item_course_h_shikan, "正在播放");
            helper.setTextColor(R.id.tv_item_class_name, Color.parseColor("#1A8CFE"));
        } else if (AppConfig.lastLessonId==item.getLesson_id()) {
            helper.setText(R.id.tv_item_course_h_shikan, "上次播放");
            helper.setTextColor(R.id.tv_item_class_name, Color.parseColor("#1A8CFE"));
        } else {
            helper.setText(R.id.tv_item_course_h_shikan, "可试看");
            helper.setTextColor(R.id.tv_item_class_name, Color.parseColor("#303133"));
        }
    }
}
