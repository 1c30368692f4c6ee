package com.zallemex.apps.juzi.biz.detail;

import com.zallemex.apps.juzi.biz.AccountScreens;

/** Base of the article, picture and page tests. */
public abstract class DetailScreens extends AccountScreens {
}
