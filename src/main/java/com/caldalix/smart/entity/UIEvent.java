package com.caldalix.smart.entity;

/**
 * Event posted on the EventBus between screens, services and receivers: a flag that says what
 * happened and an optional payload.
 */
public class UIEvent {

    private final int flag;
    private final Object data;

    public UIEvent(int flag) {
        this(flag, null);
    }

    public UIEvent(int flag, Object data) {
        this.flag = flag;
        this.data = data;
    }

    public int getFlag() {
        return flag;
    }

    public Object getData() {
        return data;
    }
}
