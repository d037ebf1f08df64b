/*
 * Supplies an ExpandableListView with chapters as groups and each chapter's lessons as children.
 * Every count, item and view method reads them through courseList.getData().getChapterlist(), so
 * the bean must hold that data before the adapter is attached. Group and child views are styled so
 * that an open chapter and its lessons form one rounded card: the header loses its bottom corners
 * when open, and the last lesson gets them. Each lesson row also reflects playback state kept in
 * AppConfig, marking the lesson now playing and the one played last.
 */
package com.norvavel.xmzcourse.adapter.study;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.xmzcourse.R;

public class CourseExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private MyCourseListBean courseList;
    private final LayoutInflater inflater;

    public CourseExpandableAdapter(Context context, MyCourseListBean courseList) {
        this.context = context;
        // Kept by reference, so changes to this bean show up once the list is refreshed.
        this.courseList = courseList;
        inflater = LayoutInflater.from(context);
    }


    /**
     * 获取一级标签总数
     */
    @Override
    public int getGroupCount() {
        return courseList.getData().getChapterlist().size();
    }

    /**
     * 获取一级标签下二级标签的总数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return courseList.getData().getChapterlist().get(groupPosition).getLessonList().size();
    }

    /**
     * 获取一级标签内容
     */
    @Override
    public Object getGroup(int groupPosition) {
        return courseList.getData().getChapterlist().get(groupPosition);
    }

    /**
     * 获取二级标签内容
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return courseList.getData().getChapterlist().get(groupPosition).getLessonList().get(childPosition);
    }

    /**
     * 获取一级标签的ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: an id names a slot,
        // not a chapter.
        return groupPosition;
    }

    /**
     * 获取二级标签的ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so the same id appears under different chapters.
        return childPosition;
    }

    /**
     * 指定位置相应的组视图
     * @param groupPosition 组位置的ID
     * @param isExpanded 该组是展开状态还是伸缩状态
     * @param convertView 重用已有的视图(View)对象
     * @param parent 返回的视图(View)对象始终依附与的视图组
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_course_list_parent, parent, false);
        }

        // The spacer above a header is hidden for the first chapter only, so the list starts flush
        // while later chapters stay separated.
        convertView.findViewById(R.id.v_item_parent_top).setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);

        ImageView imageView = convertView.findViewById(R.id.iv_item_parent_rigth);
        imageView.setImageResource(isExpanded ? R.drawable.ic_class_jiantou_up : R.drawable.ic_class_jiantou);

        LinearLayout folder = convertView.findViewById(R.id.ll_item_parent);
        TextView tvParentTitle = convertView.findViewById(R.id.tv_item_parent_title);

        // An open chapter uses a background rounded only at the top, so its lesson rows continue
        // the card below it. A closed chapter is rounded on all corners.
        folder.setBackground(context.getResources().getDrawable(isExpanded ? R.drawable.shape_white_bg_two_top_radius_12dp : R.drawable.shape_white_bg_radius_12dp));
        tvParentTitle.setText(courseList.getData().getChapterlist().get(groupPosition).getChaptername() + "");

        return convertView;
    }

    /**
     * 获取一个视图，该视图显示给定组中的给定子级的数据
     * @param groupPosition 包含子级的组的位置
     * @param childPosition 在组中的子位置(获取视图
     * @param isLastChild 子类中的此节点是不是最后一个
     * @param convertView 重用已有的视图（View）对象
     * @param parent 返回的视图(View)对象始终依附与的视图组
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // lastIndex is the position of this chapter's final lesson. With 4 lessons it is 3, so
        // only childPosition 3 gets the bottom-rounded background and rows 0–2 stay
        // square-cornered.
        final int lastIndex = courseList.getData().getChapterlist().get(groupPosition).getLessonList().size() - 1;
        final MyCourseListBean.DataBean.ChapterlistBean.LessonListBean childBean = courseList.getData().getChapterlist().get(groupPosition).getLessonList().get(childPosition);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_course_list_child, parent, false);
        }
        ConstraintLayout folder = convertView.findViewById(R.id.cl_item_clild_bg);
        folder.setBackground(lastIndex != childPosition ? context.getResources().getDrawable(R.drawable.shape_white_bg_radius_0dp) : context.getResources().getDrawable(R.drawable.shape_white_bg_two_bottom_radius_12dp));

        TextView tvChildTitle = convertView.findViewById(R.id.tv_item_child_title);
        TextView tvChildTime = convertView.findViewById(R.id.tv_item_child_time);
        TextView tvCourseType = convertView.findViewById(R.id.tv_child_item_course_player);
        TextView tvCourseLastCourse = convertView.findViewById(R.id.tv_item_last_time_player);
        ImageView ivCourseLock = convertView.findViewById(R.id.iv_child_item_course_player);

        tvChildTitle.setText(childBean.getName() + "");
        tvChildTime.setText("时长" + childBean.getVideoduration());
        // An auth value of 1, in either form this check accepts, shows the play icon; any other
        // value shows the lock.
        if ("1".equals(childBean.getAuth()) || 1 == childBean.getAuth()) {
            ivCourseLock.setImageResource(R.drawable.ic_class_blue_play);
        } else {
            ivCourseLock.setImageResource(R.drawable.ic_class_suo);
        }
        //正在播放 上次播到
        if (AppConfig.clickedLessonId == childBean.getLesson_id()) {
            tvCourseType.setText("正在播放");
            tvChildTitle.setTextColor(Color.parseColor("#1A8CFE"));
            tvCourseType.setVisibility(View.VISIBLE);
            tvCourseLastCourse.setVisibility(View.INVISIBLE);
            // The play/lock icon is hidden while this lesson is the one playing.
            ivCourseLock.setVisibility(View.GONE);
        } else if (AppConfig.lastLessonId == childBean.getLesson_id()) {
            tvChildTitle.setTextColor(Color.parseColor("#303133"));
            tvCourseLastCourse.setVisibility(View.VISIBLE);
            tvCourseType.setVisibility(View.INVISIBLE);
            ivCourseLock.setVisibility(View.VISIBLE);
        } else {
            tvCourseType.setText("");
            tvChildTitle.setTextColor(Color.parseColor("#303133"));
            tvCourseLastCourse.setVisibility(View.INVISIBLE);
            tvCourseType.setVisibility(View.INVISIBLE);
            ivCourseLock.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    /**
     * 是否选中指定位置上的子元素
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every lesson row is enabled, so taps on it are delivered to the list as child clicks.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

}
