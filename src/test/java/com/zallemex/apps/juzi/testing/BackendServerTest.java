package com.zallemex.apps.juzi.testing;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.ApiService;
import com.zallemex.apps.juzi.api.model.CmtDataInfo;
import com.zallemex.apps.juzi.api.model.Comment;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.api.model.NavigationData;
import com.zallemex.apps.juzi.api.model.SystemConfig;
import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.biz.detail.model.Detail;
import com.zallemex.apps.juzi.biz.detail.model.Info;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.home.model.HomeData;
import com.zallemex.library.network.model.Result;

import org.junit.Test;

import java.io.IOException;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The backend stand-in as the app's own ApiService reads it: the envelope, the model field names,
 * paging, and that what is posted is then listed.
 */
public class BackendServerTest extends AppTestCase {

    private static <T> Result<T> call(Call<Result<T>> call) throws IOException {
        Result<T> result = call.execute().body();
        assertNotNull(result);
        return result;
    }

    @Test
    public void startEndpointsFillTheModels() throws IOException {
        ApiService api = ApiConfig.getApiService();
        Result<SystemConfig> setting = call(api.getSystemSetting(20));
        assertEquals(0, setting.code);
        assertTrue(setting.data.splash.splash.startsWith(server.url()));
        assertEquals(5, setting.data.polling.live);
        assertEquals(21, setting.data.upgrade.vercode);

        NavigationData menu = call(api.getNavigationMenu()).data;
        assertEquals("推荐", menu.home.get(0).name);
    }

    @Test
    public void homeFeedPagesAndEnds() throws IOException {
        ApiService api = ApiConfig.getApiService();
        HomeData first = call(api.getHomeArticles(1, 0, 1)).data;
        assertEquals(10, first.list.size());
        assertFalse(first.info.isEmpty());
        assertFalse(first.flash.isEmpty());
        assertNotNull(first.advertise.feed);
        HomeData second = call(api.getHomeArticles(2, first.ts, 0)).data;
        assertFalse(second.list.isEmpty());
        Result<HomeData> third = call(api.getHomeArticles(3, first.ts, 0));
        assertEquals(20000, third.code);
        assertEquals("橘子君发现什么都没有!", third.msg);
    }

    @Test
    public void loginChecksThePassword() throws IOException {
        ApiService api = ApiConfig.getApiService();
        assertEquals(10001, call(api.loginUser("13800000001", "wrong", "", "")).code);
        User user = call(api.loginUser("13800000001", "123456", "", "")).data;
        assertEquals("1001", user.id);
        assertEquals("橘子粉丝", user.name);
    }

    @Test
    public void aPostedCommentIsListed() throws IOException {
        signInAs("1001");
        ApiService api = ApiConfig.getApiService();
        Comment posted = call(api.createComment(101, "拍得真好", 0, "")).data;
        assertEquals("拍得真好", posted.content);
        CmtDataInfo list = call(api.getCommentFloorList(101, 1, 0)).data;
        assertEquals("拍得真好", list.list.get(0).content);
        assertEquals("1001", list.list.get(0).user.id);
    }

    @Test
    public void collectToggles() throws IOException {
        signInAs("1002");
        ApiService api = ApiConfig.getApiService();
        assertEquals(0, call(api.addCollection(102)).code);
        Data<Article> mine = call(api.getCollectionList(1, 0)).data;
        assertEquals(102, mine.list.get(0).id);
        assertTrue(mine.list.get(0).iscollected);
        assertEquals(0, call(api.cancelCollection(102)).code);
        assertEquals(20000, call(api.getCollectionList(1, 0)).code);
    }

    @Test
    public void articleInfoAndDetailParse() throws IOException {
        ApiService api = ApiConfig.getApiService();
        Info info = call(api.getArticleInfo(101, 0, "")).data;
        assertEquals("橘子君带你看：春日片场全记录", info.article.title);
        assertFalse(info.vote.isEmpty());
        assertFalse(info.attitude.list.isEmpty());
        Detail detail = call(api.getArticleDetail(101)).data;
        assertTrue(detail.contents.contains("<!--IMG#0-->"));
        assertEquals(2, detail.resources.IMG.size());
    }
}
