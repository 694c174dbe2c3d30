/*
 * An immutable event carrying an int type code and an untyped payload that receivers must cast.
 */
package com.alverel.wisdomfactory.framework.event;

public class CommonEvent {
    private final int type;
    private final Object data;

    public CommonEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
