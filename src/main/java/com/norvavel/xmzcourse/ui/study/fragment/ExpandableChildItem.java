/*
 * A child row for a two-level expandable list. It holds a title and some content, and reports
 * level 1 and item type 1, which set it apart from the level-0, type-0 parent rows.
 */
package com.norvavel.xmzcourse.ui.study.fragment;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExpandableChildItem extends AbstractExpandableItem implements MultiItemEntity {

    public String content;
    public String title;

    public ExpandableChildItem(String title, String content) {
        this.content = content;
        this.title = title;
    }


    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
