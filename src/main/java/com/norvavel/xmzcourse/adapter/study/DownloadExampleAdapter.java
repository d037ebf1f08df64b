/*
 * Lists downloadable case files and names each row after the last path segment of its download
 * URL.
 */
package com.norvavel.xmzcourse.adapter.study;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvavel.base_location_bean.study.AnLiFileBean;
import com.norvavel.xmzcourse.R;

public class DownloadExampleAdapter extends BaseQuickAdapter<AnLiFileBean, BaseViewHolder> {

    public DownloadExampleAdapter() {
        super(R.layout.item_course_defail_example, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnLiFileBean item) {
        bindExampleItem(helper, item);

    }

    protected void bindExampleItem(BaseViewHolder helper, AnLiFileBean item) {
        // Text is written only for a non-empty URL: "files/case.pdf" gives "case.pdf", and a URL
        // with no "/" gives lastIndexOf -1, so +1 yields 0 and the whole string shows. An empty
        // URL leaves the view's previous text.
        if (!TextUtils.isEmpty(item.getFileDownLoadUrl())) {
            helper.setText(R.id.tv_item_anli_name, item.getFileDownLoadUrl().substring(item.getFileDownLoadUrl().lastIndexOf("/")+1) + "");
        }
    }
}
