/*
 * Renders a day's study record as a vertical timeline: each row shows course, lesson and watch
 * time. The connector lines above and below each row are hidden at the list's ends, so the line
 * starts at the first entry and stops at the last. Row taps come back through the child-click
 * listener on ll_item_history_detail.
 */
package com.norvavel.xmzcourse.adapter.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.base_location_bean.study.EveryDayStudyDetailBean;
import com.norvavel.xmzcourse.R;

public class StudyHistoryAdapter extends BaseQuickAdapter<EveryDayStudyDetailBean.DataBean.DetailListBean, BaseViewHolder> {

    public StudyHistoryAdapter() {
        super(R.layout.item_study_history_list, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, EveryDayStudyDetailBean.DataBean.DetailListBean item) {
        bindDetailItem(helper, item);
    }

    protected void bindDetailItem(BaseViewHolder helper, EveryDayStudyDetailBean.DataBean.DetailListBean item) {
        int position = helper.getLayoutPosition();

        helper.setText(R.id.tv_history_classname, "" + item.getCoursename());
        helper.setText(R.id.tv_history_class_chapter, "" + item.getLessonname());
        helper.setText(R.id.tv_history_studytime, "" + item.getWatchTime());
        helper.addOnClickListener(R.id.ll_item_history_detail);

        // The first row has nothing above it, so its top connector is hidden; every other row
        // shows it, and both branches set it because rows are recycled.
        if (position == 0) {
            helper.setVisible(R.id.line_history_top, false);
        } else {
            helper.setVisible(R.id.line_history_top, true);
        }

        // Compared with getItemCount, so with 3 entries only position 2 hides its bottom line.
        if (position == getItemCount() - 1) {
            helper.setVisible(R.id.line_history_bottom, false);
        } else {
            helper.setVisible(R.id.line_history_bottom, true);
        }

    }
}
