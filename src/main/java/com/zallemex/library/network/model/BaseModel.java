package com.zallemex.library.network.model;

import java.io.Serializable;

/**
 * 所有接口数据模型的基类.
 */
public class BaseModel implements Serializable {
}
