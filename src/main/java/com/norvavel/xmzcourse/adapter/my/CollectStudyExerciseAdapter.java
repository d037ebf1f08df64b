/*
 * Shows each collected practice question as a list row in item_frag_collect_exercise, with its
 * question text and lesson name; BaseQuickAdapter calls convert for every visible row, which hands
 * off to bindPracticeItem.
 */
package com.norvavel.xmzcourse.adapter.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.base_location_bean.my.CollectPracticeBean;
import com.norvavel.xmzcourse.R;

public class CollectStudyExerciseAdapter extends BaseQuickAdapter<CollectPracticeBean.DataBean, BaseViewHolder> {
    public CollectStudyExerciseAdapter() {
        super(R.layout.item_frag_collect_exercise, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectPracticeBean.DataBean item) {
        bindPracticeItem(helper, item);
    }

    protected void bindPracticeItem(BaseViewHolder helper, CollectPracticeBean.DataBean item) {

        // Appending "" turns the value into text, so a null question shows as the word null
        // instead of failing.
        helper.setText(R.id.tv_item_practice_title, item.getQuestion() + "");

        helper.setText(R.id.tv_item_practice_lesson, item.getLessonname() + "");

    }
}
