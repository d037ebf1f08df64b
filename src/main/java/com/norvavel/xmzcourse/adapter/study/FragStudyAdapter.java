/*
 * Shows study manuals as rows with name, view count and collection count. It registers the row and
 * its collect view for child clicks, so the screen can tell a row tap from a collect tap by view
 * id.
 */
package com.norvavel.xmzcourse.adapter.study;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.base_location_bean.study.ManualBean;
import com.norvavel.xmzcourse.R;

public class FragStudyAdapter extends BaseQuickAdapter<ManualBean.DataBean, BaseViewHolder> {

    public FragStudyAdapter() {
        super(R.layout.item_frag_study_file, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, ManualBean.DataBean item) {
        bindManualItem(helper, item);

    }

    protected void bindManualItem(BaseViewHolder helper, ManualBean.DataBean item) {
        // Unlike the counts, the name gets no "" append, so setText receives it as returned.
        helper.setText(R.id.tv_item_manual_name, item.getName());

        helper.setText(R.id.tv_item_manual_see, item.getClicksNum() + "");

        helper.setText(R.id.tv_item_manual_star, item.getCollectionNum() + "");

        helper.addOnClickListener(R.id.item_ll_studey_file, R.id.tv_item_manual_shoucang);
    }
}
