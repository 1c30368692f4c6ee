/*
 * Paged list of star items that adds nothing to the list and ts fields of Data.
 */
package com.zallemex.apps.juzi.api.model;

public class StarData<T> extends Data<T> {
}
