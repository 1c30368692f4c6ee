/*
 * A plain holder of the switch state, where true means on.
 */
package com.zallemex.apps.juzi.event;

/**
 * 天气模式开关.
 */
public class WeatherSwitchEvent {
    public boolean isOn;

    public WeatherSwitchEvent(boolean isOn) {
        this.isOn = isOn;
    }
}
