/*
 * Paged reply of collected articles: BaseBean's errcode and errmsg, plus data, one Page giving the
 * current page number, the page count and that page's Article entries.
 */
package com.libs.base_bean.samples;

import com.libs.base_bean.base.BaseBean;

import java.util.List;

/**
 * Sample reply: one page of the signed-in user's collected articles.
 */
public class CollectListBean extends BaseBean {

    private Page data;

    public Page getData() {
        return data;
    }

    public static class Page {
        public int curPage;
        public int pageCount;
        public List<Article> datas;
    }

    public static class Article {
        public int id;
        public String title;
        public String link;
    }
}
