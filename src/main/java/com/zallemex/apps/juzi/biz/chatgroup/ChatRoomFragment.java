/*
 * Runs the chat panel of a live room. It pages older messages into a ListView from the HTTP API
 * and reacts to the rcv* hooks it overrides from BaseChatGroup: joins, likes, comments, gift
 * notices and online notices. It sends text, like, vote and moderation messages through sendMsg,
 * each with a numeric type. onViewCreated sets roomId, binds the views and builds the adapter
 * before the first history request. PAGE and TS carry the paging cursor between requests, and
 * praiseNum is shared by the local like button and incoming like totals. The comment and share
 * handlers cast mContext to LiveActivity.
 */
package com.zallemex.apps.juzi.biz.chatgroup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.api.model.RcvMsg;
import com.zallemex.apps.juzi.api.model.VideoLiveInfo;
import com.zallemex.apps.juzi.event.VoteEvent;
import com.zallemex.apps.juzi.biz.credits.CreditActivity;
import com.zallemex.apps.juzi.biz.live.LiveActivity;
import com.zallemex.apps.juzi.biz.share.ShareActivity;
import com.zallemex.apps.juzi.recycler.EmptyView;
import com.zallemex.apps.juzi.recycler.PagingView;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.widget.FavorLayout;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.DateFormatter;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.umeng.model.UMShareBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ChatRoomFragment extends BaseChatGroup implements ChatGroupAdapter.OnAvatarClickListener {

    @BindView(android.R.id.list)
    ListView listView;

    @BindView(R.id.edit_text)
    EditText editText;

    @BindView(R.id.btn_send)
    Button btnSend;

    @BindView(R.id.praise_num)
    TextView praiseNumTV;

    @BindView(R.id.favor_layout)
    FavorLayout favorLayout;

    @BindView(R.id.btn_share)
    ImageView shareButton;

    @BindView(R.id.btn_gift)
    ImageView btnGift;

    @BindView(R.id.juzi_gif_view)
    ImageView imageGif;

    @BindView(R.id.btn_praise)
    ImageButton btnPraise;

    /**
     * Header row that shows the paging state; its LOAD_MORE state is the gate that lets a scroll
     * to the top start the next history request.
     */
    PagingView topLoadView;

    /**
     * Screen positions of the gift button and the gif view, filled when the gift animation starts.
     */
    int[] gifLocation1 = new int[2];
    int[] gifLocation2 = new int[2];

    private ChatGroupAdapter adapter;

    /**
     * Builds the fragment with the room id in its arguments; onViewCreated reads it back and falls
     * back to 1 if it is absent.
     */
    public static ChatRoomFragment newInstance(int roomId) {
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        ChatRoomFragment fragment = new ChatRoomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * History cursor. PAGE starts at 1 and grows by one after each non-empty page. TS is 0 until a
     * page or a comment supplies a timestamp, and goes with the next request.
     */
    private int PAGE = 1;
    private long TS = 0;

    /**
     * Set only when a join message for the current uid arrives; until then rcvLikeInfo ignores
     * like totals.
     */
    private boolean isLogin = false;

    /**
     * Like count shown in praiseNumTV: seeded from the user's own join message, raised by incoming
     * totals and incremented on each local tap.
     */
    private int praiseNum;
    private AnimationDrawable praiseDrawable = null;
    /**
     * Window in ms. A tap more than 5000 ms after the previous one (recTime) shows the
     * first-praise animation instead of the regular one.
     */
    private long praiseTime = 5000L;
    private long recTime = 0L;

    @Override
    public int getContentView() {
        return R.layout.fragment_chat;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // roomId is read from the arguments before super.onViewCreated runs, so it is already set
        // during that call.
        roomId = getArguments().getInt("roomId", 1);
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        adapter = new ChatGroupAdapter(mContext);
        adapter.setAvatarClickListener(this);
        // Adds the paging header above the messages; ListView expects headers to be added before
        // setAdapter.
        try {
            topLoadView = new PagingView(mContext);
            listView.addHeaderView(topLoadView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change hides the keyboard.
                CommonUtils.hideSoftInput(mContext, editText);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires repeatedly. Moving the header to LOADING before the request
                // blocks further requests until the response sets the state again.
                if (firstVisibleItem == 0 && topLoadView.getState() == PagingView.LoadState.STATE_LOAD_MORE) {
                    topLoadView.setState(PagingView.LoadState.STATE_LOADING);
                    onNetStart();
                }
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // editText is null once the view binding is cleared, so the listener does nothing
                // then.
                if (editText != null) {
                    editText.setCursorVisible(hasFocus);
                    // Focus swaps the share button for the send button; losing focus swaps them
                    // back and discards the draft.
                    if (hasFocus) {
                        shareButton.setVisibility(View.GONE);
                        btnSend.setVisibility(View.VISIBLE);
                    } else {
                        shareButton.setVisibility(View.VISIBLE);
                        btnSend.setVisibility(View.GONE);
                        editText.setText("");
                    }
                }
            }
        });

        // Requests the first history page with the current PAGE and TS.
        onNetStart();
    }

    // 获取历史消息
    private void onNetStart() {
        // Fetches one page of older messages for roomId using the PAGE/TS cursor; the callbacks
        // update the header state and advance the cursor.
        ApiConfig.getApiService().getCommentChat(roomId, PAGE, TS).enqueue(new ResponseCallback<Data<RcvMsg>>() {

            @Override
            public void onSuccess(Data<RcvMsg> data) {
                // listView is null after the binding is cleared, so a response that arrives then
                // is dropped.
                if (data.list != null && listView != null) {
                    // An empty page means there is no older history. The header is marked LOAD_ALL
                    // and removed, so scrolling up no longer triggers requests.
                    if (data.list.isEmpty()) {
                        topLoadView.setState(PagingView.LoadState.STATE_LOAD_ALL);
                        listView.removeHeaderView(topLoadView);
                    } else {
                        adapter.addMessages(data.list);
                        adapter.notifyDataSetChanged();
                        // Selects position size-1, which is 19 for a 20-message page; position 0
                        // is the header row while it is attached.
                        listView.setSelection(data.list.size() - 1);
                        topLoadView.setState(PagingView.LoadState.STATE_LOAD_MORE);
                        // The next request uses the timestamp of the first item in this page
                        // together with the next page number.
                        TS = data.list.get(0).ts;
                        PAGE++;
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // CODE_EMPTY is handled like an empty page. Any other failure returns the header
                // to LOAD_MORE, so the next scroll to the top retries.
                if (code == EmptyView.CODE_EMPTY) {
                    topLoadView.setState(PagingView.LoadState.STATE_LOAD_ALL);
                    if (listView != null) {
                        listView.removeHeaderView(topLoadView);
                    }
                } else {
                    topLoadView.setState(PagingView.LoadState.STATE_LOAD_MORE);
                }
            }
        });
    }

    /**
     * Sends the vote as a type 8 message whose payload is the list [optionId, voteId], in that
     * order.
     */
    public void onEvent(VoteEvent event) {
        List<Integer> msg = new ArrayList<>();
        msg.add(event.optionId);
        msg.add(event.voteId);
        sendMsg(msg, 8);

        LinkedHashMap<String, Object> prefix = new LinkedHashMap<String, Object>();
        prefix.put("roomId", roomId);
        prefix.put("voteid", event.voteId);
    }

    /**
     * The text is sent as type 1 only while the socket is open. The input is cleared and the
     * keyboard hidden either way, so text typed while disconnected is discarded.
     */
    @OnClick(R.id.btn_send)
    void Send() {
        if (socket != null && !socket.isClosed()) {
            sendMsg(editText.getText().toString(), 1);
        }
        editText.clearFocus();
        editText.setText("");
        editText.setCursorVisible(false);
        CommonUtils.hideSoftInput(mContext, editText);
    }

    public void hideInput() {
        if (editText != null) {
            CommonUtils.hideSoftInput(mContext, editText);
        }
    }

    /**
     * Keeps the send button disabled while the input is empty.
     */
    @OnTextChanged(value = R.id.edit_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAfterTextChange(Editable s) {
        if (s.toString().isEmpty()) {
            btnSend.setEnabled(false);
        } else {
            btnSend.setEnabled(true);
        }
    }

    /**
     * msg.number is a running total, and only its increase over praiseNum is animated: praiseNum
     * 10 and a total of 25 give 15 hearts and show 25. An increase over 30 is cut to 15 hearts, so
     * a total of 50 gives 15, not 40, while increases of 21 to 30 pass through. A total at or
     * below praiseNum animates nothing.
     */
    @Override
    protected void rcvLikeInfo(RcvMsg msg) {
        if (isLogin) {
            int acc = msg.number;
            int count = 0;
            if (praiseNum < acc) {
                count = acc - praiseNum;
                praiseNum = acc;
                praiseNumTV.setText(praiseNum + "");
            }

            if (count > 30) {
                count = 15;
            }

            while (count > 0) {
                favorLayout.addFavor();
                count--;
            }
        }
    }

    /**
     * A missing uid shuts the socket and finishes the host activity. A join whose trimmed user id
     * equals uid seeds praiseNum from msg.number and enables like handling. Every join is also
     * appended to the message list.
     */
    @Override
    protected void rcvJoinInfo(RcvMsg msg) {
        if (uid == null) {
            shutDownSocket();
            mContext.finish();
        }
        if (msg.user.id.trim().equals(uid)) {
            praiseNum = msg.number;
            praiseNumTV.setText(praiseNum + "");
            isLogin = true;
        }
        adapter.addMessage(msg);
        adapter.notifyDataSetChanged();
    }

    /**
     * Online notices appear only as a toast, not in the list.
     */
    @Override
    protected void rcvOnlineInfo(RcvMsg msg) {
        ToastUtil.show(mContext, msg.text);
    }

    @Override
    protected void rcvComment(RcvMsg msg) {
        // TS keeps the smallest comment timestamp seen and takes the first one while it is still
        // 0; comments at 500 then 300 leave TS at 300.
        if (TS == 0) {
            TS = msg.ts;
        } else {
            if (TS > msg.ts) {
                TS = msg.ts;
            }
        }
        adapter.addMessage(msg);
        // ALWAYS_SCROLL makes the list jump to the newest row whenever the adapter changes.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter.notifyDataSetChanged();

        // Comments with content are also shown as danmaku on the hosting LiveActivity.
        if (msg.content != null) {
            ((LiveActivity) mContext).addDanmaku(msg.content.text);
        }
    }

    /**
     * URL from the latest gift message; the gift button opens it and does nothing before one
     * arrives.
     */
    private String giftUrl;

    @OnClick(R.id.btn_gift)
    void onGiftClick() {
        if (giftUrl != null) {
            CreditActivity.launch(mContext, giftUrl);
        }
    }

    private Drawable drawable;

    /**
     * Stores the gift URL and reveals the gift button. When this room's preference flag is set,
     * the gif plays and then flies into the button; otherwise the button is shown directly.
     */
    @Override
    protected void rcvGif(RcvMsg msg) {
        giftUrl = msg.url;
        boolean isFirstInRoom = AppPreferences.getIndexedBoolean(mContext, "live_firstin_gift_", roomId);
        if (!isFirstInRoom) {
            btnGift.setVisibility(View.VISIBLE);
            imageGif.setVisibility(View.GONE);
        } else {
            imageGif.setVisibility(View.VISIBLE);
            drawable = imageGif.getDrawable();
            // Timing: a 700 ms post delay, then a 1100 ms start delay and a 500 ms move, so the
            // gif reaches the button about 2.3 s after the message.
            btnGift.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).run();
                        btnGift.getLocationOnScreen(gifLocation1);
                        imageGif.getLocationOnScreen(gifLocation2);
                        ObjectAnimator anim1 = ObjectAnimator.ofFloat(imageGif, "scaleX", 0);
                        ObjectAnimator anim4 = ObjectAnimator.ofFloat(imageGif, "scaleY", 0);
                        // Offsets toward the button. With a 1080 px wide list and dip2px giving
                        // 63, 45 and 84 px for 21, 15 and 28 dp, translationY is -(540-63-45) =
                        // -432 and translationX is 540-63-84 = 393.
                        ObjectAnimator anim2 = ObjectAnimator.ofFloat(imageGif, "translationY", -((listView.getMeasuredWidth() / 2) - ScreenUtil.dip2px((Context) mContext, 21) - ScreenUtil.dip2px((Context) mContext, 15)));
                        ObjectAnimator anim3 = ObjectAnimator.ofFloat(imageGif, "translationX", (listView.getWidth() / 2) - ScreenUtil.dip2px((Context) mContext, 21) - ScreenUtil.dip2px((Context) mContext, 28));

                        AnimatorSet setAnim = new AnimatorSet();
                        setAnim.playTogether(anim1, anim4, anim2, anim3);
                        setAnim.setStartDelay(1100);
                        setAnim.setDuration(500);
                        setAnim.setInterpolator(new AccelerateInterpolator());
                        setAnim.start();
                        setAnim.addListener(new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // btnGift is null once the binding is cleared. After the fly-in,
                                // the button pops in with an overshoot scale from 0 to 1, and the
                                // room's flag is cleared so later gift messages skip the
                                // animation.
                                if (btnGift != null) {
                                    btnGift.setVisibility(View.VISIBLE);
                                    ObjectAnimator anim1 = ObjectAnimator.ofFloat(btnGift, "scaleX", 0, 1);
                                    ObjectAnimator anim2 = ObjectAnimator.ofFloat(btnGift, "scaleY", 0, 1);
                                    AnimatorSet setAnim = new AnimatorSet();
                                    setAnim.playTogether(anim1, anim2);
                                    setAnim.setInterpolator(new OvershootInterpolator());
                                    setAnim.start();
                                    AppPreferences.setIndexedBoolean(mContext, "live_firstin_gift_", roomId, false);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }
                        });
                    }
                }
            }, 700);
        }
    }

    @OnClick(R.id.btn_share)
    void onShareClick() {
        // Share data comes from the hosting LiveActivity's liveInfo.
        ShareActivity.launch(mContext, buildShareBean(((LiveActivity) mContext).liveInfo));
    }

    // 点赞
    @OnClick(R.id.btn_praise)
    void praiseClick() {
        // Picks the first-praise animation when more than praiseTime has passed since the last
        // tap, else the regular one. recTime is then reset, so rapid taps keep getting the regular
        // one.
        if (DateFormatter.currentTime() - recTime > praiseTime) {
            btnPraise.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gif_live_first_praise));
        } else {
            btnPraise.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gif_live_praise));
        }
        recTime = DateFormatter.currentTime();
        // The button drawable is cast to AnimationDrawable, so both resources must be animation
        // lists. A running animation is stopped so that start replays it from its first frame.
        praiseDrawable = (AnimationDrawable) btnPraise.getDrawable();
        if (praiseDrawable != null && praiseDrawable.isRunning()) {
            praiseDrawable.stop();
        }
        praiseDrawable.start();
        // The count is raised locally at once, and a type 2 message with empty text reports the
        // like.
        favorLayout.addFavor();
        praiseNum++;
        praiseNumTV.setText(praiseNum + "");
        sendMsg("", 2);
    }

    /**
     * Only system users get the moderation dialog; for other users, avatar taps do nothing. The
     * positive button sends type 3 and the neutral button type 4, each with the tapped userId as
     * payload.
     */
    @Override
    public void clickAvatar(final String userId) {
        if (AppPreferences.isSysUser(mContext)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext)
                    .setTitle("编辑功能")
                    .setPositiveButton("禁言", new DialogInterface.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // VdsAgent.onClick records the click before the message is sent.
                            VdsAgent.onClick(this, dialog, which);
                            sendMsg(userId, 3);
                        }
                    })
                    .setNeutralButton("踢出直播", new DialogInterface.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            sendMsg(userId, 4);

                        }
                    })
                    .setNegativeButton("取消", null);
            AlertDialog.Builder negativeDialog = dialog;
            if (!(negativeDialog instanceof AlertDialog.Builder)) {
                dialog.show();
            } else {
                VdsAgent.showAlertDialogBuilder(negativeDialog);
            }
        }
    }

    /**
     * A null info yields an empty bean. The title gets a fixed suffix while content is the bare
     * title, and imageUrl stays unset when pic is empty.
     */
    public UMShareBean buildShareBean(VideoLiveInfo info) {
        UMShareBean bean = new UMShareBean();
        if (info != null) {
            bean.id = info.id;
            bean.title = info.title + " | 星光传媒";
            bean.content = info.title;
            bean.url = info.shareurl;
            bean.topic = info.topic;
            if (!TextUtils.isEmpty(info.pic)) {
                bean.imageUrl = info.pic;
            }
        }
        return bean;
    }

    /**
     * Returns false and clears focus if the input is focused. The focus listener then restores the
     * share button and clears the text, so the next call returns true.
     */
    public boolean isMsgLayoutHidden() {
        if (editText.hasFocus()) {
            editText.clearFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Drops the gif view, its drawable and the adapter's listener before the base class tears down
     * the view.
     */
    @Override
    public void onDestroyView() {
        imageGif = null;
        drawable = null;
        adapter.setAvatarClickListener(null);
        super.onDestroyView();
    }
}
