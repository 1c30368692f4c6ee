package com.zallemex.apps.juzi.biz.setting.model;

import com.zallemex.apps.juzi.api.model.NavigationTab;

import java.io.Serializable;
import java.util.List;

/**
 * The "config" block of the system setting (/explore/common/setting). Serializable, because
 * SystemConfig writes it into a Parcel with writeSerializable.
 */
public class ConfigModel implements Serializable {

    /**
     * The video tab's menu: one page per entry, in order.
     */
    public List<NavigationTab> video;
}
