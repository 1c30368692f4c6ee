package com.zallemex.apps.juzi.widget;

/**
 * Event posted to ask the list screens that still show nothing to load their data.
 */
public class Placeholder {
}
