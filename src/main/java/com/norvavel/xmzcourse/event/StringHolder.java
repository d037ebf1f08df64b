/*
 * A mutable box around one String, set when built and replaceable through setText.
 */
package com.norvavel.xmzcourse.event;

public class StringHolder {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public StringHolder(String text) {
        this.text = text;
    }
}
