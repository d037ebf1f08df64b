/*
 * Holds one shared constant, a default limit of 15, for other code to reference.
 */
package com.libs.baselibs.base;

/**
 * 基础常量类，没有业务任何相关值
 */
public class BaseConstants {
    public static final int DEFAULT_LIMIT = 15;

}
