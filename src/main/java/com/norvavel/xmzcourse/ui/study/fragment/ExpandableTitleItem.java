/*
 * A parent row for a two-level expandable list. It holds a title and some content, and can own
 * ExpandableChildItem children through its generic base. It reports level 0 and item type 0.
 */
package com.norvavel.xmzcourse.ui.study.fragment;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExpandableTitleItem extends AbstractExpandableItem<ExpandableChildItem>
        implements MultiItemEntity {

    public String content;
    public String title;

    public ExpandableTitleItem(String title, String content) {
        this.content = content;
        this.title = title;
    }


    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
