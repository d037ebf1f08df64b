package com.libs.base_bean.testDataCreate;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试数据: generated list items, and {@link Request}, which delivers one page of them on the main
 * thread after a short delay, as a paged request would. There are {@link #TOTAL} items in pages of
 * {@link #PAGE_SIZE}.
 */
public class TestDataHelper {

    public static final int PAGE_SIZE = 15;
    public static final int TOTAL = 50;

    /**
     * The first count items; a count above TOTAL still gives at most 50.
     */
    public static List<TestDataBean> getTestData(int count) {
        return page(1, count);
    }

    /**
     * Pages start at 1. Page 2 of size 15 gives ids 16 to 30, page 4 gives 46 to 50, and a page
     * past the end gives an empty list.
     */
    static List<TestDataBean> page(int page, int size) {
        List<TestDataBean> list = new ArrayList<>();
        for (int id = (page - 1) * size + 1; id <= Math.min(page * size, TOTAL); id++) {
            list.add(new TestDataBean(id, "Item " + id));
        }
        return list;
    }

    public static class Request {
        private final int page;
        private final RequestCallBack callBack;

        public Request(int page, RequestCallBack callBack) {
            this.page = page;
            this.callBack = callBack;
        }

        public void start() {
            // The callback always runs on the main thread, 500 ms after start.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A page below 1 goes to fail instead of returning a list.
                    if (page < 1) {
                        callBack.fail(new IllegalArgumentException("page " + page));
                    } else {
                        callBack.success(page(page, PAGE_SIZE));
                    }
                }
            }, 500);
        }
    }
}
