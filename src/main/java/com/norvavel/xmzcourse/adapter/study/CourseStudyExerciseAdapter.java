/*
 * Lists a course's exercise sets by name and shows a lock icon on each set the user is not
 * authorized for; convert forwards every row to bindExerciseItem.
 */
package com.norvavel.xmzcourse.adapter.study;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.base_location_bean.study.StudyExerciseListBean;
import com.norvavel.xmzcourse.R;

public class CourseStudyExerciseAdapter extends BaseQuickAdapter<StudyExerciseListBean.DataBean, BaseViewHolder> {

    public CourseStudyExerciseAdapter() {
        super(R.layout.item_course_defail_xiti, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyExerciseListBean.DataBean item) {
        bindExerciseItem(helper, item);
    }

    protected void bindExerciseItem(BaseViewHolder helper, StudyExerciseListBean.DataBean item) {
        helper.setText(R.id.tv_item_course_xitiname, item.getName() + "");

        // Authorized means auth matches 1 as either "1" or the number 1; any other value, such as
        // 0, shows the lock, and both branches set it because rows are recycled.
        if("1".equals(item.getAuth())||1==item.getAuth()){
            helper.setVisible(R.id.iv_item_course_xitisuo, false);
        }else{
            helper.setVisible(R.id.iv_item_course_xitisuo, true);
        }
    }
}
