/*
 * Shows the signed-in user's feedback conversation as a list, lets them send text or a gallery
 * image, and polls for new replies. The base fragment's loading runs through createCall and
 * onSuccess, which insert each page at the top of the list, while sending and polling append at
 * the bottom. A handler re-posts the polling task every 10 s while isRunning is true, and a
 * reminder with a positive feedback count triggers getNewMsg, which fetches messages after the
 * last shown msgid. After each successful send, a time-marker row (type 2) is appended when the
 * timestamp stored under feedKey is more than four hours old or absent.
 */
package com.zallemex.apps.juzi.biz.feedback.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.api.model.FeedMsg;
import com.zallemex.apps.juzi.api.model.Reminder;
import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.biz.feedback.adapter.FeedBackAdapter;
import com.zallemex.apps.juzi.recycler.AbsRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.AbsRecyclerViewFragment;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.framework.util.BitmapUtil;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.CacheManager;
import com.zallemex.framework.util.CameraHelper;
import com.zallemex.framework.util.ChannelUtil;
import com.zallemex.framework.util.DoubleClickGuard;
import com.zallemex.framework.util.Logger;
import com.zallemex.framework.util.PreferenceUtil;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;
import com.jni.bitmap_operations.JniBitmapHolder;

import retrofit2.Call;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @desc 消息反馈
 */
public class FeedBackMsgFragment extends AbsRecyclerViewFragment<Data<FeedMsg>> {
    @BindView(R.id.edit_msg)
    EditText editMsg;
    @BindView(R.id.iv_gallary)
    ImageView ivGallary;
    @BindView(R.id.btn_send)
    Button btnSend;
    private CameraHelper helper;
    private String channel = null;
    private JniBitmapHolder bitmapHolder = null;
    /**
     * Half the screen width and height in pixels, set in onViewCreated; cropImage uses them as the
     * target decode size.
     */
    private int screenHalfWidth;
    private int screenHalfHeight;
    private Handler handler;
    /**
     * Starts true so the first onViewCreated does not post a second poll beside the one from
     * onCreate; onDestroyView clears it.
     */
    private boolean isRunning = true;
    private SimpleDateFormat dateFormat;
    /**
     * Preference key for the last time-marker timestamp, one per user id, e.g. "fmsg42" for user
     * 42.
     */
    private String feedKey;

