/*
 * Plain data holder with an audio source string and a duration string.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

public class Audio extends BaseModel {
    public String src;
    public String duration;

}
