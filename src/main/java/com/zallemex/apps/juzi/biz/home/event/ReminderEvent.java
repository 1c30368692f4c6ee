/*
 * Event wrapping one Reminder; the constructor keeps the given reference, null included.
 */
package com.zallemex.apps.juzi.biz.home.event;

import com.zallemex.apps.juzi.api.model.Reminder;

/**
 * 取得新的提醒 (未读数等).
 */
public class ReminderEvent {
    public Reminder reminder;

    public ReminderEvent(Reminder reminder) {
        this.reminder = reminder;
    }
}
