/*
 * Runs a forum post editor with a title field, a topic label and a list of text, photo and voice
 * items that can be reordered by dragging. The emoji, recording and photo-picker panels close one
 * another when opened. A saved draft is offered back from AppPreferences when the screen opens,
 * and on leaving the user can choose to keep it. Posting takes two network steps: one multipart
 * request uploads every photo and voice file, then UploadHandler parses the answer, writes each
 * returned html onto its item, joins all items into one HTML body and sends the create request.
 * Picked photos are shrunk on a CompressThread first, and the shared isHandling flag blocks
 * posting until that thread has finished its list.
 */
package com.zallemex.apps.juzi.biz.bbs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.BBS;
import com.zallemex.apps.juzi.api.model.BBSFileResult;
import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.event.BbsPostEvent;
import com.zallemex.apps.juzi.event.TopicSelectedEvent;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.bbs.adapter.BBSAdapter;
import com.zallemex.apps.juzi.biz.bbs.helper.DividerItemDecoration;
import com.zallemex.apps.juzi.biz.bbs.helper.MyItemTouchCallback;
import com.zallemex.apps.juzi.biz.bbs.helper.OnRecyclerItemClickListener;
import com.zallemex.apps.juzi.biz.bbs.helper.VibrateUtil;
import com.zallemex.apps.juzi.biz.dialog.OrangeDialogFragment;
import com.zallemex.apps.juzi.biz.record.AudioRecordView;
import com.zallemex.apps.juzi.biz.record.MediaAudioRecorder;
import com.zallemex.apps.juzi.recycler.ListLayoutManager;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.MediaPlayerManager;
import com.zallemex.apps.juzi.util.compress.CompressListener;
import com.zallemex.apps.juzi.util.compress.ImageCompressor;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.LoadingDialogUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.base.BaseHandler;
import com.zallemex.framework.widget.KeyBoardLinearLayout;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import de.greenrobot.event.EventBus;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements both emoji callbacks so the emoji panel can type into whichever field has focus: the
 * title field, or otherwise an item inside the adapter.
 */
