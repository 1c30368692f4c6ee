/*
 * Builds one vote block: a header, optional image and voice resources, a grid of option views
 * supplied by the subclass, a submit button and a result line. The vote-taking constructors
 * inflate and bind the layout, ask the subclass for the column count, then bindVote fills
 * everything. Option views report taps to onSelected, and onClick counts the picks into the vote,
 * recomputes percentages, posts the choice and switches every option to result display. The vote
 * object is changed in place: num, total and percent are updated locally.
 */
package com.zallemex.apps.juzi.biz.detail.unit;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.biz.detail.model.Vote;
import com.zallemex.apps.juzi.biz.detail.model.VoteOptions;
import com.zallemex.apps.juzi.biz.detail.model.VoteResource;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juzi.widget.VoiceView;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.util.ViewUtil;
import com.zallemex.library.network.ResponseCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 普通类型的投票组件。
 */

public abstract class BaseVoteLayout extends LinearLayout implements BaseVoteOptionView.VoteSelectListener {
    /**
     * Simple mode ignores option taps in onSelected; normal mode keeps one selection at a time.
     */
    public static final int LAYOUT_MODE_NORMAL = 0;
    public static final int LAYOUT_MODE_SIMPLE = 1;

    public static final int OPTION_TYPE_0 = 0;
    public static final int OPTION_TYPE_1 = 1;
    public static final int OPTION_TYPE_2 = 2;
    public static final int OPTION_TYPE_3 = 3;
    /**
     * Types 4 and 5 judge an answer: after submit they show whether the last picked option was
     * right.
     */
    public static final int OPTION_TYPE_4 = 4;
    public static final int OPTION_TYPE_5 = 5;