    /**
     * Each tick re-posts itself before the request, so the 10 s cycle continues whatever the
     * network result; failures are ignored and the next tick retries.
     */
    Runnable task = new Runnable() {
        public void run() {
            if (isRunning) {
                handler.postDelayed(this, 10000);
                ApiConfig.getApiService().getSubscribeReminder().enqueue(new ResponseCallback<Reminder>() {
                    @Override
                    public void onSuccess(Reminder reminder) {
                        // Only a positive count fetches; zero or less waits for the next tick.
                        if (reminder.feedback > 0) {
                            getNewMsg();
                        }
                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {

                    }
                });
            }
        }
    };

    public static FeedBackMsgFragment newInstance() {
        Bundle args = new Bundle();
        FeedBackMsgFragment fragment = new FeedBackMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        screenHalfWidth = ScreenUtil.getScreenWidth(mContext) / 2;
        screenHalfHeight = ScreenUtil.getScreenHeight(mContext) / 2;
        // The poll restarts only when the view was destroyed earlier; removeCallbacks first leaves
        // a single pending task.
        if (!isRunning) {
            isRunning = true;
            handler.removeCallbacks(task);
            handler.postDelayed(task, 10000);
        }
    }

    @Override
    public void onSuccess(Data<FeedMsg> data) {
        setRefreshing(false);
        getEmptyView().setVisibility(View.GONE);
        // Each page goes in at index 0, above the rows already shown, matching the top-row msgid
        // that createCall sends.
        getAdapter().getList().addAll(0, data.list);
        getAdapter().notifyItemRangeInserted(0, data.list.size());
        //首次进入反馈页面，直接跳到最新一条消息（底部）
        if (isFirstEnter && data.list.size() > 0) {
            getRecyclerView().smoothScrollToPosition(data.list.size() - 1);
            isFirstEnter = false;
        }
        // Clears the stored feedback flag once a page has arrived.
        AppPreferences.setFeedback(mContext, false);
    }

    @Override
    public void onFailure(int code, String message) {
        // A failure only stops the refresh indicator and hides the empty view; the list is
        // unchanged.
        setRefreshing(false);
        getEmptyView().setVisibility(View.GONE);
    }

    @Override
    public Call createCall() {
        // With no rows, msgid 0 and start 0 request the initial page; otherwise the top row's
        // msgid is sent with start 1, e.g. a top row with msgid 57 gives (57, 1).
        int msgid = 0;
        int start = 0;
        if (getAdapter() != null && getAdapter().getList().size() > 0) {
            msgid = ((FeedMsg) getAdapter().getList().get(0)).msgid;
            start = 1;
        }
        return ApiConfig.getApiService().getFeedbackList(msgid, start, DoubleClickGuard.getAuthId(), DoubleClickGuard.getAuthToken());
    }

    private FeedBackAdapter feedBackAdapter;

    @Override
    public AbsRecyclerAdapter<FeedMsg> createAdapter() {
        // Also kept in a field, because uploadPic appends to this adapter directly.
        feedBackAdapter = new FeedBackAdapter(mContext);
        return feedBackAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needCache(false);
        // The first poll fires 10 s after creation. onDestroyView removes it and clears isRunning,
        // so a tick already dequeued does not reschedule; onViewCreated starts it again.
        handler = new Handler();
        handler.postDelayed(task, 10000);
        // Stored and current times both use this pattern, so oneHourPassed compares them at
        // one-second precision.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        feedKey = "fmsg" + User.getUserInfo(mContext).id;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(task);
        isRunning = false;
    }

    /**
     * Cleared after the first non-empty page, so only that page scrolls to the bottom.
     */
    private boolean isFirstEnter = true;

    @OnTextChanged(value = R.id.edit_msg, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAfterTextChange(Editable editable) {
        // Send is enabled only while the field holds at least one character, so the button cannot
        // send an empty message.
        if (editable.length() > 0) {
            btnSend.setEnabled(true);
        } else {
            btnSend.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_send)
    void onSend() {
        // The local object is the row that gets shown; its msgid is filled in from the server
        // reply. Type 0 is also used for picture sends, and type 2 for time markers.
        final FeedMsg feed = new FeedMsg();
        feed.ctime = CommonUtils.getCurrentTime();
        feed.type = 0;
        feed.message = editMsg.getText().toString();
        sendMsg(feed.message, feed);
    }

    private void sendMsg(String message, final FeedMsg feedMsg) {
        // The channel is looked up once and reused for later sends and uploads.
        if (channel == null) {
            channel = ChannelUtil.getChannel(mContext);
        }
        Logger.debug("jdoe", "btn------send------->>---message" + message);
        ApiConfig.getApiService().createFeedback(message, channel, DoubleClickGuard.getAuthId(), DoubleClickGuard.getAuthToken()).enqueue(new ResponseCallback<FeedMsg>() {
            @Override
            public void onSuccess(FeedMsg msg) {
                // The server's msgid is copied onto the row because getNewMsg polls after the last
                // row's msgid.
                feedMsg.msgid = msg.msgid;
                getAdapter().getList().add(feedMsg);
                Logger.debug("jdoe", "------sendMsg------->>---ssuccess" + msg.message);
                // The marker goes after the message and reuses its msgid, so polling continues
                // from the same id.
                if (oneHourPassed()) {
                    FeedMsg time = new FeedMsg();
                    time.type = 2;
                    time.ctime = CommonUtils.getCurrentTime();
                    time.msgid = msg.msgid;
                    getAdapter().getList().add(time);
                }
                // Clearing the field fires the text watcher, which disables Send again.
                editMsg.setText("");
                getAdapter().notifyDataSetChanged();
                getRecyclerView().smoothScrollToPosition(getAdapter().getItemCount() - 1);
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                // On failure the text stays in the field and no row is added, so the user can
                // press Send again.
                Logger.debug("jdoe", "------sendMsg------->>---errorMessage" + errorMessage);
            }
        });
    }

    @OnClick(R.id.iv_gallary)
    void onOpenGallary() {
        // Opens a picker for any openable image; the result comes back to onActivityResult with
        // request code 0.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED (0) is treated as a pick; requestCode is not
        // checked.
        if (resultCode != 0) {
            Uri imageUri = data.getData();
            String path = CameraHelper.getPath(mContext, imageUri);
            FeedMsg feed = new FeedMsg();
            feed.type = 0;
            feed.ctime = CommonUtils.getCurrentTime();
            // The picked image is downscaled and saved to the cache first, and that copy is the
            // one uploaded.
            feed.localpic = cropImage(path);
            uploadPic(feed.localpic, feed);
        }
    }

    private File mImageFile;

    private String cropImage(String path) {
        // The target is half the screen in each dimension, e.g. 540 by 960 on a 1080 by 1920
        // screen.
        Bitmap bmp = BitmapUtil.decodeSampledBitmap(path, screenHalfWidth, screenHalfHeight);
        String savepath = CacheManager.saveBitmap(mContext, path, bmp, false);
        // Only the saved path is returned, so the bitmap can be recycled here.
        if (!bmp.isRecycled()) {
            bmp.recycle();
        }
        return savepath;
    }

    private void uploadPic(String localPath, final FeedMsg feedMsg) {
        if (channel == null) {
            channel = ChannelUtil.getChannel(mContext);
        }
        File image = new File(localPath);
        // The cached file is sent as the request body with media type image/jpeg.
        ApiConfig.getApiService().uploadFeedbackPicture(RequestBody.create(MediaType.parse("image/jpeg"), image), channel, CommonUtils.getAuthId(), CommonUtils.getAuthToken()).enqueue(new ResponseCallback<FeedMsg>() {
            @Override
            public void onSuccess(FeedMsg msg) {
                // The server's picture reference and msgid are copied onto the local row before it
                // is appended.
                feedMsg.pic = msg.pic;
                feedMsg.msgid = msg.msgid;
                getAdapter().notifyItemChanged(getAdapter().getItemCount() - 1);
                feedBackAdapter.getList().add(feedMsg);
                feedBackAdapter.notifyDataSetChanged();
                getRecyclerView().smoothScrollToPosition(getAdapter().getItemCount() - 1);
                // Uses the same four-hour marker rule as text sends.
                if (oneHourPassed()) {
                    FeedMsg time = new FeedMsg();
                    time.type = 2;
                    time.ctime = CommonUtils.getCurrentTime();
                    time.msgid = msg.msgid;
                    getAdapter().getList().add(time);
                    getAdapter().notifyDataSetChanged();
                    getRecyclerView().smoothScrollToPosition(getAdapter().getItemCount() - 1);
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                // A failure shows the server's message, and the image is not added to the list.
                ToastUtil.show(mContext, errorMessage);
            }
        });
    }

    private void getNewMsg() {
        List list = getAdapter().getList();
        if (list != null) {
            int msgid = 0;
            // An empty list polls from msgid 0; if the last row's msgid is still 0, the method
            // returns without a request.
            if (list.size() > 0) {
                msgid = ((FeedMsg) list.get(list.size() - 1)).msgid;
                if (msgid == 0) {
                    return;
                }
            }
            // Uses start 0 here, unlike the 1 in createCall, and the results are appended at the
            // bottom.
            ApiConfig.getApiService().getFeedbackList(msgid, 0, DoubleClickGuard.getAuthId(), DoubleClickGuard.getAuthToken()).enqueue(new ResponseCallback<Data<FeedMsg>>() {
                @Override
                public void onSuccess(Data<FeedMsg> data) {
                    getAdapter().getList().addAll(data.list);
                    getAdapter().notifyDataSetChanged();
                    getRecyclerView().smoothScrollToPosition(getAdapter().getItemCount() - 1);
                }

                @Override
                public void onFailure(int code, String errorMessage) {

                }
            });
        }
    }

    /**
     * 距上次记录的时间是否已超过四小时，超过（或尚无记录）则记录当前时间并返回 true
     */
    private boolean oneHourPassed() {

        long diffTime = 0;
        String time = PreferenceUtil.getString(mContext, feedKey, null);
        // No stored value means this is the first check for the user: the current time is recorded
        // and true is returned.
        if (time == null) {
            String today = dateFormat.format(new Date());
            PreferenceUtil.putString(mContext, feedKey, today);
        } else {
            Date oldDate = null, now = null;
            try {
                oldDate = dateFormat.parse(time);
                String backToDateStr = dateFormat.format(new Date());
                // The current time is formatted and parsed back so both dates have the same
                // one-second precision before subtracting.
                now = dateFormat.parse(backToDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparsable stored value returns false without being replaced.
                return false;
            }
            // The difference is absolute, so a stored time in the future counts too. E.g. stored
            // 10:00:00 and now 14:00:01 gives 14,401,000 ms, above 14,400,000, so the time is
            // recorded and true returned; at exactly 14:00:00 the result is false.
            diffTime = Math.abs((now.getTime() - oldDate.getTime()));
            if (diffTime > 4 * 60 * 60 * 1000) {
                PreferenceUtil.putString(mContext, feedKey, dateFormat.format(now));
            } else {
                return false;
            }
        }
        return true;
    }
}
