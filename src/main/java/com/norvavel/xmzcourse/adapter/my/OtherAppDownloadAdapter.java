/*
 * Shows other apps as name-and-icon rows from item_my_app, binding each OtherAppBean through
 * bindAppItem.
 */
package com.norvavel.xmzcourse.adapter.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.base_location_bean.my.OtherAppBean;
import com.norvavel.xmzcourse.R;

public class OtherAppDownloadAdapter extends BaseQuickAdapter<OtherAppBean, BaseViewHolder> {

    public OtherAppDownloadAdapter() {
        super(R.layout.item_my_app, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, OtherAppBean item) {
        bindAppItem(helper, item);
    }

    protected void bindAppItem(BaseViewHolder helper, OtherAppBean item) {
        helper.setText(R.id.iv_item_app_name, item.getAppName());

        // getAppIcon is passed to setImageResource, so it must hold a valid drawable resource id
        // of this app.
        helper.setImageResource(R.id.iv_item_app_img, item.getAppIcon());
    }
}
