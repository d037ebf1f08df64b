/*
 * A mutable box around one int, set when built and replaceable through setValue.
 */
package com.norvavel.xmzcourse.event;

public class IntHolder {
    private   int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public IntHolder(int value) {
        this.value = value;
    }
}