    @BindView(R.id.image_head)
    SimpleDraweeView imageHead;
    @BindView(R.id.header)
    TextView header;
    @BindView(R.id.linear_body)
    LinearLayout linearBody;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.result_layout)
    View resultLayout;
    @BindView(R.id.image_result)
    SimpleDraweeView imageResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.layout_audio)
    LinearLayout layoutAudio;
    @BindView(R.id.tv_judge_result)
    TextView tvJudgeResult;

    /**
     * Set from getItemNum before options are laid out; it must be at least 1, as the row split
     * takes i % columns.
     */
    public int columns = 1; // 每行子项数
    public int selectedPosition = -1;
    protected boolean readOnly;
    protected boolean submitted = false;
    /**
     * Holds isright of the last selected option, in list order, at submit time.
     */
    protected boolean lastRight = false;

    public com.zallemex.apps.juzi.biz.detail.model.Vote vote;
    public ArrayList<BaseVoteOptionView> itemViews;

    public int mode;


    /**
     * The constructors without a vote neither inflate nor bind, so every bound view stays null
     * until updateView runs.
     */
    public BaseVoteLayout(Context context) {
        super(context);
    }

    public BaseVoteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVoteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseVoteLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BaseVoteLayout(Context context, com.zallemex.apps.juzi.biz.detail.model.Vote vote) {
        super(context);
        this.vote = vote;
        this.mode = LAYOUT_MODE_NORMAL;
        // Order matters: views must be bound before bindVote writes to them, and columns must be
        // set before rows are split. getItemNum and getItemView run inside this constructor,
        // before subclass field initializers, so they must not depend on subclass fields.
        updateView();
        columns = getItemNum();
        bindVote(vote);
    }

    public BaseVoteLayout(Context context, com.zallemex.apps.juzi.biz.detail.model.Vote vote, int mode) {
        super(context);
        this.vote = vote;
        this.mode = mode;
        updateView();
        columns = getItemNum();
        bindVote(vote);
    }

    /**
     * Submit shows only for an editable, enabled vote; readOnly also skips the network post and,
     * for types 4 and 5, submits on tap.
     */
    public void showResult(boolean isRead) {
        this.readOnly = isRead;
        if (!isRead && vote.isenabled) {
            btnSubmit.setVisibility(VISIBLE);
        } else {
            btnSubmit.setVisibility(GONE);
        }
    }

    private void bindVote(com.zallemex.apps.juzi.biz.detail.model.Vote vote) {
        header.setText(vote.title);
        // A disabled vote never takes a submit, so its stored percentages are shown; when they add
        // up to less than 100 they are rebuilt from the counts.
        if (!vote.isenabled) {
            btnSubmit.setVisibility(GONE);
            int total = 0;
            for (VoteOptions voteOptions : vote.options) {
                total += voteOptions.percent;
            }
            if (total < 100) {
                int cal = 0;
                // Every option but the last gets its rounded share and the last takes the
                // remainder, so the sum is exactly 100. With total 3 and counts 1, 1, 1 that gives
                // 33, 33 and 34; with total 0 it gives 0, 0 and 100.
                for (int i = 0; i < vote.options.size(); i++) {
                    if (i < (vote.options.size() - 1)) {
                        vote.options.get(i).percent = calcPercent(vote.total, vote.options.get(i).num);
                        cal += vote.options.get(i).percent;
                    } else if (i == (vote.options.size() - 1)) {
                        vote.options.get(i).percent = 100 - cal;
                    }
                }
            }
        }
        if (vote.options != null) {
            int size = vote.options.size();
            itemViews = new ArrayList<>();


            if (vote.attr != null && vote.attr.size() > 0) {// 音频、图片的加载。
                ScreenUtil.getScreenWidth(getContext());
                for (int j = 0; j < vote.attr.size(); j++) {
                    final VoteResource resource = vote.attr.get(j);
                    View result = null;
                    // Type 0 becomes an image item and type 1 a voice item; any other type adds
                    // nothing.
                    switch (resource.type) {
                        case 0:
                            result = View.inflate(getContext(), R.layout.item_news_image, null);
                            result.findViewById(R.id.get_large_flag_bg).setVisibility(GONE);
                            bindResource(resource, result);
                            break;
                        case 1:
                            // The voice view gets itemPos * 10 + j, so item 3, resource 1 gives
                            // 31; numbers stay distinct while a vote has fewer than ten resources.
                            result = View.inflate(getContext(), R.layout.item_news_voice, null);
                            ((VoiceView) result.findViewById(R.id.voice_view)).setData(resource.src, vote.itemPos * 10 + j);
                            break;
                    }
                    if (result != null) {
                        this.layoutAudio.addView(result);
                    }
                }
            }

            LinearLayout item = null;
            for (int i = 0; i < size; i++) {
                // A new horizontal row starts every columns options: with 2 columns and 5 options,
                // rows begin at 0, 2 and 4.
                if (i % columns == 0) {
                    item = new LinearLayout(getContext());
                    item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    item.setOrientation(LinearLayout.HORIZONTAL);
                    linearBody.addView(item);
                }
                BaseVoteOptionView itemView = null;
                // getItemView must return a BaseVoteOptionView. Any other view is skipped after its
                // cast error is printed.
                try {
                    itemView = (BaseVoteOptionView) getItemView();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                if (itemView != null) {
                    // The listener routes this option's taps to onSelected; bind passes the vote
                    // and this option's index.
                    itemView.setListener(this);
                    itemView.bind(vote, i);
                    itemViews.add(itemView);
                    // The weight is set right after addView because the row creates the layout
                    // params then; weight 1 shares the row width evenly.
                    item.addView(itemView);
                    ((LayoutParams) (itemView.getLayoutParams())).weight = 1;
                    //最后一个选项的处理
                    if (i == (size - 1) && size % 2 != 0 && columns == 2) {
                        // In a two-column grid an odd option count leaves one option in the last
                        // row, so an empty view of equal weight keeps that option at half width.
                        View dymmyView = new View(getContext());
                        item.addView(dymmyView);
                        dymmyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        ((LayoutParams) (dymmyView.getLayoutParams())).weight = 1;
                    }
                }

            }
        }

    }

    /**
     * Sizes the image to the screen width less 20dp and keeps the resource's aspect: with 1020 px
     * available and an 800x600 resource the height is 765 px. A zero width skips sizing to avoid
     * dividing by zero.
     */
    private void bindResource(final VoteResource resource, final View view) {
        int width = ScreenUtil.getScreenWidth(getContext());
        final View play = view.findViewById(R.id.play);
        final View gifFlag = view.findViewById(R.id.gif_flag);
        final SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(android.support.design.R.id.image);
        view.findViewById(R.id.get_large_flag).setVisibility(View.GONE);

        imageView.setVisibility(View.VISIBLE);
        gifFlag.setVisibility(View.GONE);
        play.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(resource.src)) {
            if (resource.width != 0)
                ViewUtil.setSize(imageView, width - ScreenUtil.dip2px(getContext(), 20),
                        (width - ScreenUtil.dip2px(getContext(), 20)) * resource.height / resource.width);
            ImageLoader.loadImage(imageView, resource.src);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Acts only while the play marker is visible, hiding it and reloading the image.
                if (play.getVisibility() == View.VISIBLE) {
                    play.setVisibility(View.GONE);
                    ImageLoader.loadImage(imageView, resource.src);
                }
            }
        });
    }

    @Override
    public void onSelected(int position) {
        // Resetting every other option makes the choice single-select.
        if (mode != LAYOUT_MODE_SIMPLE) {
            selectedPosition = position;
            for (int i = 0; i < itemViews.size(); i++) {
                if (i != position) {
                    itemViews.get(i).reset();
                }
            }
            // Read-only judged votes reveal the answer as soon as an option is picked.
            if (readOnly) {
                if (vote.type == BaseVoteLayout.OPTION_TYPE_4 || vote.type == BaseVoteLayout.OPTION_TYPE_5) {
                    onClick();
                }
            }
        }
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        if (vote.isenabled) {
            submitted = false;
            StringBuffer buffer = new StringBuffer("");
            int count = 0;
            // Each selected option adds its id and a trailing comma, and its num rises by one; ids
            // 7 and 9 give "7,9" once the last comma is cut.
            for (int i = 0; i < vote.options.size(); i++) {
                if (vote.options.get(i).selected) {
                    submitted = true;
                    count++;
                    buffer.append(vote.options.get(i).id + ",");
                    vote.options.get(i).num++;
                    lastRight = vote.options.get(i).isright;
                }
            }
            // With no selection in editable mode only the toast appears, and no counts change.
            if (!submitted && !readOnly) {
                ToastUtil.show(getContext(), "您还没有完成选择哦");
            } else {
                String value = buffer.substring(0, buffer.length() - 1);
                if (!readOnly) {
                    // The post's result is ignored; local counts and percentages are updated
                    // whatever its outcome.
                    ApiConfig.getApiService().submitVoteOption(vote.id, value).enqueue(new ResponseCallback<Object>() {
                        @Override
                        public void onSuccess(Object obj) {

                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
                }
                // Percentages are rebuilt with the same remainder rule as in bindVote.
                vote.total += count;
                int cal = 0;
                for (int i = 0; i < vote.options.size(); i++) {
                    if (i < (vote.options.size() - 1)) {
                        vote.options.get(i).percent = calcPercent(vote.total, vote.options.get(i).num);
                        cal += vote.options.get(i).percent;
                    } else if (i == (vote.options.size() - 1)) {
                        vote.options.get(i).percent = 100 - cal;
                    }
                }

                for (BaseVoteOptionView item : itemViews) {
                    item.showResult(true);
                }
                if (vote.type == BaseVoteLayout.OPTION_TYPE_4 || vote.type == BaseVoteLayout.OPTION_TYPE_5) {
                    tvJudgeResult.setVisibility(View.VISIBLE);
                    tvJudgeResult.setText(lastRight ? "答对了" : "猜错了");
                }
                btnSubmit.setVisibility(GONE);
                btnSubmit.setClickable(false);
            }
        }
    }


    public int getListSize() {
        return vote.options.size();
    }

    /**
     * Rebinds existing option views to the given vote; it skips when there are no views or the new
     * vote has fewer options than views, and leaves the vote field, rows and resources as they
     * were.
     */
    public void updateItems(com.zallemex.apps.juzi.biz.detail.model.Vote vote) {
        if (itemViews == null || itemViews.size() == 0) {
            return;
        }
        if (itemViews.size() <= vote.options.size()) {
            for (int i = 0; i < itemViews.size(); i++) {
                itemViews.get(i).bind(vote, i);
            }
        }
    }

    public void updateView() {
        // inflate with a root attaches the layout and returns that root, so the params below apply
        // to this vote layout itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_vote_all, this);
        ButterKnife.bind(this, this);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract int getItemNum();

    public int getLayoutOrientation() {
        return LinearLayout.VERTICAL;
    }

    protected abstract View getItemView();


    /**
     * Total 0 gives 0, avoiding division by zero; otherwise DecimalFormat "0" rounds half to even,
     * so total 8 and share 1 (12.5) gives 12, and total 3 and share 2 (66.67) gives 67.
     */
    private int calcPercent(int total, int share) { // 计算百分比
        if (total == 0) return 0;
        return Integer.parseInt(new DecimalFormat("0").format((float) (share * 100.0) / total));
    }
}
