package com.norvavel.xmzcourse.adapter.my;

import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.base_location_bean.my.OrderInfoListBean;
import com.norvavel.xmzcourse.R;

/**
 * Lists orders; the state label and action buttons depend on the pay state of each item.
 */
public class MyOrderListAdapter extends BaseQuickAdapter<OrderInfoListBean.DataBean, BaseViewHolder> {

    /**
     * Stored through the setter but not read by the binding code below.
     */
    int orderStatus = 0;

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public MyOrderListAdapter() {
        super(R.layout.item_my_order, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderInfoListBean.DataBean item) {
        bindOrderItem(helper, item);

    }

    protected void bindOrderItem(BaseViewHolder helper, OrderInfoListBean.DataBean item) {
        // Both pay buttons are registered again at the later listener call; registering twice
        // leaves the same set of ids.
        helper.addOnClickListener(R.id.tv_orderitem_go_pay, R.id.tv_orderitem_anew_pay);
        // Every action view is shown first (setGone's true means visible); each pay-state block
        // below sets all three again, so a recycled row never keeps buttons from its previous order.
        helper.setGone(R.id.ty_item_order_close, true);
        helper.setGone(R.id.tv_orderitem_anew_pay, true);
        helper.setGone(R.id.tv_orderitem_go_pay, true);

        helper.setText(R.id.tv_item_order_no, item.getOrderNumber() + "");
        helper.setText(R.id.tv_item_order_createtime, item.getCreatetime() + "");
        helper.setText(R.id.tv_item_order_name, item.getOrderName() + "");
        helper.setText(R.id.tv_item_order_price, item.getPayPrice() + "");
        helper.addOnClickListener(R.id.ty_item_order_close,R.id.tv_orderitem_anew_pay,R.id.tv_orderitem_go_pay);

        // The image is cached at every level and falls back to the default picture while loading
        // and on error.
        Glide.with(mContext).load(item.getPimg())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default_bag)
                        .error(R.drawable.default_bag))
                .transition(new DrawableTransitionOptions().crossFade())
                .into((ImageView) helper.getView(R.id.iv_item_order_img));

        // The three checks are separate ifs on distinct values, so at most one runs; any other pay
        // state keeps all actions shown and the old state text.
        if (item.getPaystate() == 2) {
            helper.setText(R.id.tv_item_order_state, "交易完成");
            helper.setTextColor(R.id.tv_item_order_state, Color.parseColor("#29CC55"));
            helper.setGone(R.id.ty_item_order_close, false);
            helper.setGone(R.id.tv_orderitem_anew_pay, false);
            helper.setGone(R.id.tv_orderitem_go_pay, false);
        }
        // Pending payment shows only the go-pay button; the close action (cancel text) and the
        // re-pay button stay hidden.
        if (item.getPaystate() == 0) {
            helper.setText(R.id.tv_item_order_state, "待支付");
            helper.setTextColor(R.id.tv_item_order_state, Color.parseColor("#1A8CFE"));
            helper.setGone(R.id.ty_item_order_close, false);
            helper.setText(R.id.ty_item_order_close, "取消订单");
            helper.setGone(R.id.tv_orderitem_anew_pay, false);
            helper.setGone(R.id.tv_orderitem_go_pay, true);
        }
        // Closed orders give the close view the delete text and hide every action.
        if (item.getPaystate() ==1) {
            helper.setText(R.id.tv_item_order_state, "交易关闭");
            helper.setTextColor(R.id.tv_item_order_state, Color.parseColor("#909399"));
            helper.setGone(R.id.ty_item_order_close, false);
            helper.setText(R.id.ty_item_order_close, "删除订单");
            helper.setGone(R.id.tv_orderitem_anew_pay, false);
            helper.setGone(R.id.tv_orderitem_go_pay, false);
        }

    }
}
