package com.zallemex.apps.juzi.api.model;

import com.zallemex.library.network.model.BaseModel;

import java.util.List;

/**
 * 导航菜单: 首页栏目. 缓存到文件, 也可从 assets/navigation.json 读取.
 */
public class NavigationData extends BaseModel {
    public List<NavigationTab> home;
}
