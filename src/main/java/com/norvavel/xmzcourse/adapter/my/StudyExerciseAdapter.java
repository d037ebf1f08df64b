/*
 * Supplies item_frag_exercise rows for TestDataBean items; convert forwards to bindExerciseItem,
 * which reads the row position and writes no view content, so rows show the layout as inflated.
 */
package com.norvavel.xmzcourse.adapter.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.xmzcourse.R;
import com.libs.base_bean.testDataCreate.TestDataBean;

public class StudyExerciseAdapter extends BaseQuickAdapter<TestDataBean, BaseViewHolder> {

    public StudyExerciseAdapter() {
        super(R.layout.item_frag_exercise, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, TestDataBean item) {
        bindExerciseItem(helper, item);

    }

    protected void bindExerciseItem(BaseViewHolder helper, TestDataBean item) {
        int position = helper.getLayoutPosition();
    }
}
