/*
 * Plays one room's video stream and builds its screen from room info fetched by id, choosing one
 * of three setups: type 2 is a replay, type 3 is an upcoming broadcast with a countdown and an
 * alarm reminder, and any other type is a live room with an elapsed-time clock, a danmaku overlay
 * and a chat input. onViewCreated binds the views, registers with EventBus and then calls
 * getInLive, whose network callback stores liveInfo and calls initRoom. After that, EventBus
 * delivers LiveStateEvent (start, pause, stop, resume, interrupt) and ChoiceEvent (votes).
 * PlayHandler drives three timed loops keyed by message code: 1 for the live clock, 2 for hiding
 * the overlay and 3 for the countdown. Fullscreen is not stored anywhere: a requested landscape
 * orientation is treated as fullscreen throughout.
 */
package com.zallemex.apps.juzi.biz.live.fragment;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.FeedVote;
import com.zallemex.apps.juzi.api.model.VideoLiveInfo;
import com.zallemex.apps.juzi.event.ChoiceEvent;
import com.zallemex.apps.juzi.event.LiveInfoEvent;
import com.zallemex.apps.juzi.event.LiveStateEvent;
import com.zallemex.apps.juzi.base.JuziFragment;
import com.zallemex.apps.juzi.biz.live.KSYVideoView;
import com.zallemex.apps.juzi.biz.live.LiveActivity;
import com.zallemex.apps.juzi.biz.live.LiveMediaController;
import com.zallemex.apps.juzi.receiver.LiveNotificationReceiver;
import com.zallemex.apps.juzi.recycler.EmptyView;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juzi.widget.ArticleChoiceBarView;
import com.zallemex.apps.juzi.widget.DotsTextView;
import com.zallemex.apps.juzi.widget.NoticeToast;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.DateFormatter;
import com.zallemex.framework.util.Logger;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.util.ViewUtil;
import com.zallemex.framework.widget.KeyBoardLinearLayout;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.stats.Statistic;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.LinkedHashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Several methods cast mContext to LiveActivity and read its chatRoomFragment and activity_live
 * members, so those paths throw ClassCastException under any other host activity.
 */
public class KsyPlayerFragment extends JuziFragment {

