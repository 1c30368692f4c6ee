/*
 * Response model for the task screen: three task groups plus an Info block carrying the user's
 * credits.
 */
package com.zallemex.apps.juzi.biz.task.model;

import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.api.model.Task;
import com.zallemex.library.network.model.BaseModel;

import java.util.List;

public class TaskDataInfo extends Data<Task> {
    public List<Task> advance;
    public List<Task> normal;
    public List<Task> guess;
    public Info info;

    public class Info extends BaseModel {
        public int credits;
    }


}
