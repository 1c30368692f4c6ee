/*
 * Shows one article: it reads the article id from a deep link or intent extras, then runs two
 * requests at once, one for the article body and one for live info such as counts, votes and
 * collected state. Each callback sets its own returned flag, and whichever finishes second calls
 * setData, which merges the two results, splits the HTML into paragraph items for DetailAdapter
 * and fades the list in. The activity also handles shared-element enter and re-enter transitions,
 * a barrage fragment driven through EventBus events, posting comments and replies with a signed
 * request, and toggling the collected state with an immediate UI update that is reverted if the
 * request fails.
 */
package com.zallemex.apps.juzi.biz.detail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Comment;
import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.event.BarrageSwitchEvent;
import com.zallemex.apps.juzi.event.CommentPostedEvent;
import com.zallemex.apps.juzi.event.DetailBackEvent;
import com.zallemex.apps.juzi.event.ReplyEvent;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.comment.CommentActivity;
import com.zallemex.apps.juzi.biz.detail.adapter.DetailAdapter;
import com.zallemex.apps.juzi.biz.detail.fragment.BarrageFragment;
import com.zallemex.apps.juzi.biz.detail.model.Detail;
import com.zallemex.apps.juzi.biz.detail.model.Info;
import com.zallemex.apps.juzi.biz.detail.model.Vote;
import com.zallemex.apps.juzi.biz.detail.model.VoteGroup;
import com.zallemex.apps.juzi.biz.detail.model.VoteOptions;
import com.zallemex.apps.juzi.biz.guide.CollectBtnPopWindow;
import com.zallemex.apps.juzi.biz.login.LoginActivity;
import com.zallemex.apps.juzi.biz.share.ShareActivity;
import com.zallemex.apps.juzi.jcplayer.JCVideoPlayerStandard;
import com.zallemex.apps.juzi.jcplayer.VideoNetworkUtil;
import com.zallemex.apps.juzi.jcplayer.VideoPlayerUtil;
import com.zallemex.apps.juzi.recycler.EmptyView;
import com.zallemex.apps.juzi.recycler.ListLayoutManager;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juzi.util.MediaPlayerManager;
import com.zallemex.apps.juzi.util.ShareHelper;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.LoadingDialogUtil;
import com.zallemex.framework.util.Logger;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.stats.Statistic;
import com.zallemex.library.umeng.util.ThirdPartyLogin;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailActivity extends ToolbarActivity {
    /**
     * Log tag passed to Logger in the reenter and request paths.
     */
    private static String TAG = DetailActivity.class.getSimpleName();

    /**
     * Intent extra keys read in onActivityReenter and ReenterSharedElementCallback; when the two
     * positions differ, the shared element is remapped to another image.
     */
    public static final String EXTRA_STARTING_ALBUM_POSITION = "extra_starting_item_position";
    public static final String EXTRA_CURRENT_ALBUM_POSITION = "extra_current_item_position";

    @BindView(R.id.btn_collect)
    ImageView btnCollect;
    @BindView(R.id.news_post)
    EditText editText;
    @BindView(R.id.video_layout)
    View videoLayout;
    @BindView(R.id.list)
    public RecyclerView listView;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    View shareElement;
    @BindView(R.id.cat_image)
    SimpleDraweeView catImageView;
    @BindView(R.id.cat_name)
    TextView catView;
    @BindView(R.id.cat_back_video)
    ImageButton catBackVideo;
    @BindView(R.id.comment_num)
    TextView commentNum;

    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.juzi_gif_view)
    ImageView imageGif;

    @BindView(R.id.edit_layout)
    View editLayout;

    @BindView(R.id.frame_comment)
    FrameLayout frameComment;

    @BindView(R.id.cat_name_video)
    TextView catViewVideo;

    @BindView(R.id.btn_share)
    ImageView btnShare;

    @BindView(R.id.btn_layout)
    View btnLayout;

    @BindView(R.id.btn_send)
    TextView btnSend;

    @BindView(R.id.btn_barrage_switch)
    CheckBox btnBarrageSwitch;

    @BindView(android.R.id.empty)
    EmptyView emptyView;

    /**
     * Article id, taken from the "id" query parameter of a deep link or from the "id" extra; it
     * stays 0 if neither can be read.
     */
    int id;
    /**
     * Id of the comment being replied to; 0 means a top-level comment. ReplyEvent sets it,
     * onBackPressed resets it, and it is part of the post signature.
     */
    int replyid;
    /**
     * Trimmed text of the last post, kept in a field so the createComment callback can build the
     * local barrage comment from it.
     */
    String content;
    String extra;
    int categoryId;
    /**
     * When true, the back button clears the input and reply target instead of finishing; the focus
     * listener and ReplyEvent set it.
     */
    boolean isPosting = false;
    boolean isInputing = false;
    boolean hasRecommendShow;
    /**
     * Paragraph strings from parseListData; onActivityReenter searches this list for image
     * placeholders.
     */
    ArrayList<String> contents;
    Animation fadeInAnimation;
    Animation fadeOutAnimation;
    JCVideoPlayerStandard jcVideoPlayerStandard;

    // 详情实体参数
    Detail detailBean;
    /**
     * detailInfoBean and footerBean are taken from detailBean in setData and stay null until it
     * runs; infoBean comes from the info request.
     */
    Detail.Info detailInfoBean;
    Detail.Footer footerBean;
    Info infoBean;

    ListLayoutManager listLayoutManager;
    DetailAdapter detailAdapter;

    /**
     * Fraction of the list scrolled, from 0 to 1, rounded to two decimals; it is reported with
     * share clicks and in the "fv" event on destroy.
     */
    float scrollPercent;

    /**
     * One-shot flag so the barrage is switched on automatically at most once per screen.
     */
    boolean isFirstShowBarrage = true;

    // api请求返回状态
    private boolean apiDataReturned;
    private boolean apiInfoReturned;

    /**
     * Opens the article through the app's URL router; getDataString later reads the id back from
     * the "id" query parameter.
     */
    public static void launch(Context mContext, int id) {
        CommonUtils.openUrl(mContext, "explore://article/detail/native?id=" + id);
    }

    /**
     * mContext must be a FragmentActivity or the cast throws ClassCastException. The shared view
     * is paired with the name "share", which onCreate gives to the container view in the new
     * activity.
     */
    private static void launchDetail(Context mContext, int id, int categoryId, View shareView) {
        Intent intent = new Intent(mContext, DetailActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("id", id);
        intent.putExtra("categoryId", categoryId);
        intent.putExtras(bundle);
        ActivityCompat.startActivity(mContext, intent, ActivityOptionsCompat
                .makeSceneTransitionAnimation((FragmentActivity) mContext, new Pair<View, String>(shareView, "share"))
                .toBundle());
    }

    /**
     * Uses the R.id.share_view child as the transition view when the item has one, otherwise the
     * whole item view.
     */
    public static void launch(Context mContext, int id, int categoryId, View shareElement) {
        /*
        * shareView为显示部分
        * shareElement为图片父容器也是跳转过程中的转场view
        * */
        View shareView = shareElement.findViewById(R.id.share_view);
        if (shareView != null) {
            launchDetail(mContext, id, categoryId, shareView);
        } else {
            launchDetail(mContext, id, categoryId, shareElement);
        }
    }

    /**
     * 跳转回来是记录滚动的位置
     * */
    private Bundle mTmpReenterState;
    /**
     * Runs when a launched activity returns with a transition. If the shown image changed, the
     * list scrolls to the paragraph holding that image's placeholder; for example, currentPosition
     * 2 looks for "<p><!--IMG#2--></p>". The enter transition is held back until the next pre-draw
     * so the target row is laid out before shared elements are mapped.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        mTmpReenterState = new Bundle(data.getExtras());
        int startingPosition = mTmpReenterState.getInt(EXTRA_STARTING_ALBUM_POSITION);
        int currentPosition = mTmpReenterState.getInt(EXTRA_CURRENT_ALBUM_POSITION);
        Logger.debug(TAG, "onActivityReenter|startingPosition=" + startingPosition +
                ",currentPosition=" + currentPosition);
        if (startingPosition != currentPosition && contents != null) {
            // 原始index
            int index = contents.indexOf("<p><!--IMG#" + currentPosition + "--></p>");
            Logger.debug(TAG, "onActivityReenter|position=" + index);
            listView.scrollToPosition(index);
            listLayoutManager.findLastCompletelyVisibleItemPosition();
            // If the placeholder row is below the last fully visible row, scroll one row further
            // so the image is on screen completely.
            if (index > listLayoutManager.findLastCompletelyVisibleItemPosition()) {
                listView.scrollToPosition(index + 1);
            }

        }
        supportPostponeEnterTransition();
        listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so the postponed transition is started exactly
                // once.
                listView.getViewTreeObserver().removeOnPreDrawListener(this);
                listView.requestLayout();
                supportStartPostponedEnterTransition();
                return true;
            }
        });
    }

    /**
     * Set as the exit shared-element callback in onCreate. On re-enter with a changed image, it
     * swaps the mapping to the list view whose tag equals that image's src. If no such view is
     * found, the default mapping is kept.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    class ReenterSharedElementCallback extends SharedElementCallback {

        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            if (mTmpReenterState != null) {
                int startingPosition = mTmpReenterState.getInt(EXTRA_STARTING_ALBUM_POSITION);
                int currentPosition = mTmpReenterState.getInt(EXTRA_CURRENT_ALBUM_POSITION);
                if (startingPosition != currentPosition) {
                    String newTransitionName = detailBean.resources.IMG.get(currentPosition).src;
                    View newSharedElement = listView.findViewWithTag(newTransitionName);
                    if (newSharedElement != null) {
                        names.clear();
                        names.add(newTransitionName);
                        sharedElements.clear();
                        sharedElements.put(newTransitionName, newSharedElement);
                    }


                }
                // Clearing the state makes a later mapping, when this activity itself exits, take
                // the else branch.
                mTmpReenterState = null;
            } else {
                // If mTmpReenterState is null, then the activity is exiting.
                View navigationBar = findViewById(android.R.id.navigationBarBackground);
                View statusBar = findViewById(android.R.id.statusBarBackground);
                if (navigationBar != null) {
                    names.add(navigationBar.getTransitionName());
                    sharedElements.put(navigationBar.getTransitionName(), navigationBar);
                }
                if (statusBar != null) {
                    names.add(statusBar.getTransitionName());
                    sharedElements.put(statusBar.getTransitionName(), statusBar);
                }
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_article_detail;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    /**
     * Loading animation taken from imageGif's drawable; it is started in onCreate and stopped in
     * onDestroy.
     */
    AnimationDrawable frameAnim;

    /**
     * Also clears imageGif; showEmpty checks for that null and does nothing afterwards.
     */
    private void stopFrameAnim() {
        if (null != frameAnim && frameAnim.isRunning()) {
            frameAnim.stop();
        }

        imageGif = null;
        frameAnim = null;
    }


    /**
     * The image's drawable must be an AnimationDrawable or the cast throws ClassCastException; it
     * is also set as the background before starting.
     */
    private void startFrameAnim() {
        frameAnim = (AnimationDrawable) imageGif.getDrawable();
        imageGif.setBackgroundDrawable(frameAnim);
        frameAnim.start();
    }

    /**
     * getDataString must run before addBarrageFragment and the "v" statistic, because both use id.
     * EventBus registration here enables the onEvent handlers until onDestroy unregisters them.
     * The name "share" matches the pair that launchDetail creates.
     */
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        EventBus.getDefault().register(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        startFrameAnim();

        getDataString();
        ViewCompat.setTransitionName(shareElement, "share");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setExitSharedElementCallback(new ReenterSharedElementCallback());
        }


        listLayoutManager = new ListLayoutManager(mContext);
        listView.setLayoutManager(listLayoutManager);
        detailAdapter = new DetailAdapter(this);
        listView.setAdapter(detailAdapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any change of scroll state closes a dialog the adapter may be showing.
                detailAdapter.dismissDialog();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Offset divided by range, for example 1600 / 2000 = 0.8; rounding 0.8347 gives 83
                // / 100 = 0.83. With a range of 0 the division gives NaN and Math.round(NaN) is 0.
                scrollPercent = listView.computeVerticalScrollOffset() * 1.0f / listView.computeVerticalScrollRange();
                //保留两位小数
                scrollPercent = ((float) Math.round(scrollPercent * 100)) / 100;
                // After rounding, the threshold is reached at 0.81 or more. The tag marks the
                // change as automatic so onBarrageSwitch reports operation 3 instead of 1.
                if (isFirstShowBarrage && scrollPercent > 0.8f && AppPreferences.isBarrageOn(mContext)) {
                    isFirstShowBarrage = false;
                    if (!btnBarrageSwitch.isChecked()) {
                        btnBarrageSwitch.setTag(new Object());
                        btnBarrageSwitch.setChecked(true);
                    }
                }
            }
        });

        // Fade-in makes the list visible when it starts (used by setData); fade-out hides the
        // loading image when it starts (used by showEmpty).
        fadeInAnimation = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);
        fadeInAnimation.setAnimationListener(new EmptyAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                listView.setVisibility(View.VISIBLE);
            }
        });
        fadeOutAnimation.setAnimationListener(new EmptyAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageGif.setVisibility(View.GONE);
            }
        });

        // Focus switches the bottom bar between the send button and the share and other buttons,
        // and sets isPosting so back clears the draft.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editText.setCursorVisible(hasFocus);
                isInputing = hasFocus;
                isPosting = hasFocus;
                if (hasFocus) {
                    btnLayout.setVisibility(View.GONE);
                    btnShare.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                } else {
                    btnLayout.setVisibility(View.VISIBLE);
                    btnShare.setVisibility(View.VISIBLE);
                    btnSend.setVisibility(View.GONE);
                }
            }
        });

        addBarrageFragment();

        // Only an explicit launch (no data string) on Lollipop or later waits for the
        // shared-element transition. The bars are hidden while it runs, and doNet is deferred
        // until it ends; a deep link loads immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                TextUtils.isEmpty(getIntent().getDataString())) {
            getWindow().getSharedElementEnterTransition().addListener(new EmptyTransitionListener() {
                        @Override
                        public void onTransitionStart(Transition transition) {
                            editLayout.setAlpha(0);
                            btnShare.setAlpha(0);
                            collapsingToolbarLayout.setAlpha(0);
                        }

                        @Override
                        public void onTransitionEnd(Transition transition) {
                            doNet();
                            editLayout.animate().alpha(1).start();
                            btnShare.animate().alpha(1).start();
                            collapsingToolbarLayout.animate().alpha(1).start();
                            imageGif.setVisibility(View.VISIBLE);
                        }
                    }
            );
        } else {
            imageGif.setVisibility(View.VISIBLE);
            doNet();
        }

        // Records a "v" statistic labelled with the article id.
        Statistic.trackEventWithLabel(mContext, "v", id);
    }

    /**
     * Both requests run in parallel. The returned flags are not cleared here, so on a retry an
     * earlier success still counts, and the first new response can trigger setData.
     */
    final void doNet() {
        getNewsInfo();
        getNewsData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to ThirdPartyLogin so a login started from this screen can finish.
        ThirdPartyLogin.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * For a deep link, a missing or non-numeric "id" makes Integer.valueOf throw; the exception is
     * caught and id stays 0. categoryId is only read from the extras.
     */
    private void getDataString() {
        try {
            String link = getIntent().getDataString();
            if (!TextUtils.isEmpty(link)) {
                Uri data = Uri.parse(link);
                if (data != null) {
                    id = Integer.valueOf(data.getQueryParameter("id"));
                }
            } else {
                id = getIntent().getIntExtra("id", 0);
                categoryId = getIntent().getIntExtra("categoryId", 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the tap, then opens the author's route for an author article or the category's route
     * otherwise; it does nothing before setData has run.
     */
    @OnClick(R.id.cat_name)
    void goColume() {
        Statistic.trackEventWithLabel(mContext, "cac", categoryId);
        if (detailInfoBean == null) {
            return;
        }
        if (detailInfoBean.iskol) {
            CommonUtils.openUrl(mContext, detailInfoBean.author.urlroute);
        } else {
            CommonUtils.openUrl(mContext, detailInfoBean.cat.urlroute);
        }
    }

    /**
     * Needs both detailBean and infoBean; callers reach it only after both request flags are true.
     * It is synchronized so the two callbacks cannot run it at the same time.
     */
    private synchronized void setData() throws Exception {
        if (detailBean == null || isFinishing()) {
            return;
        }
        detailInfoBean = detailBean.info;
        footerBean = detailBean.footer;

        // The share URL is extended in place with the source and the user's uid; onShareBottom
        // later reads this field.
        detailInfoBean.shareurl = detailInfoBean.shareurl + "&d_source=mobile&fromuid=" + AppPreferences.getUid(mContext);

        // Advertisements show a fixed label. For author articles the header then shows the
        // author's picture and name, while catViewVideo keeps the category name.
        if (detailInfoBean.advertise) {
            catViewVideo.setText("广告");
            catView.setText("广告");
        } else if (detailBean.info.cat != null) {
            catViewVideo.setText(detailBean.info.cat.name);
            catView.setText(detailBean.info.cat.name);
        }
        if (detailBean.info.iskol) {
            ImageLoader.loadImage(catImageView, detailBean.info.author.pic);
            catView.setText(detailBean.info.author.name);
        } else if (detailBean.info.cat != null) {
            ImageLoader.loadImage(catImageView, detailBean.info.cat.pic);
            catView.setText(detailBean.info.cat.name);
        }


        // With a video, the toolbar is hidden and the player is set up with the video URL. The
        // cover loads through a Fresco controller whose listener logs the image info and calls the
        // base handler. Playback starts on its own only on Wi-Fi, and the collapsing header gets
        // snap scrolling.
        if (detailBean.info.video != null) {
            toolbar.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            jcVideoPlayerStandard = (JCVideoPlayerStandard) videoLayout.findViewById(R.id.videoplayer);
            jcVideoPlayerStandard.setArticleId(detailBean.info.id);
            jcVideoPlayerStandard.setUp(detailBean.info.video.url, 0, "");


            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(detailBean.info.video.img)).setControllerListener(new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    onImageInfo(id, (ImageInfo) imageInfo, animatable);
                }

                public void onImageInfo(String id, ImageInfo imageInfo, Animatable anim) {
                    Logger.info("id = [" + id + "], imageInfo = [" + imageInfo + "], animatable = [" + anim + "]");
                    super.onFinalImageSet(id, imageInfo, anim);
                }
            }).build();
            jcVideoPlayerStandard.coverImageView.setController(draweeController);

            if (VideoNetworkUtil.isWifiConnected(mContext)){
                jcVideoPlayerStandard.startVideo();
            }
                /*
                * 头部状态
                * */
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
                params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            }

            // Counts over 999 are capped: 1000 shows "999+", 999 shows "999".
            if (infoBean.article.replynum > 999) {
                commentNum.setText("999+");
            } else {
                commentNum.setText(String.valueOf(infoBean.article.replynum));
            }

            // The vote layout in the detail resources gets its ids, enabled state, totals and
            // option counts from the info request, matched by list index. If the info list is
            // shorter, get(i) throws, the catch logs it, and entries already copied stay updated.
            try {
                if (infoBean.vote != null && detailBean.resources != null && detailBean.resources.VOTE != null) {
                    for (int i = 0; i < detailBean.resources.VOTE.size(); i++) {
                        Vote oldVoteBean = detailBean.resources.VOTE.get(i);
                        Vote newVoteBean = infoBean.vote.get(i);
                        oldVoteBean.id = newVoteBean.id;
                        oldVoteBean.isenabled = newVoteBean.isenabled;
                        oldVoteBean.total = newVoteBean.total;
                        if (oldVoteBean.options != null && newVoteBean.options != null) {
                            for (int j = 0; j < oldVoteBean.options.size(); j++) {
                                VoteOptions oldVoteOptionsBean = oldVoteBean.options.get(j);
                                VoteOptions newVoteOptionsBean = newVoteBean.options.get(j);
                                oldVoteOptionsBean.id = newVoteOptionsBean.id;
                                oldVoteOptionsBean.num = newVoteOptionsBean.num;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Vote groups are copied the same way; each vote's enabled state comes from its group.
            // Each option count is added to the vote's total, so options with 3 and 5 raise it by
            // 8 from the value the resource already had.
            try {
                if (infoBean.votegroup != null && detailBean.resources != null && detailBean.resources.VOTEGROUP != null) {
                    for (int i = 0; i < detailBean.resources.VOTEGROUP.size(); i++) {
                        VoteGroup oldVoteGroupBean = detailBean.resources.VOTEGROUP.get(i);
                        VoteGroup newVoteGroupBean = infoBean.votegroup.get(i);
                        oldVoteGroupBean.id = newVoteGroupBean.id;
                        oldVoteGroupBean.isenabled = newVoteGroupBean.isenabled;
                        if (oldVoteGroupBean.vote != null && newVoteGroupBean.vote != null) {
                            for (int j = 0; j < oldVoteGroupBean.vote.size(); j++) {
                                Vote oldVoteBean = oldVoteGroupBean.vote.get(j);
                                Vote newVoteBean = newVoteGroupBean.vote.get(j);
                                oldVoteBean.id = newVoteBean.id;
                                oldVoteBean.isenabled = newVoteGroupBean.isenabled;
                                for (int k = 0; k < oldVoteBean.options.size(); k++) {
                                    VoteOptions oldVoteOptionsBean = oldVoteBean.options.get(k);
                                    VoteOptions newVoteOptionsBean = newVoteBean.options.get(k);
                                    oldVoteOptionsBean.id = newVoteOptionsBean.id;
                                    oldVoteOptionsBean.num = newVoteOptionsBean.num;
                                    oldVoteBean.total += newVoteOptionsBean.num;
                                }
                            }
                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Ad markers are wrapped in <p> tags so parseListData keeps them as their own first
            // and last items.
            if (detailBean.contents != null) {
                if (infoBean.advertise != null && infoBean.advertise.top != null) {
                    detailBean.contents = "<p><!--TOP_AD--></p>" + detailBean.contents;
                }
                if (infoBean.advertise != null && infoBean.advertise.bottom != null) {
                    detailBean.contents = detailBean.contents + "<p><!--BOTTOM_AD--></p>";
                }
                contents = parseListData(detailBean.contents);
                detailAdapter.setContents(contents);
                detailAdapter.setArticleId(id);
            }

            // The adapter gets the live info, resources, header and footer before one
            // notifyDataSetChanged; then the list fades in and the loading image is hidden.
            detailAdapter.setDynamicArticleInfo(infoBean);
            if (detailBean.resources != null) {
                detailAdapter.setResource(detailBean.resources);
            }
            detailAdapter.setHeaderInfo(detailInfoBean);

            detailAdapter.setFooterInfo(footerBean);
            detailAdapter.notifyDataSetChanged();
            listView.startAnimation(fadeInAnimation);
            imageGif.setVisibility(View.GONE);
    }

    /**
     * Does nothing when the views are gone. CODE_EMPTY always gets a fixed message, and one server
     * message is replaced by a refresh hint. message must not be null or contains throws. A tap on
     * the empty view goes to onEmpty.
     */
    private void showEmpty(int code, String message) {
        if (imageGif == null || emptyView == null) {
            return;
        }
        imageGif.startAnimation(fadeOutAnimation);
        if (code == EmptyView.CODE_EMPTY) {
            message = "找不到相关资讯哦";
        }
        if (message.contains("橘子君发现什么都没有")) {
            message = "页面离家出走了，点击任意位置刷新试试！";
        }
        emptyView.show(code, message, refreshClick);
    }

    /**
     * Collects every <p ...>...</p> and <h1 ...>...</h1> in order; [\s\S]*? lets a paragraph span
     * lines and stops at the first closing tag. Text outside those tags is dropped:
     * "<p>a</p>x<h1>b</h1>" gives ["<p>a</p>", "<h1>b</h1>"].
     */
    private ArrayList<String> parseListData(String content) {
        Pattern pattern = Pattern.compile("<p(.*?)?>([\\s\\S]*?)</p>|<h1(.*?)?>([\\s\\S]*?)</h1>");
        Matcher matcher = pattern.matcher(content);
        ArrayList<String> contents = new ArrayList<>();
        while (matcher.find()) {
            content = matcher.group();
            Logger.debug("正则匹配段落", content);
            contents.add(content);
        }
        return contents;
    }

    /**
     * On success it stores infoBean, shows the collected state, and calls setData only if the
     * detail request has already returned. A failure shows the empty view.
     */
    private void getNewsInfo() {
        Logger.info(TAG, "-----getNewsInfo-------");
        ApiConfig.getApiService().getArticleInfo(id, categoryId, extra).enqueue(new ResponseCallback<Info>() {
            @Override
            public void onSuccess(Info infoBean) {
                try {
                    apiInfoReturned = true;
                    DetailActivity.this.infoBean = infoBean;
                    if (btnCollect != null) {
                        btnCollect.setSelected(DetailActivity.this.infoBean.article.iscollected);
                    }

                    if (apiDataReturned) {
                        setData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                showEmpty(status, msg);
            }
        });
    }

    /**
     * setData runs only when the info request has returned and the bean has an info part. A null
     * bean still sets the flag but shows nothing.
     */
    private void getNewsData() {
        ApiConfig.getApiService().getArticleDetail(id).enqueue(new ResponseCallback<Detail>() {
            @Override
            public void onSuccess(Detail bean) {
                try {
                    apiDataReturned = true;
                    detailBean = bean;
                    if (detailBean != null &&
                            detailBean.info != null &&
                            !isFinishing() && apiInfoReturned) {
                        setData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int status, String msg) {
                showEmpty(status, msg);
            }
        });
    }

    /**
     * Reuses a fragment already registered under the tag, such as one restored by the fragment
     * manager, so a second barrage fragment is not added. commitAllowingStateLoss lets the add go
     * through even after state has been saved.
     */
    private void addBarrageFragment() {
        String tag = "bullet_fragment";
        Fragment barrageFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (barrageFragment == null) {
            barrageFragment = BarrageFragment.newInstance(id);
        }
        if (!barrageFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.bullet_container, barrageFragment, tag).commitAllowingStateLoss();
        }
    }

    /**
     * The home button is routed through onClickVideoHeader and so behaves like back; the VdsAgent
     * calls wrap the handled result.
     */
    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            onClickVideoHeader();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;

    }

    /**
     * isFastClick filters repeated taps so only one comment screen opens.
     */
    @OnClick(R.id.frame_comment)
    void goComment() {
        if (!CommonUtils.isFastClick()) {
            CommentActivity.launch(mContext, id);
        }
    }

    @OnClick(R.id.cat_back_video)
    void onClickVideoHeader() {
        onBackPressed();
    }

    /**
     * The fade is started, but finish is called at once, so it runs during the exit.
     */
    @OnClick(R.id.toolbar_back)
    void onToolbarBack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            listView.animate().setDuration(500).alpha(0).start();
        }
        finish();
    }

    /**
     * The video player gets the back press first; if it returns true, nothing else happens. While
     * posting, back clears the draft, hint and reply target and posts DetailBackEvent instead of
     * closing. clearFocus also resets isPosting through the focus listener.
     */
    @Override
    public void onBackPressed() {
        if (!VideoPlayerUtil.backPress()) {
            if (isPosting) {
                CommonUtils.hideSoftInput(mContext, editText);
                editText.getText().clear();
                editText.clearFocus();
                editText.setHint("发个弹幕吧...");
                replyid = 0;
                if (!editText.hasFocus()) {
                    isPosting = false;
                }
                EventBus.getDefault().post(new DetailBackEvent());
            } else {
                finish();
            }
        }
    }


    /**
     * Works only after setData has filled detailInfoBean. It opens the share screen and records
     * the click with how far the user had scrolled.
     */
    @OnClick(R.id.btn_share)
    void onShareBottom() {
        if (detailInfoBean != null) {
            CommonUtils.hideSoftInput(mContext, editText);
            Logger.info("onShareBottom", "title" + detailInfoBean.title);
            Logger.info("onShareBottom", "content" + detailInfoBean.txtlead);
            Logger.info("onShareBottom", "imageUrl" + detailInfoBean.shareurl);
            Logger.info("onShareBottom", "id" + detailInfoBean.id);
            ShareActivity.launch(this, ShareHelper.createShareBean(detailInfoBean.title, detailInfoBean.txtlead, detailInfoBean.shareimg, detailInfoBean.shareurl, detailInfoBean.id));

            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("article_id", id);
            params.put("scroll_percent", scrollPercent);
            Statistic.trackEventWithParams(mContext, "click_share_button", params);
        }
    }
    /**
     * Login is required. On the first collect tap of a day, a popup is shown 64dp left of and
     * 100dp above the button, and its share action reuses onShareBottom. The selected state then
     * flips at once and is set back if the request fails.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @OnClick(R.id.btn_collect)
    void onClickCollect() {
        if (!CommonUtils.isLoggedIn(mContext)) {
            LoginActivity.launch(mContext);
        } else {
            int[] location = new int[2];//临时保存控件位置数据
            btnCollect.getLocationInWindow(location);//获取控件位置信息
            if (isTodayFirstStarup()) {
                final CollectBtnPopWindow popWindow = new CollectBtnPopWindow(this);
                int x = location[0] - ScreenUtil.dip2px(this, 64);
                int y = location[1] - ScreenUtil.dip2px(this, 100);
                //显示在此view上面
                if (!(popWindow instanceof PopupWindow)) {
                    popWindow.showAtLocation(btnShare, Gravity.NO_GRAVITY, x, y);
                } else {
                    VdsAgent.showAtLocation((PopupWindow) popWindow, btnShare, Gravity.NO_GRAVITY, x, y);
                }
                popWindow.setShareListener(new CollectBtnPopWindow.ShareListener() {
                    @Override
                    public void onShare() {
                        onShareBottom();
                        popWindow.dismiss();
                    }
                });
            }

            if (!CommonUtils.isLoggedIn(mContext)) {
                LoginActivity.launch(mContext);
            } else if (btnCollect.isSelected()) {
                ToastUtil.show(mContext, "取消收藏");
                btnCollect.setSelected(false);
                ApiConfig.getApiService().cancelCollection(id).enqueue(new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object bean) {
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        btnCollect.setSelected(true);
                        ToastUtil.show(mContext, msg);
                    }
                });
            } else {
                ToastUtil.show(mContext, "已收藏");
                btnCollect.setSelected(true);
                // The button scales 1 to 1.8 and back to 1 on both axes over 500 ms.
                AnimatorSet set = new AnimatorSet();
                set.playTogether(ObjectAnimator.ofFloat(btnCollect, "scaleX", 1f, 1.8f, 1f),
                        ObjectAnimator.ofFloat(btnCollect, "scaleY", 1f, 1.8f, 1f));
                set.setDuration(500).start();
                ApiConfig.getApiService().addCollection(id).enqueue(new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object bean) {

                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        // A failed add is reverted only while the activity is still open; a failed
                        // cancel is reverted in every case.
                        if (!isFinishing()) {
                            btnCollect.setSelected(false);
                            ToastUtil.show(mContext, msg);
                        }
                    }
                });
            }
        }
    }

    /**
     * 返回当前时间是否为当天第一次收藏
     */
    private boolean isTodayFirstStarup() {
        // Reads the stored date and then writes today's date, so the first call of a day returns
        // true and later calls that day return false. Both strings are "yyyy/MM/dd" parsed back to
        // midnight, so equal Dates mean the same day.
        String lastDate = AppPreferences.getStartupDate(this);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String currentDate = sdf.format(new Date());
        AppPreferences.setStartupDate(this, currentDate);
        return lastDate == null || lastDate.trim().length() == 0 || (new Date(currentDate).compareTo(new Date(lastDate)) != 0);
    }

    /**
     * Retry listener passed to emptyView.show; VdsAgent records the click before onEmpty reloads.
     */
    private View.OnClickListener refreshClick = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            onEmpty();
        }
    };

    /**
     * Shows the loading image, hides the empty view and list, and runs both requests again.
     */
    final void onEmpty() {
        imageGif.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        doNet();
    }

    /**
     * Operation 1 is on and 2 is off. If the automatic switch-on in the scroll listener left a
     * tag, the operation is 3, and the tag is cleared so later manual toggles report 1 or 2.
     */
    @OnCheckedChanged(R.id.btn_barrage_switch)
    void onBarrageSwitch(boolean isChecked) {
        int operate = isChecked ? 1 : 2;
        if (btnBarrageSwitch.getTag() != null) {
            operate = 3;
            btnBarrageSwitch.setTag(null);
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("文章ID", id);
        params.put("来源", 0);
        params.put("弹幕操作", operate);
        EventBus.getDefault().post(new BarrageSwitchEvent(operate));
    }

    /**
     * Text over 30 characters is cut to its first 30 and the cursor is clamped; pasting up to 35
     * with the cursor at 35 leaves the cursor at 30. setText calls this again with length 30,
     * which does not cut.
     */
    @OnTextChanged(value = R.id.news_post, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAfterTextChange(Editable s) {
        int len = s.length();
        if (len > 0) {
            if (len > 30) {
                ToastUtil.show(mContext, "字数不能超过30");
                int selEndIndex = Selection.getSelectionEnd(s);
                String str = s.toString();
                //截取新字符串
                String newStr = str.substring(0, 30);
                editText.setText(newStr);
                s = editText.getText();
                //新字符串的长度
                int newLen = s.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = s.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(s, selEndIndex);

            }
            btnLayout.setVisibility(View.GONE);
            btnShare.setVisibility(View.GONE);
            btnSend.setVisibility(View.VISIBLE);
        } else {
            btnLayout.setVisibility(View.VISIBLE);
            btnShare.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
        }

    }

    /**
     * Returns without a message when not logged in. The signature is built from the uid, article
     * id, content and replyid joined in that order, matching the createComment arguments.
     */
    @OnClick(R.id.btn_send)
    void onPost() {
        CommonUtils.hideSoftInput(mContext, editText);
        if (!CommonUtils.isLoggedIn(mContext)) {
            return;
        }
        content = editText.getText().toString().trim();
        editText.clearFocus();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(mContext, "内容不能为空哦");
            return;
        }
        String sign = ApiConfig.sign(AppPreferences.getUid(mContext) + id + content + replyid);

        LoadingDialogUtil.show(mContext, "发送中...");
        ApiConfig.getApiService().createComment(id, content, replyid, sign).enqueue(new ResponseCallback<Comment>() {
            @Override
            public void onSuccess(Comment bean) {
                LoadingDialogUtil.dismiss(mContext);
                if (bean != null) {
                    ToastUtil.show(mContext, "评论发送成功");
                    editText.getText().clear();
                    try {
                        if (infoBean != null) {
                            infoBean.article.replynum += 1;
                            commentNum.setText(String.valueOf(infoBean.article.replynum));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    Comment commentBullet = new Comment();
                    commentBullet.content = content;
                    commentBullet.user = User.getUserInfo(mContext);
                    commentBullet.isPublish = true;
                    commentBullet.comment_style = AppPreferences.getBarrageSkinId(mContext);
                    btnBarrageSwitch.setChecked(true);
                    EventBus.getDefault().post(new CommentPostedEvent(commentBullet));
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                ToastUtil.show(mContext, msg);
                LoadingDialogUtil.dismiss(mContext);
            }
        });


    }

    /**
     * Targets a reply: the hint shows the commenter's name, the keyboard opens, and replyid is
     * used by the next onPost.
     */
    public void onEvent(ReplyEvent event) {
        Comment comment = event.item.comment;
        editText.setHint("回复" + comment.user.name + ":");
        editText.requestFocus();
        CommonUtils.showSoftInput(mContext, editText);
        replyid = comment.id;
        isPosting = true;
    }

    public void onEvent(BarrageSwitchEvent event) {
        if (event.operation == 3) {
        }
    }


    /**
     * Clears the started flag each time the screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setDetailsActivityStarted(false);
    }

    /**
     * Releases video and audio players and posts operation 2, the same code as switching the
     * barrage off by hand.
     */
    @Override
    protected void onPause() {
        super.onPause();
        VideoPlayerUtil.releaseAllVideos();
        MediaPlayerManager.getInstance().release();
        EventBus.getDefault().post(new BarrageSwitchEvent(2));
    }

    /**
     * Unregisters from EventBus before the "fv" statistic with the final scroll percent;
     * stopFrameAnim clears imageGif and the animation.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("article_id", id);
        params.put("scroll_percent", scrollPercent);
        Statistic.trackEventWithParams(mContext, "fv", params);
        stopFrameAnim();
        super.onDestroy();
    }

    /**
     * Only reset to false in onResume here; the public setter lets other classes set it.
     */
    private boolean mIsDetailsActivityStarted;

    public boolean isDetailsActivityStarted() {
        return mIsDetailsActivityStarted;
    }

    public void setDetailsActivityStarted(boolean isDetailsActivityStarted) {
        mIsDetailsActivityStarted = isDetailsActivityStarted;
    }

    /**
     * No-op TransitionListener so anonymous subclasses override only the callbacks they need.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    class EmptyTransitionListener implements Transition.TransitionListener {

        @Override
        public void onTransitionStart(Transition transition) {

        }

        @Override
        public void onTransitionEnd(Transition transition) {

        }

        @Override
        public void onTransitionCancel(Transition transition) {

        }

        @Override
        public void onTransitionPause(Transition transition) {

        }

        @Override
        public void onTransitionResume(Transition transition) {

        }
    }

    /**
     * No-op AnimationListener used by the fade animations to override only onAnimationStart.
     */
    class EmptyAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
