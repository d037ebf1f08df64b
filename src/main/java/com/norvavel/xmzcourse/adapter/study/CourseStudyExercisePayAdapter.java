/*
 * Supplies item_course_defail_pay_xiti rows for TestDataBean items; bindPayExerciseItem reads the
 * row position but writes no views, so rows appear as inflated.
 */
package com.norvavel.xmzcourse.adapter.study;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.xmzcourse.R;
import com.libs.base_bean.testDataCreate.TestDataBean;

public class CourseStudyExercisePayAdapter extends BaseQuickAdapter<TestDataBean, BaseViewHolder> {

    public CourseStudyExercisePayAdapter() {
        super(R.layout.item_course_defail_pay_xiti, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, TestDataBean item) {
        bindPayExerciseItem(helper, item);

    }

    protected void bindPayExerciseItem(BaseViewHolder helper, TestDataBean item) {
        int position = helper.getLayoutPosition();
    }

    /**
     * A ClickableSpan with empty overrides: taps do nothing, and because updateDrawState does not
     * call the parent, spanned text keeps its normal look with no link color or underline.
     */
    ClickableSpan clickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };
}
