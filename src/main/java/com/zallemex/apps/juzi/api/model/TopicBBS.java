/*
 * Minimal topic entry holding an id, a title and an image string.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

public class TopicBBS extends BaseModel  {

    public int id;
    public String title;
    public String img;

    public TopicBBS(){

    }

}
