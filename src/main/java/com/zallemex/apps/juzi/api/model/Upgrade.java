/*
 * Holds upgrade info: content text, a url, a force value and a version code.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

public class Upgrade extends BaseModel {

	public String content;
	public String url;
	public int force;
	public int vercode;

	public Upgrade() {
	}

}
