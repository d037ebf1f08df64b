/*
 * Lists invitation records with one row per invited person, showing creation time and real name;
 * convert forwards each row to bindInvitationItem, which only writes text and registers no clicks.
 */
package com.norvavel.xmzcourse.adapter.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.base_location_bean.my.InvitationDetailBean;
import com.norvavel.xmzcourse.R;

public class NewInvitationListAdapter extends BaseQuickAdapter<InvitationDetailBean.DataBean, BaseViewHolder> {
    public NewInvitationListAdapter() {
        super(R.layout.item_invitation_details, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitationDetailBean.DataBean item) {
        bindInvitationItem(helper, item);
    }

    protected void bindInvitationItem(BaseViewHolder helper, InvitationDetailBean.DataBean item) {
        // Both fields get "" appended, so a null value appears as the text null.
        helper.setText(R.id.tv_item_invitation_time, item.getCreatetime() + "");

        helper.setText(R.id.tv_item_invitation_name, item.getTruename() + "");

    }
}
