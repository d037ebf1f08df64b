/*
 * Lists answered practice questions with their result, reusing the row layout of the
 * collected-exercise list so both screens share the same title and lesson views.
 */
package com.norvavel.xmzcourse.adapter.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.base_location_bean.study.AnswerAnalyzeListBean;
import com.norvavel.xmzcourse.R;

public class PracticeHistoryAdapter extends BaseQuickAdapter<AnswerAnalyzeListBean.DataBean, BaseViewHolder> {

    public PracticeHistoryAdapter() {
        super(R.layout.item_frag_collect_exercise, null);

    }


    @Override
    protected void convert(BaseViewHolder helper, AnswerAnalyzeListBean.DataBean item) {
        bindHistoryItem(helper, item);

    }

    protected void bindHistoryItem(BaseViewHolder helper, AnswerAnalyzeListBean.DataBean item) {
        helper.setText(R.id.tv_item_practice_title, item.getQuestion() + "");

        // The lesson view holds the answer result here: isright 0 gives 回答：错误 (wrong), and any
        // other value, for example 1, gives 回答：正确 (correct).
        helper.setText(R.id.tv_item_practice_lesson, "回答：" + (item.getIsright() == 0 ? "错误" : "正确"));
    }
}
