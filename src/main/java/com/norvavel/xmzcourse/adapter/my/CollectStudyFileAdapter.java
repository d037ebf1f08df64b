/*
 * Binds collected manual files into rows that show the name, view count and collection count. It
 * also registers three child views for clicks, so the hosting screen's child-click listener can
 * tell a row tap, a star tap and a delete tap apart by view id.
 */
package com.norvavel.xmzcourse.adapter.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.base_location_bean.study.ManualBean;
import com.norvavel.xmzcourse.R;

public class CollectStudyFileAdapter extends BaseQuickAdapter<ManualBean.DataBean, BaseViewHolder> {
    public CollectStudyFileAdapter() {
        super(R.layout.item_frag_collect_file, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManualBean.DataBean item) {
        bindFileItem(helper, item);
    }

    protected void bindFileItem(BaseViewHolder helper, ManualBean.DataBean item) {
        helper.setText(R.id.tv_item_collect_manual_name, item.getName());

        // The counts get "" appended to turn them into text; the name above is passed to setText
        // as returned.
        helper.setText(R.id.tv_item_collect_manual_see, item.getClicksNum() + "");

        helper.setText(R.id.tv_item_collect_manual_star, item.getCollectionNum() + "");

        // All three ids go to the same child-click callback, which receives the tapped view and
        // the row position.
        helper.addOnClickListener(R.id.item_ll_collect_studey_file,R.id.tv_item_collect_manual_star,R.id.tv_item_manual_shoucang_del);
    }
}