    @BindView(R.id.input_container)
    LinearLayout inputContainer;
    @BindView(R.id.ksyVideoView)
    KSYVideoView ksyVideoView;
    @BindView(R.id.sv_danmaku)
    DanmakuView mDanmakuView;
    @BindView(R.id.btn_brange)
    ImageView btnBrange;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.key_layout)
    KeyBoardLinearLayout keyBoardLinearLayout;
    @BindView(R.id.live_status)
    ImageView liveStatus;
    @BindView(R.id.live_time)
    public TextView liveTime;
    @BindView(R.id.person_num)
    TextView personNum;
    @BindView(R.id.person)
    LinearLayout person;
    @BindView(R.id.back)
    ImageView backView;
    @BindView(R.id.full)
    ImageView fullscreen;
    @BindView(R.id.status)
    LinearLayout status;
    @BindView(R.id.root)
    FrameLayout rootView;
    @BindView(R.id.notice)
    ImageView notice;
    @BindView(R.id.countdown)
    TextView countdown;
    @BindView(R.id.choice_bar)
    ArticleChoiceBarView choiceBar;
    @BindView(R.id.progress)
    public ProgressBar mVideoBuffer;
    @BindView(R.id.image)
    public SimpleDraweeView imageView;
    @BindView(R.id.end)
    public TextView endView;
    @BindView(R.id.refresh)
    LinearLayout refreshView;
    @BindView(R.id.controller_panel)
    FrameLayout controller_panel;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.live_container)
    FrameLayout live_container;

    /**
     * Starts at 1, is replaced in onViewCreated by the "roomId" argument with the same default,
     * and is sent as "live_id" in the playback statistics events.
     */
    public int roomId = 1;

    /**
     * Only initDanmaku creates this, which only the live branch of initRoom calls; addDanmaku
     * returns early while it is still null.
     */
    private DanmakuContext mDanmakuContext;
    /**
     * Its displayer's density sets the text size of each danmaku added in addDanmaku.
     */
    private BaseDanmakuParser mParser;
    /**
     * Only btnBrange uses this toggle; because it starts false, the first click calls show() and
     * sets the close icon.
     */
    private boolean isOpenDanmaku = false;

    /**
     * Captured in onViewCreated before anything else runs; hideSystemBar, showSystemBar and
     * setFullScreen all write system UI flags to it.
     */
    private View decorView;

    /**
     * Stays null until the getInLive callback assigns it, even when the server returns null, so
     * isLiveing is false until then.
     */
    private VideoLiveInfo liveInfo;
    /**
     * onDestroy clears and nulls this handler; the getInLive callback checks for null so that a
     * late response does no UI work.
     */
    private PlayHandler handler = new PlayHandler();

    /**
     * Updated only by the listener that setSoftListener installs, so it stays false until the edit
     * text has been touched once.
     */
    private boolean isSoftShow = false;//软件盘是否显示
    /**
     * onClickfullscreen resets this to false when a live room enters fullscreen, so the next touch
     * installs the keyboard listener again.
     */
    private boolean isSetSoftListener = false;//在直播期间是否设置了键盘。
    /**
     * Set to true only in the live branch and to false for replays; type 3 leaves it false. Its
     * only use is the "live"/"replay" label in statistics.
     */
    private boolean islive = false;

    /**
     * Stores the id under "roomId", the key onViewCreated reads back.
     */
    public static KsyPlayerFragment newInstance(int roomId) {
        Bundle b = new Bundle();
        b.putInt("roomId", roomId);
        KsyPlayerFragment f = new KsyPlayerFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_ksy_play;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        decorView = mContext.getWindow().getDecorView();
        // If the system clears the fullscreen flag (the bars reappear), the media controller is
        // shown and, for type 1 rooms, so is the overlay; if the flag is set, both are hidden. A
        // plain tap also clears the flag, which makes this a second way to bring up the controls.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    if (ksyVideoView.getLiveMediaController() != null) {
                        ksyVideoView.getLiveMediaController().show();
                    }
                    if (isLiveing()) {
                        setLiveStatus(true);
                    }
                } else {
                    if (ksyVideoView.getLiveMediaController() != null) {
                        ksyVideoView.getLiveMediaController().hide();
                    }
                    if (isLiveing()) {
                        setLiveStatus(false);
                    }
                }
            }
        });

        roomId = getArguments().getInt("roomId", 1);
        // Binding has to come before getInLive, because its callback and initRoom use the bound
        // views.
        ButterKnife.bind(this, view);
        // Lets the two onEvent methods receive ChoiceEvent and LiveStateEvent; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // Keeps the player at 16:9 in portrait. For example, a width of 1080 gives 9*1080/16 = 607
        // after integer division.
        ViewUtil.setSize(ksyVideoView, ScreenUtil.getScreenWidth(mContext), 9 * ScreenUtil.getScreenWidth(mContext) / 16);
        // This call may finish the activity at once, if the room id matches the stored kicked id.
        getInLive(roomId);
        // Shows the cancel-reminder icon when a reminder was already set for this room in an
        // earlier visit.
        if (AppPreferences.isSubLive(mContext, roomId)) {
            notice.setImageResource(R.drawable.live_notice_cancle);
        }

    }

    /**
     * A null info leaves the screen unchanged. The start time is kept as a decimal string of epoch
     * seconds, and PlayHandler multiplies it by 1000 before comparing it with
     * System.currentTimeMillis.
     */
    private void initRoom(VideoLiveInfo info) {
        if (info != null) {
            playTime = info.time + "";
            title.setText(info.title);
            ImageLoader.loadImage(imageView, info.pic);
            // An empty url leaves playUrl as it was (null on first entry); a later STARTLIVE event
            // can still supply one.
            if (!TextUtils.isEmpty(info.url)) {
                playUrl = info.url;
                ksyVideoView.setVideoPath(info.url);
            }

            // Replay: no clock and no fullscreen button, and the media controller is a
            // LiveMediaController, whose callbacks reach PlayerStateListener.
            if (info.type == 2) {
                islive = false;
                liveTime.setVisibility(View.GONE);
                liveStatus.setImageResource(R.drawable.live_replay);
                fullscreen.setVisibility(View.GONE);
                ksyVideoView.setCustomMediaController(new LiveMediaController(mContext));
            } else if (info.type == 3) {
                status.setVisibility(View.GONE);
                fullscreen.setVisibility(View.GONE);
                notice.setVisibility(View.VISIBLE);
                countdown.setVisibility(View.VISIBLE);
                notice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setLiveNotice();
                    }
                });
                handler.sendEmptyMessage(3);
            } else {
                islive = true;
                initDanmaku();
                // Starts the elapsed-time loop, which reschedules itself every second.
                handler.sendEmptyMessage(1);
                // Shows the overlay, which also queues message 2 to hide it again after 5 s.
                setLiveStatus(true);

                ksyVideoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((LiveActivity) mContext).hideInput();

                        // The fullscreen button's visibility tells whether the overlay is
                        // currently showing, so a tap toggles the overlay.
                        if (fullscreen.getVisibility() == View.VISIBLE) {
                            setLiveStatus(false);
                        } else {
                            setLiveStatus(true);
                        }
                    }
                });

                mDanmakuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the danmaku layer first dismisses an open keyboard and only
                        // toggles the overlay when no keyboard is showing.
                        if (isSoftShow) {
                            CommonUtils.hideSoftInput(mContext, editText);
                        } else if (fullscreen.getVisibility() == View.VISIBLE) {
                            setLiveStatus(false);
                        } else {
                            setLiveStatus(true);
                        }
                    }
                });

                editText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false lets the EditText still take focus and open the keyboard
                        // after the listener is installed.
                        if (!isSetSoftListener) {//一次性的
                            isSetSoftListener = true;
                            setSoftListener();
                            setRootLayoutFitSystemWindows(true);
                        }
                        return false;
                    }
                });
            }

            // Installed for every room type, so state and error callbacks work for replays and
            // upcoming rooms too.
            ksyVideoView.setKsyListener(new PlayerStateListener());

        }

    }

    /**
     * Plays the out animation, then the in animation, and toggles a reminder keyed by liveInfo.id:
     * it stores the flag in AppPreferences and sets or cancels a wake-up alarm at the start time.
     */
    private void setLiveNotice() {
        final Animation inAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_notice_in);
        Animation outAnim = AnimationUtils.loadAnimation(mContext, R.anim.live_notice_out);
        notice.setAnimation(outAnim);
        notice.startAnimation(outAnim);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                notice.setAnimation(inAnim);
                notice.startAnimation(inAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        AlarmManager am;
        am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(mContext, LiveNotificationReceiver.class);
        intent.putExtra("title", liveInfo.title);
        intent.putExtra("id", liveInfo.id);
        // The cast applies before the multiply, so the product is computed in long arithmetic. For
        // example, 1,700,000,000 s becomes 1,700,000,000,000 ms.
        long time = (long) liveInfo.time * 1000;
        // The request code is the room id and FLAG_UPDATE_CURRENT is set, so the same intent is
        // matched again, and am.cancel can remove the alarm that an earlier set created.
        PendingIntent sender = PendingIntent.getBroadcast(mContext, liveInfo.id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NoticeToast toast = new NoticeToast(mContext);
        if (AppPreferences.isSubLive(mContext, liveInfo.id)) {
            AppPreferences.setSubLive(mContext, liveInfo.id, false);
            notice.setImageResource(R.drawable.live_notice_set);
            am.cancel(sender);
            // The toast text is set only on the cancel path; the set path shows the toast with the
            // text NoticeToast starts with.
            toast.message.setText("取消开播提醒");

        } else {
            AppPreferences.setSubLive(mContext, liveInfo.id, true);
            notice.setImageResource(R.drawable.live_notice_cancle);
            am.set(AlarmManager.RTC_WAKEUP, time, sender);
        }
        toast.show();
    }

    /**
     * Scrolling danmaku (type 1) are limited to five lines, and overlap prevention covers types 1
     * and 5. The context is created on every call.
     */
    private void initDanmaku() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(1, 5); //滚动弹幕最大显示5行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext
                .setDanmakuStyle(2, new float[]{3}).setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)//字体大小
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);

        if (mDanmakuView != null) {
            // The parser supplies an empty list, so every danmaku on screen comes from addDanmaku
            // at runtime.
            mParser = new BaseDanmakuParser() {
                @Override
                protected IDanmakus parse() {
                    return new Danmakus();
                }
            };

            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer frameRate) {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmakus) {

                }

                // prepare completes asynchronously, and drawing starts only after this callback
                // runs.
                @Override
                public void prepared() {
                    mDanmakuView.start();
                }

                @Override
                public void drawingFinished() {
                }
            });
            mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public void onDanmakuClick(IDanmakus danmakus) {
                    Logger.debug("DFM", "onDanmakuClick danmakus size:" + danmakus.size());
                }

                @Override
                public void onDanmakuClick(BaseDanmaku latest) {
                    Logger.debug("DFM", "onDanmakuClick text:" + latest.text);
                }
            });

            // Needs both mParser and mDanmakuContext set above; the prepared callback follows.
            mDanmakuView.prepare(mParser, mDanmakuContext);
            mDanmakuView.enableDanmakuDrawingCache(true);

        }
    }

    /**
     * The choice bar is made visible for every event, even when neither vote is set or the
     * voteType is not 0, 1 or 2. A feedVote wins over a liveVote.
     */
    public void onEvent(ChoiceEvent event) {
        choiceBar.setVisibility(View.VISIBLE);
        if (event.feedVote != null) {
            choiceBar.setData(event.feedVote);
        } else if (event.liveVote != null) {
            switch (event.liveVote.voteType) {
                // Type 0 is a new vote, copied field by field into a FeedVote so the bar can show
                // it. Type 1 only refreshes the option data, and type 2 resets the bar.
                case 0:
                    FeedVote model = new FeedVote();
                    model.title = event.liveVote.title;
                    model.options = event.liveVote.options;
                    model.id = event.liveVote.id;
                    model.isvoted = event.liveVote.isvoted;
                    model.countdown = event.liveVote.countdown;
                    choiceBar.setData(model);
                    break;
                case 1:
                    choiceBar.updateOptions(event.liveVote.options);
                    break;
                case 2:
                    choiceBar.resetVote();
                    break;
            }

        }
    }

    /**
     * Adds one scrolling danmaku (factory type 1), timed at the view's current time so that it
     * shows at once. Text size is 20*(density-0.6), so a density of 3 gives 48. The shadow colour
     * has alpha 0x7f (127), which is about half-transparent black.
     */
    public void addDanmaku(String content) {
        if (mDanmakuContext == null)
            return;
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(1);
        // The factory can return null; the view is checked here too because onDestroy nulls it.
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = content;
        danmaku.padding = ScreenUtil.dip2px(mContext, 8);
        danmaku.priority = 0;
        danmaku.isLive = true;
        danmaku.time = mDanmakuView.getCurrentTime();
        danmaku.textSize = 20 * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.parseColor("#7f000000");
        mDanmakuView.addDanmaku(danmaku);
    }

    @OnClick(R.id.btn_brange)
    void btnBrange() {
        if (isOpenDanmaku) {
            isOpenDanmaku = false;
            mDanmakuView.hide();
            btnBrange.setImageResource(R.drawable.danmu_open);
            ToastUtil.show(mContext, "关闭弹幕");
        } else {
            isOpenDanmaku = true;
            mDanmakuView.show();
            btnBrange.setImageResource(R.drawable.danmu_close);
            ToastUtil.show(mContext, "打开弹幕");
        }

    }

    /**
     * Hands the raw text to LiveActivity.sendMsg and then clears the field and hides the keyboard.
     * onAfterTextChange disables the button whenever an edit leaves the text empty.
     */
    @OnClick(R.id.btn_send)
    void btnSend() {
        ((LiveActivity) mContext).sendMsg(editText.getText().toString());
        editText.clearFocus();
        editText.setText("");
        editText.setCursorVisible(false);
        CommonUtils.hideSoftInput(mContext, editText);
    }

    @OnTextChanged(value = R.id.edit_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAfterTextChange(Editable editable) {
        if (editable.toString().isEmpty()) {
            btnSend.setEnabled(false);
        } else {
            btnSend.setEnabled(true);
        }
    }

    /**
     * Hides the retry panel before reloading, so a second tap cannot be made while the stream
     * restarts.
     */
    @OnClick(R.id.refresh)
    void omClickRefresh() {
        refreshView.setVisibility(View.GONE);
        refresh();
    }

    /**
     * Toggles fullscreen based on the requested orientation. Leaving it restores portrait, the
     * 16:9 size and hidden danmaku and input; entering it asks for landscape and enlarges the
     * player.
     */
    @OnClick(R.id.full)
    void onClickfullscreen() {
        if (mContext.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setFullScreen(false);
            fullscreen.setImageResource(R.drawable.ic_video_enlarge);
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewUtil.setSize(ksyVideoView, ScreenUtil.getScreenWidth(mContext), 9 * ScreenUtil.getScreenWidth(mContext) / 16);
            hideDanmaku();
            backView.setVisibility(View.VISIBLE);
            hideInputState();
        } else {
            fullscreen.setImageResource(R.drawable.ic_video_shrink);
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setFullScreen(true);

            // The enlarged size adds the virtual bar height to the width on devices CommonUtils
            // flags as special; on other devices it adds the navigation bar height to the width
            // and the status bar height to the height.
            if (CommonUtils.isSpecialDevice()) {
                ViewUtil.setSize(ksyVideoView, ScreenUtil.getScreenWidth(mContext) + ScreenUtil.getVirtualBarHeight(mContext), ScreenUtil.getScreenHeight(mContext));
            } else {
                ViewUtil.setSize(ksyVideoView, ScreenUtil.getScreenWidth(mContext) + ScreenUtil.getNavigationBarHeight(mContext), ScreenUtil.getScreenHeight(mContext) + ScreenUtil.getStatusBarHeight(mContext));
            }
            // For type 1 rooms the keyboard state is reset and the listener detached, so the next
            // touch on the edit text installs it again under fullscreen layout. Other rooms hide
            // the bars instead and drop the controller padding.
            if (isLiveing()) {
                isSoftShow = false;
                isSetSoftListener = false;
                keyBoardLinearLayout.setOnSoftKeyboardListener(null);
                showDanmaku();
                showInputState();
            } else {
                hideSystemBar();
                controller_panel.setFitsSystemWindows(false);
                controller_panel.setPadding(0, 0, 0, 0);
            }

        }

    }

    /**
     * Only in landscape, the keyboard swaps the fullscreen and danmaku buttons for the send button
     * and back again. When the keyboard closes, a single pending message 2 hides the overlay after
     * 3 s.
     */
    private void setSoftListener() {
        keyBoardLinearLayout.setOnSoftKeyboardListener(new KeyBoardLinearLayout.OnSoftKeyboardListener() {
            @Override
            public void onKeyboardShown(int softKeybardHeight) {
                isSoftShow = true;
                if (KsyPlayerFragment.this.isFullScreens()) {
                    fullscreen.setVisibility(View.GONE);
                    btnBrange.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onKeyboardHidden(int softKeybardHeight) {
                isSoftShow = false;
                if (KsyPlayerFragment.this.isFullScreens()) {
                    fullscreen.setVisibility(View.VISIBLE);
                    btnBrange.setVisibility(View.VISIBLE);
                    btnSend.setVisibility(View.GONE);
                    Message msg = handler.obtainMessage(2);
                    // Removing earlier message 2 entries first leaves at most one auto-hide
                    // pending.
                    handler.removeMessages(2);
                    handler.sendMessageDelayed(msg, 3000);
                }
            }
        });
    }

    /**
     * In landscape this only leaves full screen; in portrait it shuts the chat socket and closes
     * the room.
     */
    @OnClick(R.id.back)
    void onBack() {
        if (mContext.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // With the keyboard open, back only closes the keyboard and stays in fullscreen.
            if (isSoftShow) {
                CommonUtils.hideSoftInput(mContext, editText);
                return;
            }
            setFullScreen(false);
            fullscreen.setImageResource(R.drawable.ic_video_enlarge);
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewUtil.setSize(ksyVideoView, ScreenUtil.getScreenWidth(mContext), 9 * ScreenUtil.getScreenWidth(mContext) / 16);
            if (ksyVideoView.getLiveMediaController() != null) {
                ksyVideoView.getLiveMediaController().exitFullScreen();
            }
            hideDanmaku();
            backView.setVisibility(View.VISIBLE);
            hideInputState();
        } else {
            // The socket is shut only when the host is a LiveActivity with a chat fragment
            // present.
            if (mContext instanceof LiveActivity && ((LiveActivity) mContext).chatRoomFragment != null) {
                ((LiveActivity) mContext).chatRoomFragment.shutDownSocket();
            }
            mContext.finish();
        }

    }

    /**
     * Behaves like onBack, except that the portrait path finishes without calling shutDownSocket.
     */
    public void onBackPressed() {
        if (mContext.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (isSoftShow) {
                CommonUtils.hideSoftInput(mContext, editText);
                return;
            }
            setFullScreen(false);
            fullscreen.setImageResource(R.drawable.ic_video_enlarge);
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewUtil.setSize(ksyVideoView, ScreenUtil.getScreenWidth(mContext), 9 * ScreenUtil.getScreenWidth(mContext) / 16);
            if (ksyVideoView.getLiveMediaController() != null) {
                ksyVideoView.getLiveMediaController().exitFullScreen();
            }
            hideDanmaku();
            backView.setVisibility(View.VISIBLE);
            hideInputState();
        } else {
            mContext.finish();
        }
    }

    /**
     * These are compared with LiveStateEvent.state in onEvent; values outside 201-205 are ignored.
     */
    public static final int STARTLIVE = 201;
    public static final int PAUSELIVE = 202;
    public static final int STOPLIVE = 203;
    public static final int RESUMELIVE = 204;
    public static final int INTERRUPT = 205;

    /**
     * Null events are ignored.
     */
    public void onEvent(LiveStateEvent event) {
        if (event != null) {
            if (event.state == STARTLIVE) {
                Logger.debug("STARTLIVE");
                // For an upcoming room, starting shows the live overlay, which also hides the
                // countdown text.
                if (liveInfo != null && liveInfo.type == 3) {
                    setLiveStatus(true);
                }
                // playUrl takes the event's url even when it is empty, and that value is what
                // refresh and RESUMELIVE later use.
                playUrl = event.url;
                if (ksyVideoView != null & !TextUtils.isEmpty(playUrl)) {
                    ksyVideoView.reset();
                    ksyVideoView.setVideoPath(playUrl);
                    ksyVideoView.updateSurface();
                    imageView.setVisibility(View.GONE);
                }
                endView.setVisibility(View.GONE);
            } else if (event.state == PAUSELIVE) {
                imageView.setVisibility(View.VISIBLE);
                mVideoBuffer.setVisibility(View.GONE);
                endView.setText("请休息一会儿，稍后继续直播");
                endView.setVisibility(View.VISIBLE);
                if (null != ksyVideoView) {
                    ksyVideoView.pause();
                }
            } else if (event.state == STOPLIVE) {
                Logger.debug("STOPLIVE");
                imageView.setVisibility(View.VISIBLE);
                endView.setText("直播已结束,视频转换中...");
                endView.setVisibility(View.VISIBLE);
                mVideoBuffer.setVisibility(View.GONE);
                // Releases the player, so a later RESUMELIVE has to rebuild it from playUrl
                // through reset and setVideoPath.
                this.stop();
            } else if (event.state == RESUMELIVE) {
                Logger.debug("RESUMELIVE");
                imageView.setVisibility(View.GONE);
                endView.setVisibility(View.GONE);
                // Resume reloads the stream from scratch instead of calling start, and does
                // nothing to the player when playUrl is empty.
                if (ksyVideoView != null & !TextUtils.isEmpty(playUrl)) {
                    ksyVideoView.reset();
                    ksyVideoView.setVideoPath(playUrl);
                    ksyVideoView.updateSurface();
                }
            } else if (event.state == INTERRUPT) {
                Logger.debug("INTERRUPT");
                imageView.setVisibility(View.VISIBLE);
                mVideoBuffer.setVisibility(View.GONE);
                endView.setText("直播意外中断...请稍等");
                endView.setVisibility(View.VISIBLE);
                if (null != ksyVideoView) {
                    ksyVideoView.pause();
                }
            }
        }
    }

    /**
     * The danmaku view is paused only once it has been prepared, since it is set up only for live
     * rooms.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (ksyVideoView != null) {
            ksyVideoView.pause();
        }

        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ksyVideoView != null) {
            ksyVideoView.start();
        }
        // Resumes danmaku only when it was paused, so it stays as it is for non-live rooms.
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    /**
     * Called on STOPLIVE and from onDestroy.
     */
    public void stop() {
        if (ksyVideoView != null) {
            ksyVideoView.release();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first stops events from reaching views that are about to be released.
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // Nulling the handler is what the getInLive callback checks to skip work after
            // destroy.
            handler = null;
        }
        this.stop();
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }

    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that constructs the fragment. Each loop keeps itself going by sending its own code again.
     */
    class PlayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The elapsed time is now minus the start time. A start at 10:00:00 read at
                // 11:02:05 gives 3,725,000 ms, which shows as "01:02:05". The loop ends only when
                // playTime is empty or its messages are removed.
                case 1:
                    if (!TextUtils.isEmpty(playTime)) {
                        Logger.debug("handleMessage", "playTime   -----1");
                        long now = System.currentTimeMillis()
                                - (Long.parseLong(playTime) * 1000);
                        liveTime.setText(converLongTimeToStr(now));
                        Message topMessage = obtainMessage(1);
                        sendMessageDelayed(topMessage, 1000);
                    }
                    break;
                // Hiding the overlay is skipped while the keyboard is showing, so the controls
                // stay in place during typing.
                case 2:
                    if (!isSoftShow) {
                        setLiveStatus(false);
                    }
                    break;
                // cd is the time left to the start in ms, and it is negative once the start has
                // passed. Under one minute, the starting-soon text is shown and the loop stops.
                // Otherwise the time span is shown and checked again after 60 s; for example, 90
                // minutes away reschedules and 59 s away stops.
                case 3:
                    if (!TextUtils.isEmpty(playTime)) {
                        long cd = Long.parseLong(playTime) * 1000
                                - System.currentTimeMillis();
                        if (cd < 60 * 1000) {
                            countdown.setText("直播即将开始...");
                            notice.setVisibility(View.GONE);
                            person.setVisibility(View.GONE);
                        } else {
                            countdown.setText("距开播"
                                    + DateFormatter.getTimeSpan(System
                                            .currentTimeMillis(), Long
                                            .parseLong(playTime) * 1000));
                            Message getMessage = obtainMessage(3);
                            sendMessageDelayed(getMessage, 1000 * 60);
                        }
                    }
                    break;
            }
        }
    }

    private void getInLive(int liveId) {

        // Compares the room id with the "iskicked" preference, which defaults to 0, so a room id
        // of 0 takes this exit even when the key is missing.
        if (liveId == PreferenceManager.getDefaultSharedPreferences(mContext).getInt("iskicked", 0)) {
            ToastUtil.show(mContext, "您已被踢出房间，无法再次进入");
            mContext.finish();
            return;
        }

        final View hintView = View.inflate(mContext, R.layout.layout_live_loading, null);
        // The dialog cannot be cancelled, so its cancel button, which finishes the activity, is
        // the only way out before the response arrives.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(hintView).setCancelable(false).show();
        dialog.getWindow().setLayout(ScreenUtil.dip2px(mContext, 210), ScreenUtil.dip2px(mContext, 150));
        final DotsTextView dotsTextView = (DotsTextView) hintView.findViewById(R.id.dots);
        TextView textView = (TextView) hintView.findViewById(R.id.live_load_text);
        hintView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dotsTextView.stop();
                dotsTextView.setVisibility(View.GONE);
                dialog.dismiss();
                mContext.finish();
            }
        });

        dotsTextView.start();

        ApiConfig.getApiService().getLiveInfo(liveId).enqueue(new ResponseCallback<VideoLiveInfo>() {
            @Override
            public void onSuccess(VideoLiveInfo info) {
                if (handler == null) {
                    return;
                }
                if (info != null) {
                    // Posts the info for other subscribers; this fragment has no handler for
                    // LiveInfoEvent.
                    EventBus.getDefault().post(new LiveInfoEvent(info));
                    Logger.debug("getliveInfo", "VideoLiveInfo" + info.pic + info.shareurl + info.title);
                }
                liveInfo = info;
                // isoffline == 1 closes the room with a toast. Otherwise initRoom runs, which does
                // nothing when info is null.
                if (info != null && info.isoffline == 1) {
                    dotsTextView.stop();
                    dotsTextView.setVisibility(View.GONE);
                    dialog.dismiss();
                    ((LiveActivity) getContext()).finish();
                    ToastUtil.show(mContext, "您已被踢出直播间了喔！");
                } else {
                    initRoom(info);
                    dotsTextView.stop();
                    dotsTextView.setVisibility(View.GONE);
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {

                dotsTextView.stop();
                dotsTextView.setVisibility(View.GONE);
                dialog.dismiss();
                // CODE_EMPTY: the server found nothing for this live room.
                if (errCode == EmptyView.CODE_EMPTY) {
                    imageView.setVisibility(View.VISIBLE);
                    mVideoBuffer.setVisibility(View.GONE);
                    endView.setVisibility(View.VISIBLE);
                    endView.setText("网络连接失败，请重新进入直播");
                }

            }
        });
    }

    /**
     * Rebuilds playback from playUrl and shows the buffering spinner until PlayerStateListener
     * reports playing.
     */
    public void refresh() {
        ksyVideoView.reset();
        ksyVideoView.setVideoPath(playUrl);
        ksyVideoView.updateSurface();
        mVideoBuffer.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }

    /**
     * 隐藏系统状态栏、导航栏
     */
    public void hideSystemBar() {
        int uiOptions;
        // The check is strictly greater than KITKAT, so API 19 itself gets the set without
        // IMMERSIVE_STICKY.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {//4.4以上
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * 显示系统状态栏 导航栏
     */
    public void showSystemBar() {
        // This replaces every flag and leaves SYSTEM_UI_FLAG_FULLSCREEN cleared, so the visibility
        // listener in onViewCreated sees the bars as shown.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Entering fullscreen lets the root draw under translucent status and navigation bars. Leaving
     * it undoes those steps; View.VISIBLE is 0, so setSystemUiVisibility clears all system UI
     * flags.
     */
    public void setFullScreen(boolean full) {
        if (full) {
            rootView.setFitsSystemWindows(false);
            rootView.setPadding(0, 0, 0, 0);
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            setRootLayoutFitSystemWindows(false);
            decorView.setSystemUiVisibility(View.VISIBLE);
            rootView.setFitsSystemWindows(true);
            controller_panel.setPadding(0, 0, 0, 0);
            if (ksyVideoView.getLiveMediaController() != null) {
                ksyVideoView.getLiveMediaController().setPadding(0, 0, 0, 0);
            }
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Shows or hides the overlay; the countdown is hidden either way. In landscape it also shows
     * or hides the bars and the input. Showing pads the controller by the activity's insets, using
     * index 1 as top and 2 as right, and queues a single auto-hide after 5 s.
     */
    private void setLiveStatus(boolean visible) {
        countdown.setVisibility(View.GONE);//直播中 没有倒计时
        if (visible) {
            //横屏
            if (isFullScreens()) {
                showInputState();
                showSystemBar();
                int[] insets = ((LiveActivity) mContext).activity_live.getInsets();
                controller_panel.setPadding(0, insets[1], insets[2], 0);
            }
            backView.setVisibility(View.VISIBLE);
            status.setVisibility(View.VISIBLE);
            fullscreen.setVisibility(View.VISIBLE);
            person.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            Message msg = handler.obtainMessage(2);
            handler.removeMessages(2);
            handler.sendMessageDelayed(msg, 5000);
        } else {
            //横屏
            if (isFullScreens()) {
                hideSystemBar();
                hideInputState();
                CommonUtils.hideSoftInput(mContext, editText);
            }
            backView.setVisibility(View.GONE);
            status.setVisibility(View.GONE);
            fullscreen.setVisibility(View.GONE);
            person.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        }

    }
    /**
     * Driven by the media controller's onPrevious and onNext. The fullscreen button is changed
     * only when the room type is 1, and liveInfo has to be set.
     */
    private void setReplayStatus(boolean visible) {
        if (visible) {

            if (liveInfo.type == 1) fullscreen.setVisibility(View.VISIBLE);
            backView.setVisibility(View.VISIBLE);
            status.setVisibility(View.VISIBLE);
            person.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);

        } else {
            backView.setVisibility(View.GONE);
            if (liveInfo.type == 1) fullscreen.setVisibility(View.GONE);
            status.setVisibility(View.GONE);
            person.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        }

    }

    /**
     * Sets fitsSystemWindows on the host activity's root, so the keyboard layout accounts for the
     * system bars.
     */
    private void setRootLayoutFitSystemWindows(boolean b) {
        ((LiveActivity) mContext).activity_live.setFitsSystemWindows(b);

    }

    /**
     * Removes the view from layout and also stops danmaku drawing.
     */
    private void hideDanmaku() {
        mDanmakuView.setVisibility(View.GONE);
        mDanmakuView.hide();
    }

    private void showDanmaku() {
        mDanmakuView.setVisibility(View.VISIBLE);
        mDanmakuView.show();
    }

    /**
     * INVISIBLE, as used by hideInputState, keeps the input's layout space, so showing it again
     * does not shift the layout.
     */
    private void showInputState() {
        editText.setVisibility(View.VISIBLE);
        btnBrange.setVisibility(View.VISIBLE);
    }

    private void hideInputState() {
        editText.setVisibility(View.INVISIBLE);
        btnBrange.setVisibility(View.INVISIBLE);
    }

    /**
     * This reads the orientation that was requested, not the current one, so it is true as soon as
     * landscape has been requested.
     */
    public boolean isFullScreens() {
        return mContext.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * Only type 1 counts, and the result is false before room info arrives.
     */
    public boolean isLiveing() {
        return liveInfo != null && liveInfo.type == 1;
    }


    /**
     * Maps player states to UI changes and to statistics events, labelled "live" or "replay" by
     * islive. Each PLAYING report sends "live_page_in", and RELEASED sends "live_page_out".
     */
    public class PlayerStateListener implements KSYVideoView.KsyListener {

        @Override
        public void onStateChanged(int state) {
            String type = "";
            if (islive) {
                type = "live";
            } else {
                type = "replay";
            }
            switch (state) {

                case KSYVideoView.STATE_PREPARING:
                    Logger.debug("Statistic", "STATE_IDLE");
                    break;
                case KSYVideoView.STATE_PREPARED:
                    refreshView.setVisibility(View.GONE);
                    Logger.debug("Statistic", "STATE_PREPARING");
                    break;
                case KSYVideoView.STATE_BUFFERING:
                    Logger.debug("Statistic", "STATE_BUFFERING");
                    mVideoBuffer.setVisibility(View.VISIBLE);
                    break;
                case KSYVideoView.STATE_PLAYING:
                    Logger.debug("Statistic", "STATE_START");
                    LinkedHashMap<String, Object> start = new LinkedHashMap<>();
                    start.put("live_id", roomId);
                    start.put("live_type", type);
                    Statistic.trackEventWithParams(mContext, "live_page_in", start);
                    refreshView.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    mVideoBuffer.setVisibility(View.GONE);
                    break;
                case KSYVideoView.STATE_COMPLETED:
                    Logger.debug("Statistic", "STATE_ENDED");
                    break;
                case KSYVideoView.STATE_RELEASED:
                    Logger.debug("Statistic", "STATE_STOP");
                    LinkedHashMap<String, Object> stop = new LinkedHashMap<>();
                    stop.put("live_id", roomId);
                    stop.put("live_type", type);
                    Statistic.trackEventWithParams(mContext, "live_page_out", stop);
                    break;
            }
        }

        @Override
        public void onError(int what) {
            Logger.debug("onError。。what=" + what);
            if (isLiveing()) {
                refreshView.setVisibility(View.VISIBLE);
                ToastUtil.show(mContext, "橘子君发现您的网络有点问题哦");
            }
            imageView.setVisibility(View.VISIBLE);
            mVideoBuffer.setVisibility(View.GONE);
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int sar_num, float sar_den) {

        }

        /**
         * The controller's show request toggles fullscreen.
         */
        @Override
        public void onShow() {
            KsyPlayerFragment.this.onClickfullscreen();
        }

        @Override
        public boolean isFullScreen() {
            return KsyPlayerFragment.this.isFullScreens();
        }

        /**
         * The replay controller's previous and next callbacks hide and show the replay overlay.
         */
        @Override
        public void onPrevious() {
            ((LiveActivity) mContext).hideInput();
            KsyPlayerFragment.this.setReplayStatus(false);
        }

        @Override
        public void onNext() {
            ((LiveActivity) mContext).hideInput();
            KsyPlayerFragment.this.setReplayStatus(true);
        }

        /**
         * The controller's hide request goes through onBack, so in portrait it closes the room.
         */
        @Override
        public void onHide() {
            KsyPlayerFragment.this.onBack();
        }
    }

    /**
     * Counts of 10000 and above are shown in units of ten thousand using float division. For
     * example, 25000 becomes "2.5" and 12345 becomes "1.2345", each followed by the unit suffix.
     */
    public void setOnlineNum(int num) {
        if (num < 10000) {
            personNum.setText(num + "人");
        } else {
            personNum.setText(num / 10000f + "万人");
        }

    }


    /**
     * The start time as a decimal string of epoch seconds; a value that is not a number makes
     * Long.parseLong throw in PlayHandler.
     */
    private String playTime;
    /**
     * The last stream URL, used again by refresh and RESUMELIVE.
     */
    private String playUrl;

    /**
     * Splits milliseconds into zero-padded hours, minutes and seconds. For example, 3,725,000
     * gives hour 1, minute (3,725,000-3,600,000)/60,000 = 2 and second 5, so "01:02:05". Hours of
     * 100 or more print with three digits.
     */
    public String converLongTimeToStr(long time) {
        final long hour = time / (60 * 60 * 1000);
        final long minute = (time - hour * (60 * 60 * 1000)) / (60 * 1000);
        final long second = (time - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;
        String hourString, minuteString, secondString;
        hourString = hour < 10 ? "0" + hour : "" + hour;
        minuteString = minute < 10 ? "0" + minute : "" + minute;
        secondString = second < 10 ? "0" + second : "" + second;
        return hour > 0 ? hourString + ":" + minuteString + ":" + secondString : "00:" + minuteString + ":" + secondString;
    }
}
