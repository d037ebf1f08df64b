/*
 * Callback for a request that yields a list of TestDataBean on success, or the Exception on
 * failure.
 */
package com.libs.base_bean.testDataCreate;

import java.util.List;

public interface RequestCallBack {
    void success(List<TestDataBean> list);

    void fail(Exception error);
}
