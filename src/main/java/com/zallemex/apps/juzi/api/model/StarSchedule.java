/*
 * One entry in a star's schedule: date, title, description and a status code for its state.
 */
package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

/**
 * 明星行程. status: 1 进行中, 2 已结束, 其它为未开始.
 */
public class StarSchedule extends BaseModel {
    public String date;
    public String title;
    public String description;
    public int status;
}