public class BBSActivity extends ToolbarActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.topic_name)
    TextView topicName;
    @BindView(R.id.edit_text)
    EmojiconEditText editText;
    @BindView(R.id.btn_right)
    TextView postView;
    @BindView(android.R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.emoji)
    ImageButton emoji;
    @BindView(R.id.audio_view)
    AudioRecordView audioRecordView;
    @BindView(R.id.keyboardLayout)
    KeyBoardLinearLayout keyBoardLinearLayout;
    @BindView(R.id.emoji_fragment)
    RelativeLayout emojiContainer;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.topicRL)
    RelativeLayout topicRL;

    /**
     * Endpoint for the multipart media upload; like HOST_SHEQU_CREATE, it is passed through
     * ApiConfig.overrideHost before each request is built.
     */
    public final String HOST_SHEQU = "https://bbs.example/common/upload";
    public final String HOST_SHEQU_CREATE = "https://bbs.example/post/create";

    /**
     * Content types given to each multipart file part: photos are sent under the image type and
     * recordings under the audio type.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");
    private static final MediaType MEDIA_TYPE_VOICE = MediaType.parse("audio/*");


    private ListLayoutManager listLayoutManager;
    private BBSAdapter bbsAdapter;

    private ItemTouchHelper itemTouchHelper;

    /**
     * Running count of photos taken in, kept at 30 or less by onActivityResult; image() refuses to
     * open the picker once it reaches 30.
     */
    public int picNum = 0;
    /**
     * Scratch list that onActivityResult fills with new TYPE_PIC items before they join the
     * adapter, and that onPostImageAndVoice clears and refills; CompressThread is given this same
     * list object.
     */
    private List<BBS> selectedPhotos = new ArrayList<>();
    /**
     * Adapter positions of the media items, in the order their files were added to the upload;
     * UploadHandler uses it to map the i-th returned entry back to its item.
     */
    private List<Integer> upMediaPos = new ArrayList<>();
    /**
     * Files of the latest picked batch, rebuilt on every picker result.
     */
    private List<File> picFiles;

    private OkHttpClient client;

    private String topicContent;
    /**
     * Topic id from the launch extras, or from the draft or a TopicSelectedEvent later; the extra
     * defaults to 0, and onPost refuses any tid of 0 or less.
     */
    private int tid;
    /**
     * Follows the keyboard state reported by the KeyBoardLinearLayout listener; it starts true, so
     * a back press before any report tries to hide the soft input instead of leaving.
     */
    private boolean isSoftInputActive = true;

    private Gson gson = new Gson();

    /**
     * Starts the editor with a topic id and label under the extra keys that onCreate reads back.
     */
    public static void launch(Context context, int tid, String topicContent) {
        Intent intent = new Intent(context, BBSActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("topicContent", topicContent);
        context.startActivity(intent);
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before getSave runs, because getSave shows topicContent and its
        // dialog may then replace tid with the saved one.
        super.onCreate(savedInstanceState);
        topicContent = getIntent().getStringExtra("topicContent");
        tid = getIntent().getIntExtra("tid", 0);

        // 注册 Event Bus
        EventBus.getDefault().register(this);

        // Installs the listener that keeps isSoftInputActive current and closes the emoji and
        // recording panels when the keyboard appears.
        addKeyboardListener();

        // 视图初始化
        listLayoutManager = new ListLayoutManager(mContext);
        bbsAdapter = new BBSAdapter(mContext);
        // Drag moves are handled by MyItemTouchCallback on the adapter; drags are started by hand
        // from the long-press listener below.
        itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(bbsAdapter));
        recyclerView.setLayoutManager(listLayoutManager);
        recyclerView.setAdapter(bbsAdapter);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext));
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // 先让edittext失去焦点，再开始拖动
                cancleEditTextFocusable();
                // Starts the drag on the pressed row, then vibrates for 70 ms as feedback.
                itemTouchHelper.startDrag(vh);
                VibrateUtil.vibrate(mContext, 70);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动时也让edittext失去焦点
                    cancleEditTextFocusable();
                }
            }
        });

        // 获取草稿
        getSave();
        // OkHttp
        initOkHttp();
        // 表情处理
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus turns the emoji button back on, undoing cancleEditTextFocusable;
                // losing focus leaves the button as it is.
                if (hasFocus) {
                    setEmojiEnabled(true);
                }
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // cancleEditTextFocusable turns focusability off, so a touch has to turn it back
                // on before requestFocus can take effect; returning false still lets the field
                // handle the touch itself.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                return false;
            }
        });

    }

    private Retrofit retrofit;

    // 初始化OkHttp
    private void initOkHttp() {
        // One client serves both the upload and the create calls; only the connect timeout is set,
        // at 30 seconds.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://bbs.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        //释放掉播放器
        if (MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().release();
        }
    }

    // 是否有数据
    private boolean isHasData() {
        // An item counts as data when its type is above zero or its text is non-empty; the first
        // such item ends the scan.
        boolean hasdata = false;
        for (int i = 0; i < bbsAdapter.getList().size(); i++) {
            BBS b = bbsAdapter.getItem(i);
            if (b.type > 0 || !TextUtils.isEmpty(b.content)) {
                hasdata = true;
                break;
            }
        }
        return hasdata;
    }

    // 返回按钮事件
    @OnClick(R.id.btn_left)
    void onBack() {
        // Each back press closes one layer in a fixed order: the emoji panel, then the keyboard,
        // then the recording panel. Only when all are closed does it ask about an unsaved draft or
        // leave.
        String title = editText.getText().toString();
        if (emojiconsFragment != null && emojiconsFragment.isVisible()) {
            hideEmojiFragment();
        } else if (isSoftInputActive) {
            CommonUtils.hideSoftInput(mContext, editText);
        } else if (audioRecordView.getVisibility() == View.VISIBLE) {
            audioRecordView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title) || isHasData()) {
            // 说明当前内容不为空
            OrangeDialogFragment dialogFragment = OrangeDialogFragment.newInstance("温馨提示", "帖子尚未保存，是否保存", "否", "存为草稿");
            dialogFragment.setOnClickListener(new OrangeDialogFragment.OnDialogClickListener() {
                @Override
                public void onClick(int which) {
                    // Answer 1 saves the items, title, topic label and tid; any other answer
                    // clears all four stored draft values and calls prepareStorage on the recorder
                    // view.
                    if (which == 1) {
                        onSave();
                    } else {
                        AppPreferences.setBbsSave(mContext, "");
                        AppPreferences.setBbsTitle(mContext, "");
                        AppPreferences.setBbsTag(mContext, "");
                        AppPreferences.setBbsTagId(mContext, 0);
                        audioRecordView.prepareStorage();
                    }
                    // exit calls the base back handling directly, so this method is not entered a
                    // second time.
                    exit();
                }
            });
            FragmentManager fm = getSupportFragmentManager();
            if (dialogFragment instanceof DialogFragment) {
                VdsAgent.showDialogFragment((DialogFragment) dialogFragment, fm, "points_dialog");
            } else {
                dialogFragment.show(fm, "points_dialog");
            }
        } else {
            exit();
        }
    }

    /**
     * Set by the CompressThread constructor and cleared by that thread once it has gone through
     * its list; while it is true onPost refuses to post. It is volatile because the UI thread
     * reads it and the worker thread writes it.
     */
    private volatile boolean isHandling = false;

    @OnClick(R.id.btn_right)
    void onPost() {
        // The checks run in order: the title must be non-empty, at least one item must have
        // non-empty text, and tid must be above 0. Only text counts as content here, so a post
        // made only of photos or voice is refused even when it has a title.
        if (!isHandling) {
            String title = editText.getText().toString();
            boolean hasContent = false;
            for (int i = 0; i < bbsAdapter.getList().size(); i++) {
                BBS b = bbsAdapter.getItem(i);
                if (!TextUtils.isEmpty(b.content)) {
                    hasContent = true;
                    break;
                }
            }
            // 校验
            if (TextUtils.isEmpty(title)) {
                ToastUtil.show(mContext, "标题不能为空");
            } else if (!hasContent) {
                ToastUtil.show(mContext, "内容不能为空");
            } else if (tid <= 0) {
                ToastUtil.show(mContext, "话题不能为空");
            } else {
                // 所有的校验完毕，发布帖子
                onPostImageAndVoice();
            }
        } else {
            ToastUtil.show(mContext, "图片正在压缩，请稍等");
        }
    }

    private void onPostImageAndVoice() {
        // Shows the loading dialog unless one is already showing, then builds and sends the media
        // upload on a new thread; the chain continues in UploadHandler.
        if (LoadingDialogUtil.dialog == null || !LoadingDialogUtil.dialog.isShowing()) {
            LoadingDialogUtil.show(mContext, "正在发布...");
        }
        // 发帖
        // 组织图片
        selectedPhotos.clear();
        for (int i = 0; i < bbsAdapter.getList().size(); i++) {
            BBS b = new BBS();
            b.pic = bbsAdapter.getList().get(i).pic;
            selectedPhotos.add(b);
        }
        // 组织图片与语音
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The ver and accesstoken fields go first; the token is ApiConfig.sign applied to
                // the current user's id.
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                builder.addFormDataPart("ver", "1.0");
                builder.addFormDataPart("accesstoken", ApiConfig.sign(User.getUserInfo(mContext).id));

                List<BBS> lists = bbsAdapter.getList();
                upMediaPos.clear();

                // Only voice and photo items add a file part, all under the same field name
                // file[], and their positions go into upMediaPos in the same order. For example,
                // items [text, photo, voice] send the photo and then the voice, and give
                // upMediaPos [1, 2].
                for (int i = 0; i < bbsAdapter.getList().size(); i++) {
                    // 如果是语音
                    if (lists.get(i).type == BBSAdapter.TYPE_VOICE) {
                        upMediaPos.add(i);
                        File file = new File(lists.get(i).audioPath);
                        builder.addFormDataPart("file[]", file.getName(), RequestBody.create(MEDIA_TYPE_VOICE, file));
                    } else if (lists.get(i).type == BBSAdapter.TYPE_PIC) {
                        // 如果是相册
                        upMediaPos.add(i);
                        // A photo uploads the compressed copy when CompressThread has set
                        // compressPic, otherwise the originally picked file.
                        File file = new File(TextUtils.isEmpty(lists.get(i).compressPic) ? lists.get(i).pic : lists.get(i).compressPic);
                        builder.addFormDataPart("file[]", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
                    }
                }

                RequestBody body = builder.build();

                final okhttp3.Request request = new okhttp3.Request.Builder()
                        .url(ApiConfig.overrideHost(HOST_SHEQU))
                        .post(body)
                        .build();

                // enqueue runs the call on OkHttp's own threads, so both callbacks run off the UI
                // thread and the toast is posted back with runOnUiThread.
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        LoadingDialogUtil.dismiss(mContext);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(mContext, "发布失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, Response response) throws IOException {
                        // An error status fails like a lost connection.
                        if (!response.isSuccessful()) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        String body = response.body().string();
                        // The raw body text goes to UploadHandler as message 0, which parses it
                        // and sends the create request.
                        picUploadHandler.obtainMessage(0, body).sendToTarget();
                    }
                });
            }
        }).start();
    }

    private UploadHandler picUploadHandler = new UploadHandler();

    /**
     * Message 0 carries the upload answer as text; any other what value only shows an upload
     * failure toast.
     */
    class UploadHandler extends BaseHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Type t = new TypeToken<BBSFileResult>() {
                    }.getType();
                    BBSFileResult result = null;
                    try {
                        // A JsonParseException is logged and leaves result null, which the check
                        // below turns into an upload failure.
                        result = gson.fromJson(msg.obj.toString(), t);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                    // An answer that is not JSON or has no data sends no post.
                    if (result == null || result.data == null) {
                        LoadingDialogUtil.dismiss(mContext);
                        ToastUtil.show(mContext, "上传失败");
                        break;
                    }

                    List<BBS> list = bbsAdapter.getList();
                    // The i-th data entry goes to the item at position upMediaPos[i], so the
                    // answer must list the files in upload order and hold at least
                    // upMediaPos.size() entries.
                    for (int i = 0; i < upMediaPos.size(); i++) {
                        list.get(upMediaPos.get(i)).html = result.data.get(i).html;
                    }

                    // Builds the post body in list order. Each non-empty text becomes
                    // "<p>text</p>" with its markup characters escaped, and each media item adds
                    // its returned html unchanged. Empty texts and media without html add nothing.
                    // For example, "hi" followed by a photo whose html is H gives "<p>hi</p>H".
                    String content = "";
                    for (BBS b : list) {
                        switch (b.type) {
                            case BBSAdapter.TYPE_TEXT:
                                // 如果是文字
                                if (!TextUtils.isEmpty(b.content)) {
                                    content = content + "<p>" + TextUtils.htmlEncode(b.content) + "</p>";
                                }
                                break;
                            case BBSAdapter.TYPE_VOICE:
                                // 如果是录音
                                if (!TextUtils.isEmpty(b.html)) {
                                    content = content + b.html;
                                }
                                break;
                            case BBSAdapter.TYPE_PIC:
                                // 如果是相册
                                if (!TextUtils.isEmpty(b.html)) {
                                    content = content + b.html;
                                }
                                break;
                        }
                    }

                    // The create form carries the title field text, the joined content, the
                    // current tid, isdrafts set to 0 and a newly signed access token.
                    RequestBody body = new FormBody.Builder()
                            .add("ver", "1.0")
                            .add("uid", User.getUserInfo(mContext).id)
                            .add("title", editText.getText().toString())
                            .add("content", content)
                            .add("isdrafts", "0")
                            .add("tid", String.valueOf(tid))
                            .add("accesstoken", ApiConfig.sign(User.getUserInfo(mContext).id))
                            .build();
                    final okhttp3.Request request = new okhttp3.Request.Builder()
                            .url(ApiConfig.overrideHost(HOST_SHEQU_CREATE))
                            .post(body)
                            .build();

                    client.newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(okhttp3.Call call, IOException e) {
                            LoadingDialogUtil.dismiss(mContext);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(mContext, "发布失败");
                                }
                            });
                        }

                        @Override
                        public void onResponse(okhttp3.Call call, Response response) throws IOException {
                            // A non-success status is sent through onFailure, as in the upload
                            // callback.
                            if (!response.isSuccessful()) {
                                onFailure(call, new IOException("HTTP " + response.code()));
                                return;
                            }
                            LoadingDialogUtil.dismiss(mContext);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(mContext, "发布成功");
                                    // The saved draft is cleared only after the create request
                                    // succeeds.
                                    AppPreferences.setBbsSave(mContext, "");
                                    AppPreferences.setBbsTitle(mContext, "");
                                    AppPreferences.setBbsTag(mContext, "");
                                    AppPreferences.setBbsTagId(mContext, 0);
                                    audioRecordView.prepareStorage();
                                    // BbsPostEvent carries the topic id of the new post to any
                                    // subscribers before the screen closes.
                                    EventBus.getDefault().post(new BbsPostEvent(tid));
                                    finish();
                                }
                            });
                        }
                    });
                    break;
                default:
                    ToastUtil.show(mContext, "上传失败");
                    break;
            }
        }
    }


    // 添加内容
    @OnClick(R.id.rl_list_view)
    void content() {
        // Appends a blank item at the end, which the editor shows as a new text field, scrolls to
        // it and closes the recording panel if it is open.
        bbsAdapter.setData(new BBS());
        bbsAdapter.notifyItemInserted(bbsAdapter.getItemCount() - 1);
        recyclerView.smoothScrollToPosition(bbsAdapter.getItemCount() - 1);
        if (audioRecordView.getVisibility() == View.VISIBLE) {
            audioRecordView.setVisibility(View.GONE);
        }
    }


    // 让edittext失去焦点
    public void cancleEditTextFocusable() {
        // Takes focus away from the adapter's fields and the title, and turns off the emoji button
        // until a field gains focus again.
        if (bbsAdapter != null) {
            bbsAdapter.cancleEditTextFocusable();
        }
        editText.setFocusable(false);
        emoji.setSelected(false);
        emoji.setEnabled(false);
    }

    // 表情按钮状态
    public void setEmojiEnabled(boolean enabled) {
        emoji.setEnabled(enabled);
        emoji.setSelected(enabled);
    }

    /**
     * 语音功能
     */
    private MediaAudioRecorder audioRecord;

    @OnClick(R.id.voice)
    void audio() {
        cancleEditTextFocusable();
        // The recorder and its finish listener are created once, on the first tap. A finished
        // recording is appended as a TYPE_VOICE item.
        if (audioRecord == null) {
            audioRecord = new MediaAudioRecorder(mContext);
            audioRecordView.setRecordListener(new AudioRecordView.RecordFinishListener() {
                @Override
                public void onRecordFinished(String audioPath, float timeSpace) {
                    bbsAdapter.setData(new BBS(BBSAdapter.TYPE_VOICE, audioPath, timeSpace));
                    bbsAdapter.notifyItemInserted(bbsAdapter.getItemCount() - 1);
                    recyclerView.smoothScrollToPosition(bbsAdapter.getItemCount() - 1);
                    audioRecordView.setVisibility(View.GONE);
                }
            });
        }
        // A second tap closes the open panel. Opening it needs read-storage and record-audio on
        // every API level, plus write-storage from API 23; all three are requested together with
        // request code 0.
        if (audioRecordView.getVisibility() == View.VISIBLE) {
            audioRecordView.setVisibility(View.GONE);
        } else {
            boolean hasPermissionWrite = getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            boolean hasPermissionRead = getPackageManager().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            boolean hasPermissionRecord = getPackageManager().checkPermission(Manifest.permission.RECORD_AUDIO, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if ((Build.VERSION.SDK_INT >= 23 && !hasPermissionWrite) || !hasPermissionRead || !hasPermissionRecord) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                        0);
            } else {
                showAudioRecordView();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 0 is the recording request from audio(): all three grants must come back for the
        // panel to open, otherwise a toast is shown. Other codes go to the base class.
        if (requestCode == 0) {
            if (grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                showAudioRecordView();
            } else {
                ToastUtil.show(mContext, "未能正确打开录音相关权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void showAudioRecordView() {
        // The keyboard and the emoji panel are closed first so that only the recording panel is
        // open, then it gets the shared recorder.
        if (isSoftInputActive) {
            CommonUtils.hideSoftInput(mContext, editText);
        }
        if (emojiconsFragment != null && emojiconsFragment.isVisible()) {
            hideEmojiFragment();
        }

        audioRecordView.setVisibility(View.VISIBLE);
        audioRecordView.setAudioRecord(audioRecord);
    }

    /**
     * 话题按钮点击事件
     */
    @OnClick(R.id.switch_topic)
    void onTopicClick() {
        // The chosen topic comes back as a TopicSelectedEvent, handled by onEventMainThread.
        ForumTopicActivity.launch(mContext, "bbs");
    }


    /**
     * 图片按钮事件
     */
    @OnClick(R.id.picture)
    void image() {

        // The total is capped at 30 photos; one pick allows up to 9 photos with no camera option,
        // and onActivityResult trims any batch that would pass the cap.
        if (picNum >= 30) {
            ToastUtil.show(mContext, "图片不能超过30张哦");
        } else {
            cancleEditTextFocusable();
            if (audioRecordView.getVisibility() == View.VISIBLE) {
                audioRecordView.setVisibility(View.GONE);
            }
            if (emojiconsFragment != null && emojiconsFragment.isVisible()) {
                hideEmojiFragment();
            }
            me.iwf.photopicker.PhotoPicker.builder()
                    .setShowCamera(false)
                    .setPhotoCount(9)
                    .start(this);
        }

    }

    /**
     * Looked up by tag in emoji(), so a fragment added earlier under the tag emoji_fragment is
     * reused.
     */
    private EmojiconsFragment emojiconsFragment;

    // 表情按钮事件
    @OnClick(R.id.emoji)
    void emoji() {
        if (audioRecordView.getVisibility() == View.VISIBLE) {
            audioRecordView.setVisibility(View.GONE);
        }
        // There are three cases: with no fragment yet, one is created and added; a visible
        // fragment is hidden; a hidden fragment is shown. If the keyboard is up it is hidden first
        // and the panel opens after a delay, 50 ms for a new fragment and 100 ms for an existing
        // one, giving the keyboard time to close.
        emojiconsFragment = (EmojiconsFragment) getSupportFragmentManager().findFragmentByTag("emoji_fragment");
        // 如果没找到表情的fragment，添加一个fragment
        if (emojiconsFragment == null) {
            emojiconsFragment = new EmojiconsFragment();
            // 如果键盘状态是打开的
            if (isSoftInputActive) {
                CommonUtils.hideSoftInput(mContext, editText);
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!emojiconsFragment.isAdded()) {
                            addEmojiFragment();
                        } else {
                            showEmojiFragment();
                        }
                    }
                }, 50);
            } else {
                if (!emojiconsFragment.isAdded()) {
                    addEmojiFragment();
                } else {
                    showEmojiFragment();
                }
                CommonUtils.hideSoftInput(mContext, editText);
            }
        } else if (emojiconsFragment.isVisible()) {
            hideEmojiFragment();
        } else {
            // 如果键盘状态是打开的
            if (isSoftInputActive) {
                CommonUtils.hideSoftInput(mContext, editText);
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showEmojiFragment();
                    }
                }, 100);
            } else {
                showEmojiFragment();
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK, for the picker's request code or 666.
        if (resultCode == RESULT_OK &&
                (requestCode == me.iwf.photopicker.PhotoPicker.REQUEST_CODE || requestCode == 666)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(me.iwf.photopicker.PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            selectedPhotos.clear();
            if (photos != null) {
                int size = photos.size();
                // Trims the batch so the total stays at most 30; for example, with picNum 25 and 9
                // picked, size becomes 5. When the batch fits but picNum is already 30 or more,
                // the method returns without adding anything.
                if (picNum + size > 30) {
                    size = 30 - picNum;
                } else {
                    if (picNum >= 30) {
                        return;
                    }
                }
                if (picFiles != null) {
                    picFiles.clear();
                    picFiles = null;
                }
                picFiles = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    BBS b = new BBS();
                    b.pic = photos.get(i);
                    b.type = BBSAdapter.TYPE_PIC;
                    selectedPhotos.add(b);
                    picFiles.add(new File(b.pic));
                }

                // 压缩图片
                try {
                    // Compression runs on its own thread and sets compressPic later; the items are
                    // added to the adapter right away below, holding only their original paths.
                    new CompressThread(selectedPhotos).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 校验图片数量
                picNum += photos.size();
                if (picNum > 30) {
                    picNum = 30;
                }
                // Collapses the app bar with animation so more of the list shows.
                appBar.setExpanded(false, true);

                // The same BBS objects that CompressThread works on are added to the adapter,
                // although its onSuccess matches adapter items by pic path rather than by object.
                bbsAdapter.getList().addAll(selectedPhotos);
                bbsAdapter.notifyDataSetChanged();
                recyclerView.smoothScrollToPosition(bbsAdapter.getItemCount() > 0 ? bbsAdapter.getItemCount() : 0);
            }

        }

    }

    /**
     * 压缩图片
     */
    private class CompressThread extends Thread {

        /**
         * index is the photo being compressed. busy stays true while one compress call is pending,
         * so the loop starts photos one at a time and moves on only after a listener callback
         * raises index and clears busy.
         */
        private volatile int index = 0;
        private List<BBS> photos;
        private volatile boolean busy = false;

        public CompressThread(List<BBS> photos) {
            this.photos = photos;
            index = 0;
            // isHandling goes true as soon as the thread object is built, before start, so onPost
            // is blocked from the moment photos are picked.
            isHandling = true;
        }

        @Override
        public void run() {
            super.run();
            // The loop keeps polling while busy, and it ends once index reaches the list size,
            // clearing isHandling so posting is allowed again.
            while (isHandling) {
                if (index >= photos.size()) {
                    isHandling = false;
                    break;
                } else {
                    if (busy) {
                        continue;
                    }
                    busy = true;
                }

                if (index >= photos.size()) {
                    isHandling = false;
                    break;
                }
                // The result path is written onto every adapter item whose pic equals this photo's
                // path, so two picks of the same file share one compressed copy; an error just
                // moves on, leaving that photo to upload uncompressed.
                ImageCompressor.compress(mContext, new File(photos.get(index).pic))
                        .maxWidth(280)
                        .quality(4)//压缩图片质量
                        .start(new CompressListener() {
                            @Override
                            public void onStart() {
                                busy = true;
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 如果有一样的
                                for (int i = 0; i < bbsAdapter.getList().size(); i++) {
                                    if (bbsAdapter.getItem(i).pic != null &&
                                            bbsAdapter.getItem(i).pic.equals(photos.get(index).pic)) {
                                        bbsAdapter.getItem(i).compressPic = file.getAbsolutePath();
                                    }
                                }
                                index++;
                                busy = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                index++;
                                busy = false;
                            }
                        });

            }
        }
    }

    private void addEmojiFragment() {
        emojiContainer.setVisibility(View.VISIBLE);
        // commitAllowingStateLoss lets these panel transactions run even after the activity state
        // has been saved, at the cost of the change being lost if that state is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.emoji_fragment, emojiconsFragment, "emoji_fragment").commitAllowingStateLoss();
    }

    private void showEmojiFragment() {
        emojiContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().show(emojiconsFragment).commitAllowingStateLoss();
    }

    private void hideEmojiFragment() {
        // The fragment is hidden before its container is set to GONE, the reverse of the order
        // used by add and show.
        getSupportFragmentManager().beginTransaction().hide(emojiconsFragment).commitAllowingStateLoss();
        emojiContainer.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        // Hardware back runs the same layered checks as the toolbar back button.
        onBack();
    }

    private void exit() {
        // Calls the base back handling directly, skipping onBack's checks.
        super.onBackPressed();
    }

    private void getSave() {
        // Reads back what onSave stored: the item list as JSON, the title, the topic label and,
        // once the user accepts, the topic id.
        String content = AppPreferences.getBbsSave(mContext);
        String title = AppPreferences.getBbsTitle(mContext);
        String tag = AppPreferences.getBbsTag(mContext);

        if (!TextUtils.isEmpty(topicContent)) {
            topicName.setText(topicContent);
        }

        Type t = new TypeToken<List<BBS>>() {
        }.getType();
        // A null list from Gson is treated as having no saved items.
        final List<BBS> list = gson.fromJson(content, t);
        boolean hasData = false;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                BBS b = list.get(i);
                if (b.type > 0 || !TextUtils.isEmpty(b.content)) {
                    hasData = true;
                    break;
                }
            }
        }
        // With no saved title and no saved item holding data, no dialog is shown and the editor
        // starts with one blank item.
        if (TextUtils.isEmpty(title) && !hasData) {
            if (!TextUtils.isEmpty(topicContent)) {
                topicName.setText(topicContent);
            }
            addEmptyEdit();
        } else {
            final String finalTitle = title;
            final String finalTag = tag;
            OrangeDialogFragment dialogFragment = OrangeDialogFragment.newInstance("温馨提示", "是否继续上次未完成的编辑", "否", "是");
            dialogFragment.setOnClickListener(new OrangeDialogFragment.OnDialogClickListener() {
                @Override
                public void onClick(int which) {
                    // Accepting restores the items, or one blank item when the saved list is
                    // empty, and also takes the saved tid and topic label in place of the launch
                    // ones; when the list is null no item is added. Declining clears the draft and
                    // starts blank with the launch topic.
                    if (which == 1) {
                        // 继续编辑
                        if (list != null) {
                            if (list.size() > 0) {
                                bbsAdapter.setData(list);
                            } else {
                                bbsAdapter.setData(new BBS());
                            }
                            bbsAdapter.notifyDataSetChanged();
                        }
                        tid = AppPreferences.getBbsTagId(mContext);
                        editText.setText(finalTitle);
                        topicName.setText(finalTag);
                    } else {
                        AppPreferences.setBbsSave(mContext, "");
                        AppPreferences.setBbsTitle(mContext, "");
                        AppPreferences.setBbsTag(mContext, "");
                        AppPreferences.setBbsTagId(mContext, 0);
                        audioRecordView.prepareStorage();
                        if (!TextUtils.isEmpty(topicContent)) {
                            topicName.setText(topicContent);
                        }
                        addEmptyEdit();
                    }
                }
            });
            FragmentManager fm = getSupportFragmentManager();
            if (dialogFragment instanceof DialogFragment) {
                VdsAgent.showDialogFragment((DialogFragment) dialogFragment, fm, "points_dialog");
            } else {
                dialogFragment.show(fm, "points_dialog");
            }
        }

    }

    /**
     * Called only when no draft is restored, so the new item is the first and only one in the
     * list.
     */
    private void addEmptyEdit() {
        // 初始化时添加一个空的edittext
        // Adds one new BBS item so the editor starts with a text field.
        bbsAdapter.setData(new BBS());
        bbsAdapter.notifyDataSetChanged();
    }

    private void onSave() {
        // Stores the whole adapter list as JSON together with the title, topic label and tid;
        // getSave reads these same four values back.
        String jsonArray = gson.toJson(bbsAdapter.getList());
        AppPreferences.setBbsSave(mContext, jsonArray);
        AppPreferences.setBbsTitle(mContext, editText.getText().toString());
        AppPreferences.setBbsTag(mContext, topicName.getText().toString());
        AppPreferences.setBbsTagId(mContext, tid);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Emoji go into the title field when it has focus; otherwise they are passed on to the
        // adapter.
        if (editText.hasFocus()) {
            EmojiconsFragment.input(editText, emojicon);
        } else {
            bbsAdapter.onEmojiconClicked(emojicon);
        }
    }


    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Backspace follows the same rule: the title field when it has focus, otherwise the
        // adapter.
        if (editText.hasFocus()) {
            EmojiconsFragment.backspace(editText);
        } else {
            bbsAdapter.onEmojiconBackspaceClicked(v);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_bbs;
    }

    /**
     * 添加键盘隐藏/显示监听事件
     */
    public void addKeyboardListener() {
        keyBoardLinearLayout.setOnSoftKeyboardListener(new KeyBoardLinearLayout.OnSoftKeyboardListener() {

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // Opening the keyboard closes the emoji and recording panels so only one input
                // area shows at a time.
                isSoftInputActive = true;
                if (emojiconsFragment != null && emojiconsFragment.isVisible()) {
                    hideEmojiFragment();
                }
                if (audioRecordView.getVisibility() == View.VISIBLE) {
                    audioRecordView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                isSoftInputActive = false;
            }
        });
    }

    /**
     * EventBus runs this method on the main thread because of its name; it takes the picked topic
     * id and shows its name, or empty text when the name is null.
     */
    public void onEventMainThread(TopicSelectedEvent content) {
        // 选择话题后更新话题id和名称
        tid = content.tid;
        topicName.setText(content.content != null ? content.content : "");
    }

}
