package com.zallemex.apps.juzi.biz.daily.model;

import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.biz.home.model.Article;

/**
 * One daily paper: its articles in list, and its header in info.
 */
public class DailyDataInfo extends Data<Article> {
    public NewsInfo info;
}
