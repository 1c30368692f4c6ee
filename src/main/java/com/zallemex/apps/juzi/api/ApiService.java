/*
 * Declares the Retrofit description of the app's backend HTTP API, covering accounts, articles,
 * comments, votes, subscriptions, stars, search, video, live picture-and-text feeds, feedback and
 * community topics. Retrofit turns the interface into a working client, and every method returns a
 * Call whose JSON body is converted into the shared Result envelope around a typed payload.
 * Nothing is sent until the caller runs execute or enqueue on the returned Call. Most list
 * endpoints page with a page number plus a long ts value sent on each request. Several methods
 * share one server path and differ only in their parameters or in the payload type they read back.
 */
package com.zallemex.apps.juzi.api;

import com.zallemex.apps.juzi.api.model.City;
import com.zallemex.apps.juzi.api.model.CmtDataInfo;
import com.zallemex.apps.juzi.api.model.Comment;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.api.model.DataFile;
import com.zallemex.apps.juzi.api.model.FeedMsg;
import com.zallemex.apps.juzi.api.model.Location;
import com.zallemex.apps.juzi.api.model.Message;
import com.zallemex.apps.juzi.api.model.NavigationData;
import com.zallemex.apps.juzi.api.model.PicChat;
import com.zallemex.apps.juzi.api.model.PicLiveData;
import com.zallemex.apps.juzi.api.model.RcvMsg;
import com.zallemex.apps.juzi.api.model.Reminder;
import com.zallemex.apps.juzi.api.model.StarData;
import com.zallemex.apps.juzi.api.model.StarDetailInfo;
import com.zallemex.apps.juzi.api.model.StarGallery;
import com.zallemex.apps.juzi.api.model.StarListData;
import com.zallemex.apps.juzi.api.model.StarSchedule;
import com.zallemex.apps.juzi.api.model.StarSignIn;
import com.zallemex.apps.juzi.api.model.StarWish;
import com.zallemex.apps.juzi.api.model.SubscribeManager;
import com.zallemex.apps.juzi.api.model.SysPushMsg;
import com.zallemex.apps.juzi.api.model.SystemConfig;
import com.zallemex.apps.juzi.api.model.Topic;
import com.zallemex.apps.juzi.api.model.TopicBBS;
import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.api.model.VideoLiveInfo;
import com.zallemex.apps.juzi.api.model.WeWatch;
import com.zallemex.apps.juzi.biz.daily.model.DailyDataInfo;
import com.zallemex.apps.juzi.biz.detail.model.Attitude;
import com.zallemex.apps.juzi.biz.detail.model.Detail;
import com.zallemex.apps.juzi.biz.detail.model.Info;
import com.zallemex.apps.juzi.biz.flash.model.FlashDetailInfo;
import com.zallemex.apps.juzi.biz.flash.model.FlashItemInfo;
import com.zallemex.apps.juzi.biz.gallery.model.Gallery;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.home.model.HomeData;
import com.zallemex.apps.juzi.biz.interact.model.Activity;
import com.zallemex.apps.juzi.biz.interact.model.Idol;
import com.zallemex.apps.juzi.biz.interact.model.InteractData;
import com.zallemex.apps.juzi.biz.portrait.model.CreditInfo;
import com.zallemex.apps.juzi.biz.search.model.SearchData;
import com.zallemex.apps.juzi.biz.search.model.SearchIndexData;
import com.zallemex.apps.juzi.biz.search.model.SearchPromptData;
import com.zallemex.apps.juzi.biz.search.model.Star;
import com.zallemex.apps.juzi.biz.subscribe.model.MySubData;
import com.zallemex.apps.juzi.biz.subscribe.model.MySubNewData;
import com.zallemex.apps.juzi.biz.subscribe.model.SubData;
import com.zallemex.apps.juzi.biz.tag.model.TagData;
import com.zallemex.apps.juzi.biz.task.model.TaskDataInfo;
import com.zallemex.apps.juzi.biz.video.model.VideoHome;
import com.zallemex.apps.juzi.biz.video.model.VideoItemInfo;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public interface ApiService {
    // 获取版本信息
    @GET("/explore/common/setting")
    Call<Result<SystemConfig>> getSystemSetting(
            @Query("vercode") int vercode);

    // 获取注册状态
    @GET("/user/is_registerd")
    Call<Result<Boolean>> checkMobileRegistered(
            @Query("mobile") String mobile
    );

    // 获取验证码
    @FormUrlEncoded
    @POST("/user/code/get")
    Call<Result<String>> getVerificationCode(
            @Field("mobile") String mobile,
            @Field("type") String type,
            @Field("access_token") String clientid
    );

    // 用户登录
    @FormUrlEncoded
    @POST("/user/login")
    Call<Result<User>> loginUser(
            @Field("mobile") String mobile,
            @Field("pass") String pass,
            @Field("clientid") String clientid,
            @Field("access_token") String accessToken
    );

    // 用户注册
    @FormUrlEncoded
    @POST("/user/register")
    Call<Result<User>> registerUser(
            @Field("mobile") String mobile,
            @Field("pass") String pass,
            @Field("code") String captcha,
            @Field("clientid") String clientid,
            @Field("access_token") String accessToken
    );

    // 用户重置密码
    @FormUrlEncoded
    @POST("/user/pass/reset")
    Call<Result<User>> resetPassword(
            @Field("mobile") String mobile,
            @Field("pass") String pass,
            @Field("code") String captcha,
            @Field("clientid") String clientId,
            @Field("access_token") String accessToken
    );

    // 用户登录(三方)
    @FormUrlEncoded
    @POST("/user/create")
    Call<Result<User>> createUser(
            @Field("userinfo") String userInfo,
            @Field("clientid") String clientId,
            @Field("accesstoken") String accessToken
    );

    // 用户激活
    @FormUrlEncoded
    @POST("user/active")
    Call<Result<User>> activateUser(
            @Field("mid") String mid,
            @Field("accesstoken") String accessToken
    );

    // 用户信息(修改)
    @FormUrlEncoded
    @POST("/user/update")
    Call<Result<User>> updateUser(
            @Field("nickname") String nickName,
            @Field("avatar") String avatar,
            @Field("sex") String sex,
            @Field("birthday") String birthday,
            @Field("location") int location,
            @Field("sign") String sign,
            @Field("career") String career,
            @Field("education") String education,
            @Field("follow_star") String followstar
    );

    // 用户信息(获取)
    @GET("/user/info")
    Call<Result<User>> getUserInfo();

    // 更新位置
    @FormUrlEncoded
    @POST("/explore/user/location")
    Call<Result<Location>> updateLocation(
            @Field("lat") String lat,
            @Field("lng") String lng
    );

    // 上传用户头像
    @Multipart
    @POST("/user/portrait")
    Call<Result<DataFile>> uploadPortrait(
            @Part("file\"; filename=\"usericonurl.jpg") RequestBody file,
            @Part("typ") String userId
    );

    // 城市列表获取
    @GET("/explore/city/list")
    Call<Result<List<City>>> getCityList(
            @Query("pid") String pid
    );

    // 明星姓名列表
    @GET("/explore/star/starlist")
    Call<Result<StarListData>> getStarList(
            @Query("page") int page,
            @Query("ts") long ts
    );

    // 收藏列表
    @GET("/explore/collection/list")
    Call<Result<Data<Article>>> getCollectionList(
            @Query("page") int page,
            @Query("ts") long ts
    );

    /**
     * Counterpart of addCollection: it posts the same single aid field to the cancel path. The
     * payload is declared as a plain Object, so no typed fields are read from the response.
     * Callers can only use the status carried by the Result envelope. The int field is always
     * sent, even when its value is zero.
     */
    @FormUrlEncoded
    @POST("/explore/collection/cancel")
    Call<Result<java.lang.Object>> cancelCollection(
            @Field("aid") int aid
    );

    @FormUrlEncoded
    @POST("/explore/collection/add")
    Call<Result<java.lang.Object>> addCollection(
            @Field("aid") int aid
    );

    // 首页文章列表获取
    @GET("explore/article/list/home")
    Call<Result<HomeData>> getHomeArticles(
            @Query("page") int page,
            @Query("ts") long ts,
            @Query("startup") int startup
    );

    // 探索文章列表获取
    @GET("/explore/article/preview")
    Call<Result<TagData>> getArticlePreview(
            @Query("page") int page,
            @Query("ts") long ts
    );

    // 标签文章列表获取
    @GET("/explore/article/list/tag")
    Call<Result<TagData>> getTagArticles(
            @Query("id") int id,
            @Query("page") int page,
            @Query("ts") long ts
    );

    // 栏目文章列表获取
    @GET("explore/article/list/channel")
    Call<Result<HomeData>> getChannelArticles(
            @Query("id") int id,
            @Query("page") int page,
            @Query("ts") long ts
    );

    // 主题文章列表获取
    @GET("/explore/article/list/category")
    Call<Result<TagData>> getCategoryArticles(
            @Query("id") int id,
            @Query("page") int page,
            @Query("ts") long ts
    );

    // 作者文章列表获取
    @GET("/explore/article/list/author")
    Call<Result<TagData>> getAuthorArticles(
            @Query("id") int id,
            @Query("page") int page,
            @Query("ts") long ts
    );

    // 我的订阅文章列表
    @GET("/explore/article/list/subscribe")
    Call<Result<SubData>> getSubscribeArticles(
            @Query("page") int page,
            @Query("ts") long ts,
            @Query("islogin") int isLogin
    );

    // 我的关注列表
    @GET("explore/article/list/userfeed")
    Call<Result<HomeData>> getUserFeedArticles(
            @Query("page") int page,
            @Query("ts") long ts,
            @Query("startup") int startup
    );

    // 明星新闻获取
    @GET("/explore/star/news")
    Call<Result<Data<Article>>> getStarNews(
            @Query("sid") int sid,
            @Query("page") int page,
            @Query("ts") long ts
    );


    // 文章详情获取
    @GET("/explore/article/info")
    Call<Result<Info>> getArticleInfo(
            @Query("id") int id,
            @Query("categoryid") int categoryId,
            @Query("extra") String extra
    );

    // 新版文章详情获取
    @GET("/explore/article/detail")
    Call<Result<Detail>> getArticleDetail(
            @Query("id") int id
    );

    // 提交点赞踩数据
    @FormUrlEncoded
    @POST("/explore/attitude/submit")
    Call<Result<Object>> submitAttitude(
            @Field("aid") int aid,
            @Field("id") int aiId
    );

    // 获取点赞踩数据
    @GET("/explore/attitude/get")
    Call<Result<ArrayList<Attitude>>> getAttitudes(
            @Query("id") int id
    );

    // 提交评论点赞踩数据
    @FormUrlEncoded
    @POST("/explore/comment/digg")
    Call<Result<Object>> diggComment(
            @Field("id") int commentId,
            @Field("type") int diggType
    );

    // 提交投票数据
    @FormUrlEncoded
    @POST("/explore/vote/submit")
    Call<Result<Object>> submitVote(
            @Field("type") int newsType,
            @Field("id") int voteId,
            @Field("value") int voteValue
    );

    // 提交投票数据
    @FormUrlEncoded
    @POST("/explore/vote/submit")
    Call<Result<Object>> submitVoteWithCredit(
            @Field("type") int newsType,
            @Field("id") int voteId,
            @Field("value") int voteValue,
            @Field("credit") int credit
    );

    // 提交投票选项
    @FormUrlEncoded
    @POST("/explore/vote/option/submit")
    Call<Result<Object>> submitVoteOption(
            @Field("id") int newsType,
            @Field("optionids") String optionsList
    );

    // 提交投票组
    @FormUrlEncoded
    @POST("/explore/vote/group/submit")
    Call<Result<Object>> submitVoteGroup(
            @Field("id") int newId,
            @Field("optionids") String votesList
    );

    // 广告计数
    @GET("/explore/ad/counter")
    Call<Result<Object>> reportAdCounter(
            @Query("id") int id
    );

    // 分享统计
    @GET("/explore/article/sharestats")
    Call<Result<Object>> reportShareStats(
            @Query("id") int id,
            @Query("sto") String shareTo,
            @Query("isguess") int isGuess
    );

    // 订阅列表
    @GET("/explore/subscribe/mylist")
    Call<Result<MySubData>> getMySubscriptions();

    // 订阅列表
    @GET("/explore/subscribe/mylist")
    Call<Result<MySubNewData>> getMySubscriptionsNew(
            @Query("field") int field
    );

    // 订阅添加
    @FormUrlEncoded
    @POST("/explore/subscribe/add")
    Call<Result<Object>> addSubscribe(
            @Field("type") int type,
            @Field("id") int id
    );

    // 订阅取消
    @FormUrlEncoded
    @POST("/explore/subscribe/cancel")
    Call<Result<Object>> cancelSubscribe(
            @Field("type") int type,
            @Field("id") int id
    );

    // 订阅提醒
    @GET("/explore/subscribe/reminder")
    Call<Result<Reminder>> getSubscribeReminder();

    // 订阅明星列表
    @GET("/explore/star/starlist")
    Call<Result<Data<SubscribeManager>>> getSubscribeManagerList(
            @Query("page") int page,
            @Query("ts") long ts
    );

    // 订阅标签列表
    @GET("/explore/subscribe/lablist")
    Call<Result<Data<SubscribeManager>>> getSubscribeLabList(
            @Query("page") int page,
            @Query("ts") long ts
    );

    // 热门标题获取
    @GET("/explore/findmore/hotnotice")
    Call<Result<Data<Article>>> getHotNotices(
            @Query("page") int page,
            @Query("ts") long ts
    );

    // 推荐话题文章列表
    @GET("/explore/article/rectopic")
    Call<Result<Data<Article>>> getRecommendedTopicArticles(
            @Query("id") int id,
            @Query("page") int page
    );

    // 评论列表
    @GET("/explore/comment/list")
    Call<Result<CmtDataInfo>> getCommentList(
            @Query("id") int id,
            @Query("page") int page,
            @Query("size") int size,
            @Query("ts") long ts
    );

    // 评论列表(楼层信息)
    @GET("/explore/comment/floor/list")
    Call<Result<CmtDataInfo>> getCommentFloorList(
            @Query("id") int id,
            @Query("page") int page,
            @Query("ts") long ts
    );

    // 评论对话列表
    @GET("/explore/comment/chat")
    Call<Result<Data<RcvMsg>>> getCommentChat(
            @Query("id") int id,
            @Query("page") int page,
            @Query("ts") long ts
    );

    // 发表评论
    @FormUrlEncoded
    @POST("/explore/comment/create")
    Call<Result<Comment>> createComment(
            @Field("aid") int aid,
            @Field("content") String content,
            @Field("replyid") int replyId,
            @Field("accesstoken") String accessToken
    );

    // 意见反馈列表
    @GET("/explore/feedback/list")
    Call<Result<Data<FeedMsg>>> getFeedbackList(
            @Query("msgid") int msgId,
            @Query("type") int type,
            @Query("device") String device,
            @Query("system") String system
    );

    // 提交意见反馈
    @FormUrlEncoded
    @POST("/explore/feedback/create")
    Call<Result<FeedMsg>> createFeedback(
            @Field("message") String message,
            @Field("from") String from,
            @Field("device") String device,
            @Field("system") String system
    );

    // 提交意见反馈的图片
    @Multipart
    @POST("/explore/feedback/create")
    Call<Result<FeedMsg>> uploadFeedbackPicture(
            @Part("file\";filename=\"feedpic.jpg") RequestBody file,
            @Part("from") String from,
            @Part("device") String device,
            @Part("system") String system
    );

    // net check
    @Multipart
    @POST("/explore/network/check")
    Call<Result<Object>> uploadNetworkCheck(
            @Part("zip\"; filename=\"result.zip") RequestBody file
    );

    // 互动首页
    @GET("explore/interact/home")
    Call<Result<InteractData>> getInteractHome(
            @Query("islogin") int isLogin
    );

    /**
     * The path has no leading slash, so it resolves under the base URL's own path. The activity
     * call below uses a leading slash and resolves from the host root instead. The two only reach
     * the same directory when the base URL has no path. Page and ts are primitives, so Retrofit
     * always appends both to the query string.
     */
    @GET("explore/interact/star")
    Call<Result<Data<Idol>>> getIdolList(
            @Query("page") int page,
            @Query("ts") long ts
    );

    /**
     * Unlike most paged calls here, this one also sends a size. Retrofit writes the query
     * parameters in declaration order, so the URL reads size, page and ts. For example, the values
     * 10, 2 and 0 give the query string size=10&page=2&ts=0. The reply is a Data wrapper holding
     * Activity items.
     */
    @GET("/explore/interact/activity")
    Call<Result<Data<Activity>>> getActivities(
            @Query("size") int size,
            @Query("page") int page,
            @Query("ts") long ts
    );

    // 搜索热门标签
    @GET("explore/search/index")
    Call<Result<SearchIndexData>> getSearchIndex();

    // 搜索时关键字标签
    @GET("explore/search/prompt")
    Call<Result<SearchPromptData>> getSearchPrompt(
            @Query("keyword") String keyword,
            @Query("type") int hotQuery
    );

    // 搜索
    @GET("explore/search/list/article")
    Call<Result<SearchData>> searchArticles(
            @Query("keyword") String keyword,
            @Query("page") int page,
            @Query("size") int size,
            @Query("ts") long ts,
            @Query("type") int hotQuery
    );

    // 搜索明星
    @GET("/explore/search/list/article")
    Call<Result<StarData<Star>>> searchStarData(
            @Query("keyword") String name,
            @Query("page") int page,
            @Query("size") int size,
            @Query("ts") long ts,
            @Query("type") int hotQuery
    );

    // 视频首页
    @GET("/explore/video/home")
    Call<Result<Data<VideoHome>>> getVideoHome();

    // 点播分类内容
    @GET("/explore/video/category")
    Call<Result<Data<VideoItemInfo>>> getVideoCategory(
            @Query("id") int id,
            @Query("page") int page,
            @Query("ts") long ts
    );

    /**
     * Fetches the photo set of one article, identified by its id, as a single Gallery object. It
     * returns one object rather than a paged Data list, so it takes no page or ts arguments. The
     * id is the only parameter, and it is always sent.
     */
    @GET("/explore/article/photo")
    Call<Result<Gallery>> getArticlePhotos(
            @Query("id") int id
    );

    // gif列表
    @GET("explore/article/list/gif")
    Call<Result<HomeData>> getGifArticles(
            @Query("id") int id,
            @Query("page") int page,
            @Query("ts") long ts
    );

    /**
     * Returns one Article by id from the gif path. The sibling getGifArticles pages through gif
     * articles as HomeData and uses a path with no leading slash. markGifRead posts the same id to
     * record that a gif was opened. The three calls share the article id as their key.
     */
    @GET("/explore/article/gif")
    Call<Result<Article>> getGifArticle(
            @Query("id") int id
    );

    // gif点击标记
    @FormUrlEncoded
    @POST("/explore/article/gif/isread")
    Call<Result<Object>> markGifRead(
            @Field("id") int id
    );

    // 获取我的消息列表
    @GET("/explore/message/list")
    Call<Result<Data<Message>>> getMessages(
            @Query("page") int page,
            @Query("ts") long ts
    );

    // 明星行程获取
    @GET("/explore/star/route")
    Call<Result<Data<StarSchedule>>> getStarRoute(
            @Query("sid") int sid,
            @Query("page") int page,
            @Query("ts") long ts
    );

    // 明星许愿产生
    @FormUrlEncoded
    @POST("/explore/star/addwish")
    Call<Result<StarWish>> createWish(
            @Field("content") String content,
            @Field("sid") int sid
    );

    // 许愿图片上传
    @Multipart
    @POST("/explore/star/addwish")
    Call<Result<StarWish>> uploadWishPicture(
            @Part("file\"; filename=\"wishpic.jpg") RequestBody file,
            @Part("content") String content,
            @Part("sid") int sid
    );

    // 点赞明星
    @GET("/explore/star/praisestar")
    Call<Result<StarSignIn>> praiseStar(
            @Query("sid") int sid
    );

    // 明星许愿获取
    @GET("/explore/star/wish")
    Call<Result<Data<StarWish>>> getStarWishes(
            @Query("sid") int sid,
            @Query("page") int page,
            @Query("ts") long ts
    );

    // 明星图片获取
    @GET("/explore/star/picture")
    Call<Result<Data<StarGallery>>> getStarPictures(
            @Query("sid") int sid,
            @Query("page") int page,
            @Query("ts") long ts
    );

    // 明星详情获取
    @GET("/explore/star/starinfo")
    Call<Result<StarDetailInfo>> getStarInfo(
            @Query("sid") int sid
    );


    /**
     * Identifies the wish by two form fields, the star id sid and the wish id wid. Both are
     * primitive ints, so both are always present in the body. The matching read call,
     * getStarWishes, pages wishes for one sid. Its StarWish items are where a caller would get the
     * wid values to send here.
     */
    @FormUrlEncoded
    @POST("/explore/star/praisewish")
    Call<Result<Object>> praiseWish(
            @Field("sid") int sid,
            @Field("wid") int wid
    );

    /**
     * The Java parameter named sid is sent under the query name "name", so the wire key follows
     * the annotation and not the variable. The access token travels in the URL rather than in a
     * form body. Retrofit URL-encodes both strings. A null String leaves its key out of the query
     * entirely.
     */
    @GET("/explore/star/feedback")
    Call<Result<Object>> getStarFeedback(
            @Query("name") String sid,
            @Query("accesstoken") String accessToken
    );

    // 话题详情
    @GET("/explore/topic/get")
    Call<Result<Topic>> getTopic(
            @Query("id") int tid
    );

    // 他们也在看
    @GET("/explore/findmore/wewatch")
    Call<Result<List<WeWatch>>> getWeWatchList(
            @Query("page") int page
    );

    // 任务配置
    @GET("/explore/taskConfig/items")
    Call<Result<TaskDataInfo>> getTaskItems(
            @Query("vercode") int vercode
    );

    // 直播信息
    @GET("/explore/live/info")
    Call<Result<VideoLiveInfo>> getLiveInfo(
            @Query("id") int id
    );

    /**
     * Takes only paging arguments and no content id. The reply is a Data list of Comment objects.
     * getUserComments below has the same parameters and the same payload type, and only its path
     * differs, so the two can share one response-handling routine.
     */
    @GET("/explore/comment/list/reply")
    Call<Result<Data<Comment>>> getReplyComments(
            @Query("page") int page,
            @Query("ts") long ts
    );

    /**
     * Same shape as getReplyComments: page and ts as query values, and a Data list of Comment
     * objects back. Paging works like the other lists here. The caller passes the next page number
     * together with the ts value it keeps between requests.
     */
    @GET("/explore/comment/list/user")
    Call<Result<Data<Comment>>> getUserComments(
            @Query("page") int page,
            @Query("ts") long ts
    );

    /**
     * Files a complaint against one comment by posting its id as a form field. Nothing typed is
     * read back. diggComment, by contrast, posts the comment id together with a digg type. Both
     * use POST, so repeating the request is left to the caller.
     */
    @FormUrlEncoded
    @POST("/explore/comment/complaint")
    Call<Result<Object>> reportComment(
            @Field("id") int id
    );

    /**
     * Pages system push messages with the usual page and ts pair and returns a Data list of
     * SysPushMsg. getMessages reads the user's own messages from a separate path, with the same
     * paging arguments and a Message payload.
     */
    @GET("/explore/push/list")
    Call<Result<Data<SysPushMsg>>> getPushMessages(
            @Query("page") int page,
            @Query("ts") long ts
    );

    // 图文评论列表
    @GET("/explore/imgtxt/comments")
    Call<Result<Data<PicChat>>> getPicComments(
            @Query("id") int id,
            @Query("info") int info,
            @Query("type") int type,
            @Query("ts") long ts
    );

    // 图文内容
    @GET("/explore/imgtxt/contents")
    Call<Result<PicLiveData>> getPicLiveContents(
            @Query("id") int id,
            @Query("info") int info,
            @Query("type") int type,
            @Query("ts") long ts
    );

    // 图文点赞
    @FormUrlEncoded
    @POST("/explore/imgtxt/digg")
    Call<Result<Object>> diggPic(
            @Field("id") int id,
            @Field("live_id") int imgTxtId
    );

    // 图文标记
    @FormUrlEncoded
    @POST("/explore/imgtxt/mark")
    Call<Result<Object>> markPic(
            @Field("id") int id
    );

    // 图文评论
    @FormUrlEncoded
    @POST("/explore/imgtxt/comment/create")
    Call<Result<Object>> createPicComment(
            @Field("id") int id,
            @Field("live_id") int pid,
            @Field("content") String content
    );

    // 兑换积分
    @FormUrlEncoded
    @POST("/explore/user/vip2credit")
    Call<Result<CreditInfo>> exchangeCredit(
            @Field("n") int cnt
    );

    // 导航栏
    @GET("/explore/common/menu")
    Call<Result<NavigationData>> getNavigationMenu();

    // flash快讯获取
    @GET("explore/flash/list")
    Call<Result<Data<FlashItemInfo>>> getFlashList(
            @Query("id") int id,
            @Query("page") int page,
            @Query("ts") long ts,
            @Query("size") int size
    );

    // flash详情获取
    @GET("explore/flash/info")
    Call<Result<FlashDetailInfo>> getFlashInfo(
            @Query("id") int id
    );

    // 报纸获取
    @GET("/explore/article/newspaper")
    Call<Result<DailyDataInfo>> getNewspaper(
            @Query("id") int channelId
    );

    /**
     * The path is a full absolute URL, so Retrofit sends this request to that host and ignores the
     * configured base URL. Only the ver query value is added. The payload is a Data list of
     * TopicBBS built from the shared Result envelope. This method and the next differ only in
     * host.
     */
    @GET("http://shequ.example/topic/list")
    Call<Result<Data<TopicBBS>>> getTopicList(
            @Query("ver") int ver
    );

    /**
     * Identical to getTopicList except for the absolute host, so choosing between the two
     * endpoints is a matter of which method is called. Retrofit does not consult the base URL for
     * either request. Both send ver as their only query value.
     */
    @GET("http://testshequ.example/topic/list")
    Call<Result<Data<TopicBBS>>> getTestTopicList(
            @Query("ver") int ver
    );

    // 更新clientid
    @FormUrlEncoded
    @POST("/explore/user/clientid/update")
    Call<Result<Object>> updateClientId(
            @Field("clientid") String clientid
    );

    /**
     * Posts a single string type field to the user config path. java.lang.Object is the same type
     * as the plain Object used by the other methods. Because type is a String, a null value leaves
     * the field out of the form body. That would leave the form with no fields at all.
     */
    @FormUrlEncoded
    @POST("/explore/common/config_user")
    Call<Result<java.lang.Object>> submitUserConfig(
            @Field("type") String type
    );

    // 删除文章
    @FormUrlEncoded
    @POST("explore/article/remove")
    Call<Result<Object>> removeArticle(
            @Field("id") int id
    );

    // 获取文章
    @GET("/explore/article/get")
    Call<Result<Article>> getArticle(
            @Query("id") int id
    );
}
