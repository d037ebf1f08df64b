package com.libs.pay.bean;

/**
 * Adds nothing to the Apache HTTP pair; it only makes it available from this package.
 */
public class BasicNameValuePair extends org.apache.http.message.BasicNameValuePair {
    /**
     * Default Constructor taking a name and a value. The value may be null.
     *
     * @param name  The name.
     * @param value The value.
     */
    public BasicNameValuePair(String name, String value) {
        super(name, value);
    }
}
