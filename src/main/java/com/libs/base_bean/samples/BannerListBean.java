/*
 * Banner-list reply: BaseBean's errcode and errmsg, plus data, a list of Banner entries each
 * carrying an id, title, image path and link url.
 */
package com.libs.base_bean.samples;

import com.libs.base_bean.base.BaseBean;

import java.util.List;

/**
 * Sample reply: a list of banners.
 */
public class BannerListBean extends BaseBean {

    private List<Banner> data;

    public List<Banner> getData() {
        return data;
    }

    public static class Banner {
        public int id;
        public String title;
        public String imagePath;
        public String url;
    }
}
