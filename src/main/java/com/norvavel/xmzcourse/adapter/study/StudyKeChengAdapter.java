/*
 * Drives a RecyclerView through the BaseMultiItemQuickAdapter library class, showing a two-level
 * list of title items and child items that expand and collapse in place. The constructor maps each
 * row type to one of two layouts. convert hands every bound item to bindItem, which sets the arrow
 * and background of title rows and installs click handlers that toggle expansion at the row's
 * current position.
 */
package com.norvavel.xmzcourse.adapter.study;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.ui.study.fragment.ExpandableChildItem;
import com.norvavel.xmzcourse.ui.study.fragment.ExpandableTitleItem;

import java.util.List;

public class StudyKeChengAdapter extends BaseMultiItemQuickAdapter {
    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;
    private static final String TAG = StudyKeChengAdapter.class.getSimpleName();
    private boolean expandable = false;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {

        // Items must implement MultiItemEntity; the library uses each item's type to choose one of
        // the layouts registered in the constructor.
        bindItem(baseViewHolder, (MultiItemEntity) o);
    }

    public StudyKeChengAdapter(List data) {
        super(data);
        // The two type constants must match the items' getItemType values; a type with no entry
        // here has no layout to inflate.
        addItemType(TYPE_PARENT, R.layout.item_course_list_parent);
        addItemType(TYPE_CHILD, R.layout.item_course_list_child);
    }

    protected void bindItem(final BaseViewHolder holder, MultiItemEntity item) {
        // Switches on the holder's view type rather than the item itself, so each cast relies on
        // the item's type agreeing with its class.
        switch (holder.getItemViewType()) {
            case TYPE_PARENT:
                final ExpandableTitleItem parentItem = (ExpandableTitleItem) item;
                // The arrow follows isExpanded at bind time, and the background is reset to
                // top-rounded on every bind; only the click handler changes it.
                holder.setImageResource(R.id.iv_item_parent_rigth, parentItem.isExpanded() ? R.drawable.ic_class_jiantou : R.drawable.ic_class_jiantou_up);
                holder.setBackgroundRes(R.id.ll_item_parent, R.drawable.shape_white_bg_two_top_radius_12dp);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not captured at bind time, because
                        // expanding or collapsing other items shifts positions after this row was
                        // bound.
                        int pos = holder.getAdapterPosition();

                        Log.d(TAG, "Level 0 item pos: " + pos);
                        if (parentItem.isExpanded()) {
                            holder.setBackgroundRes(R.id.ll_item_parent, R.drawable.shape_white_bg_radius_12dp);
                            // The background is changed before the library's collapse or expand
                            // removes or inserts the sub-items below pos, so this row already
                            // matches its new state.
                            collapse(pos);
                        } else {
                            holder.setBackgroundRes(R.id.ll_item_parent, R.drawable.shape_white_bg_two_top_radius_12dp);
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_CHILD:
                final ExpandableChildItem childItem = (ExpandableChildItem) item;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();

                        Log.d(TAG, "Level 1 item pos: " + pos);
                        if (childItem.isExpanded()) {
                            // The second argument false turns off the library's animation for
                            // child-level toggles.
                            collapse(pos,false);
                        } else {
                            expand(pos,false);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so it goes no further.
                        return true;
                    }
                });


                break;
        }
    }


    public boolean getExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }
}
