/*
 * An immutable generated list item whose id and title are fixed at construction.
 */
package com.libs.base_bean.testDataCreate;

/**
 * One generated list item.
 */
public class TestDataBean {

    public final int id;
    public final String title;

    public TestDataBean(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
