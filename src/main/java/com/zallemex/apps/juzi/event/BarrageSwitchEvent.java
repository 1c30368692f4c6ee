/*
 * A plain holder whose constructor only stores the switch operation code.
 */
package com.zallemex.apps.juzi.event;

/**
 * 弹幕开关: operation 1 打开, 其它为关闭.
 */
public class BarrageSwitchEvent {
    public int operation;

    public BarrageSwitchEvent(int operation) {
        this.operation = operation;
    }
}
