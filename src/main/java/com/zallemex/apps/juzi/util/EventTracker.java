/*
 * Sends analytics events with parameters collected in one static map shared by every caller.
 * getInstance clears that map, so the chain getInstance().addParam(...).onEvent(id) sends only the
 * parameters added since. Only getInstance is synchronized.
 */
package com.zallemex.apps.juzi.util;

import com.zallemex.apps.juzi.JuziApplication;
import com.zallemex.library.stats.Statistic;

import java.util.LinkedHashMap;

public class EventTracker {
	private static EventTracker sInstance = null;
	private static LinkedHashMap<String, Object> sParams = new LinkedHashMap<String, Object>();

	public static synchronized EventTracker getInstance() {
		if (sInstance == null) {
			sInstance = new EventTracker();
		}
		sParams.clear();
		return sInstance;
	}

	/**
	 * 需要传参的事件
	 */
	public void onEvent(String eventId) {
		if (sParams == null) {
			sParams = new LinkedHashMap<String, Object>();
		}
		Statistic.trackEventWithParams(JuziApplication.appContext, eventId, sParams);
	}

	public EventTracker addParam(String name, Object value) {
		if (sParams == null) {
			sParams = new LinkedHashMap<String, Object>();
		}
		sParams.put(name, value);
		return sInstance;
	}

}
