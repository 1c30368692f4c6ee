/*
 * Shows one picture-and-text live event, identified by an int id taken from the launch intent or a
 * data URI, with a collapsing header, a two-tab pager of live feed and chat, a comment box and a
 * booking panel. The live-feed fragment reports event details back through setLiveInfo and
 * setHeadInfo. These fill the header, build the share data once and, while the event has not
 * started, inflate the booking panel. Comments travel from the input box to the chat fragment
 * through the picChatFragment reference that the pager adapter keeps current. sendBean holds the
 * chat item being replied to: a LiveCommentEvent sets it, and it is cleared whenever the box
 * closes or loses focus. Media playback is released on page switches and on pause.
 */
package com.zallemex.apps.juzi.biz.piclive;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.PicChat;
import com.zallemex.apps.juzi.event.LiveCommentEvent;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.login.LoginActivity;
import com.zallemex.apps.juzi.biz.piclive.fragment.PicChatFragment;
import com.zallemex.apps.juzi.biz.piclive.fragment.PicLiveFragment;
import com.zallemex.apps.juzi.biz.piclive.model.PicLiveInfo;
import com.zallemex.apps.juzi.biz.share.ShareActivity;
import com.zallemex.apps.juzi.jcplayer.VideoPlayerUtil;
import com.zallemex.apps.juzi.receiver.LiveNotificationReceiver;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerViewFragment;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.ImageBlurUtil;
import com.zallemex.apps.juzi.util.MediaPlayerManager;
import com.zallemex.apps.juzi.util.ShareHelper;
import com.zallemex.apps.juzi.widget.AudioView;
import com.zallemex.apps.juzi.widget.VoiceView;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.DateFormatter;
import com.zallemex.framework.util.Logger;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.umeng.model.UMShareBean;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class PicLiveActivity extends ToolbarActivity implements PicLiveFragment.OnLiveInfoListener {

    public static final int TYPE_REFRESH = 0;
    public static final int TYPE_LOAD_MORE = 1;
    @BindView(R.id.blur)
    SimpleDraweeView blurImage;
    @BindView(R.id.pic)
    SimpleDraweeView picView;
    @BindView(R.id.description)
    TextView descriptionView;
    @BindView(android.support.design.R.id.title)
    TextView titleView;
    @BindView(R.id.join_text)
    TextView joinTextView;
    @BindView(R.id.mask)
    ImageView maskView;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.news_post)
    EditText edit;
    @BindView(R.id.edit_comment)
    LinearLayout editComment;
    @BindView(R.id.frame_btn_comment)
    FrameLayout frameBtnComment;
    @BindView(R.id.btn_send)
    TextView btnSend;
    public PicLiveInfo liveInfo;
    private int liveid;
    private PicLiveAdapter mPagerAdapter;
    private PicChatFragment picChatFragment;
    private PicChat sendBean;
    private UMShareBean shareBean;
    private TextView tvBookTitle;
    private FrameLayout btnBook;
    private TextView tvBook;
    private ViewStub vsb;

    private AlarmManager alarmManager;

    /**
     * Starts the screen for the given live id; the "liveid" extra key must match the one read in
     * onCreate.
     */
    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, PicLiveActivity.class);
        intent.putExtra("liveid", id);
        context.startActivity(intent);
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_piclive;
    }

    /**
     * The id from the extra (0 if absent) may be replaced by the id query parameter of a data URI
     * in getDataString, so that call must come after the extra is read. Registering with EventBus
     * here pairs with the unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        liveid = getIntent().getIntExtra("liveid", 0);
        getDataString();
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 (expanded) down to minus the total scroll range, so
                // percent goes from 0 to 1. With a range of 400 and an offset of -100, percent is
                // 0.25: blur and mask alpha are 0.25, join and description 0.5, and the title
                // below zero. At 0.5 both text groups sit at 0, and at full collapse the title
                // reaches 1. So the header texts fade out over the first half of the collapse and
                // the title fades in over the second.
                float percent = -verticalOffset * 1.0f / appBarLayout.getTotalScrollRange();
                blurImage.setAlpha(percent);
                maskView.setAlpha(percent);
                joinTextView.setAlpha(1 - 2 * percent);
                descriptionView.setAlpha(1 - 2 * percent);
                titleView.setAlpha(2 * percent - 1);
            }
        });
        edit.setHint("说点什么...");
        EventBus.getDefault().register(this);
        setData();
    }

    /**
     * Reads the live id from the "id" query parameter when the activity is opened by a URI; with
     * no data string the extra's id stands. A missing or non-numeric parameter throws inside the
     * try and is only printed, which also leaves the earlier id in place.
     */
    private void getDataString() {
        try {
            String targetUrl = getIntent().getDataString();
            if (TextUtils.isEmpty(targetUrl))
                return;
            Uri uri = Uri.parse(targetUrl);
            if (uri != null) {
                String id = uri.getQueryParameter("id");
                liveid = Integer.valueOf(id);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inflates the booking panel and looks up its views; setLiveInfo calls this for events whose
     * status is 0.
     */
    private void showBookViewStub(final PicLiveInfo info) {
        vsb = (ViewStub) findViewById(R.id.view_stub);
        vsb.inflate();
        tvBookTitle = (TextView) findViewById(R.id.tv_book_title);
        btnBook = (FrameLayout) findViewById(R.id.btn_book);
        tvBook = (TextView) findViewById(R.id.tv_book);

        // start_time is in seconds, so it is scaled to milliseconds. The last three characters
        // (":ss") are cut, turning e.g. "20:30:00" into "20:30" for the title, which also shows
        // the booking count.
        String startTime = DateFormatter.format("HH:mm:ss", info.start_time * 1000L);
        String time = startTime.substring(0, startTime.length() - 3);
        tvBookTitle.setText(String.format(Locale.getDefault(), "本次直播%1$s开始\n已经有%2$d人预约哦", time, info.mark_num));

        // An already-booked event only shows the booked labels and gets no click handler.
        if (info.is_mark) {
            joinTextView.setText("预约中");
            tvBook.setText("已经预约");
            tvBook.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Order of checks: unbound users go to login, an event whose start time is now
                    // or past only gets a toast, and only otherwise is the booking request sent.
                    if (!AppPreferences.isBound(mContext)) {
                        LoginActivity.launch(mContext);
                    } else if (info.start_time * 1000L - DateFormatter.currentTime() <= 0) {
                        ToastUtil.show(mContext, "直播马上开始，请稍等一会儿哦");
                    } else {
                        // A failed request is ignored and leaves the panel unchanged, so the user
                        // can tap again.
                        ApiConfig.getApiService().markPic(liveid).enqueue(new ResponseCallback<Object>() {
                            @Override
                            public void onFailure(int code, String error) {
                            }

                            // On success the labels switch to booked and the reminder alarm is
                            // scheduled. The local info and the button are then updated so the
                            // panel cannot book twice.
                            @Override
                            public void onSuccess(Object data) {
                                ToastUtil.show(mContext, "预约成功，示例君会在直播开始时提醒你哦！");
                                tvBook.setText("预约成功");
                                joinTextView.setText("预约中");
                                tvBook.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                //设置提醒
                                setReminder(info);
                                info.is_mark = true;
                                btnBook.setEnabled(false);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Schedules a wake-up alarm at the event's start time that broadcasts to
     * LiveNotificationReceiver with an Article carrying the live id, title and subtype 4. The live
     * id doubles as the PendingIntent request code, so each live event gets its own alarm. Setting
     * it again for the same id replaces that alarm and, through FLAG_UPDATE_CURRENT, its extras.
     */
    private void setReminder(PicLiveInfo info) {
        Article bean = new Article();
        bean.id = liveid;
        bean.title = info.title;
        bean.subtype = 4;

        Intent i = new Intent(mContext, LiveNotificationReceiver.class);
        Bundle bd = new Bundle();
        bd.putParcelable("bean", bean);
        i.putExtras(bd);
        // RTC_WAKEUP takes wall-clock milliseconds, hence the seconds-to-milliseconds scaling.
        long triggerAtTime = info.start_time * 1000L;
        PendingIntent sender = PendingIntent.getBroadcast(mContext, bean.id, i, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, sender);
    }

    /**
     * Wires the pager and tabs to the adapter and sets the listeners that keep the reply target
     * and playback in step with the UI.
     */
    private void setData() {
        mPagerAdapter = new PicLiveAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus drops the reply target, so a later send becomes a plain comment.
                if (!hasFocus && sendBean != null) {
                    sendBean = null;
                }
            }
        });
        //viewpager滑动停止播放语音或视频
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs stops any video and audio started on the previous page.
                VideoPlayerUtil.releaseAllVideos();
                MediaPlayerManager.getInstance().release();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R.id.btn_send)
    void sendMsg() {
        // Blank or whitespace-only text is ignored. The text is sent untrimmed along with
        // sendBean, which is null for a plain comment or holds the chat item being replied to.
        if (!TextUtils.isEmpty(edit.getText().toString().trim())) {
            // picChatFragment is assigned in instantiateItem for page 1. This also covers a
            // fragment already held by the FragmentManager, which FragmentPagerAdapter reuses
            // without calling getItem again.
            picChatFragment.sendMsg(sendBean, edit.getText().toString());
            // After sending, the box is reset and closed, the pager moves to the chat tab so the
            // new message is visible, and the keyboard is hidden.
            edit.setText("");
            sendBean = null;
            editComment.setVisibility(View.GONE);
            frameBtnComment.setVisibility(View.VISIBLE);
            mViewPager.setCurrentItem(1);
            CommonUtils.hideSoftInput(mContext, edit);
        }
    }

    @OnClick(R.id.back)
    void onBack() {
        finish();
    }

    @OnClick(R.id.share)
    void onShare() {
        // shareBean stays null until setLiveInfo has run, so a tap before the details load does
        // nothing.
        if (shareBean != null) {
            ShareActivity.launch(mContext, ShareHelper.prepareBean(shareBean));
        }
    }

    /**
     * EventBus delivers LiveCommentEvent here by the onEvent method-name convention. For a
     * logged-in user the comment box opens with the keyboard, the event's listener is handed to
     * the chat fragment, and event.chat is stored as the reply target. Otherwise the login screen
     * opens.
     */
    public void onEvent(LiveCommentEvent event) {
        if (AppPreferences.isBound(mContext)) {
            picChatFragment.setCommentSuccessListener(event.listener);
            frameBtnComment.setVisibility(View.GONE);
            editComment.setVisibility(View.VISIBLE);
            edit.setFocusable(true);
            edit.requestFocus();
            edit.setCursorVisible(true);
            CommonUtils.showSoftInput(mContext, edit);
            sendBean = event.chat;
        } else {
            LoginActivity.launch(mContext);
        }
    }

    @OnTextChanged(value = R.id.news_post, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAfterTextChange(Editable editable) {
        // The send label turns orange as soon as the box holds any character, spaces included, and
        // returns to the default color when the box is empty.
        if (editable.length() > 0) {
            btnSend.setTextColor(getResources().getColor(R.color.orange));
        } else {
            btnSend.setTextColor(getResources().getColor(R.color.pic_choice_selected));
        }
    }

    /**
     * The video player gets the first chance to consume back. Next, an open comment box is closed
     * and its reply target cleared. Only then does back leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (!VideoPlayerUtil.backPress()) {
            if (editComment.getVisibility() == View.VISIBLE) {
                editComment.setVisibility(View.GONE);
                frameBtnComment.setVisibility(View.VISIBLE);
                sendBean = null;
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onPause() {
        // Releasing here stops playback when the screen leaves the foreground.
        super.onPause();
        VideoPlayerUtil.releaseAllVideos();
        MediaPlayerManager.getInstance().release();
    }

    @Override
    protected void onDestroy() {
        // The static playing markers of AudioView and VoiceView are reset to -1 so a later screen
        // starts with nothing marked as playing.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AudioView.currentPosition = -1;
        VoiceView.playingIndex = -1;
    }

    /**
     * Opens the box for a plain comment: the reply target is cleared first, and nothing happens
     * when checkLogin reports no login.
     */
    @OnClick(R.id.frame_btn_comment)
    void onOpenComment() {
        if (CommonUtils.checkLogin(mContext)) {
            sendBean = null;
            frameBtnComment.setVisibility(View.GONE);
            editComment.setVisibility(View.VISIBLE);
            edit.requestFocus();
            edit.setCursorVisible(true);
            CommonUtils.showSoftInput(mContext, edit);
        }
    }

    /**
     * Refreshes the header from updated details, and ignores a null argument. For status 0 the
     * booking title is rewritten only if the panel was inflated, since tvBookTitle is set in
     * showBookViewStub. Status 2 shows the ended label. Any other status hides the booking panel
     * if present and shows the participant count.
     */
    @Override
    public void setHeadInfo(PicLiveInfo data) {
        if (data != null) {
            if (data.status == 0) {
                String startTime = DateFormatter.format("HH:mm:ss", data.start_time * 1000L);
                String time = startTime.substring(0, startTime.length() - 3);
                if (tvBookTitle != null) {
                    tvBookTitle.setText(String.format(Locale.getDefault(), "本次直播%1$s开始\n已经有%2$d人预约哦", time, data.mark_num));
                }
            } else if (data.status == 2) {
                joinTextView.setText("直播结束");
            } else {
                if (vsb != null) {
                    // Once the stub is inflated, setting visibility on the ViewStub applies to the
                    // inflated panel.
                    vsb.setVisibility(View.GONE);
                }
                joinTextView.setText(data.join_num + "人参与");
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public PicLiveInfo getLiveInfo() {
        return liveInfo;
    }

    /**
     * Called with the event details from the live-feed fragment. Stores them for getLiveInfo, sets
     * the status label (status 0 also builds the booking panel), and fills the title and lead
     * text. Share data is built only on the first call, so later calls keep the first title and
     * image.
     */
    @Override
    public void setLiveInfo(final PicLiveInfo data) {
        liveInfo = data;
        if (data.status == 0) {
            joinTextView.setText("等待开始");
            showBookViewStub(data);
        } else if (data.status == 2) {
            joinTextView.setText("直播结束");
        } else {
            joinTextView.setText(data.join_num + "人参与");
        }
        if (shareBean == null) {
            shareBean = new UMShareBean();
            shareBean.id = data.id;
            shareBean.title = data.title + " | 示例资讯";
            shareBean.content = data.txtlead;
            shareBean.url = data.shareurl;
            shareBean.image = data.img;
            shareBean.topic = data.topic;
        }
        titleView.setText(data.title);
        Logger.debug("图文直播ID======>" + liveid);
        Logger.debug("图文直播标题======>" + data.title);
        descriptionView.setText(data.txtlead);
        Uri uri = Uri.parse(data.img);
        // Fresco runs the postprocessor off the main thread. The blur at radius 30 is moved to a
        // further thread, and its result is posted back to the UI thread, where it is set only if
        // blurImage is still non-null. picView shows the bitmap passed to process unchanged.
        BasePostprocessor basePostprocessor = new BasePostprocessor() {
            @Override
            public void process(final Bitmap source) {
                //异步
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = ImageBlurUtil.blur(source, 30, false);
                        //主线程
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (blurImage != null) {
                                    blurImage.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                }).start();
            }
        };
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setPostprocessor(basePostprocessor).build();
        // Passing the old controller lets Fresco reuse it when the details are loaded again.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(picView.getController()).build();
        picView.setController(controller);
    }

    /**
     * Fixed two-page adapter: live feed at position 0, chat at position 1.
     */
    private class PicLiveAdapter extends FragmentPagerAdapter {

        PicLiveAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Called only when the FragmentManager holds no fragment for the position; the listener
         * and chat reference set here are set again in instantiateItem.
         */
        @Override
        public Fragment getItem(int position) {
            AbsPagingRecyclerViewFragment fg = null;
            switch (position) {
                case 0:
                    fg = PicLiveFragment.newInstance(liveid);
                    ((PicLiveFragment) fg).setOnInfoListener(PicLiveActivity.this);
                    break;
                case 1:
                    fg = PicChatFragment.newInstance(liveid);
                    picChatFragment = (PicChatFragment) fg;
                    break;
            }
            return fg;
        }

        /**
         * Runs for new and reused fragments alike. This keeps the activity as the info listener of
         * page 0 and points picChatFragment at page 1, even when fragments are restored after the
         * activity is recreated.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                ((PicLiveFragment) item).setOnInfoListener(PicLiveActivity.this);
            } else if (position == 1) {
                picChatFragment = (PicChatFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels: live for position 0, chat for any other position.
            return position == 0 ? "直播" : "聊天";
        }
    }

}
