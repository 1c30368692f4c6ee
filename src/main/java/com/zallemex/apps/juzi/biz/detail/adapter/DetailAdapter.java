/*
 * Renders one article as a RecyclerView list: position 0 is the title block, positions 1 to n are
 * the body fragments given to setContents, and the rows after them are footer rows chosen in
 * getItemCount. getItemViewType sorts each body string by substring tests and by <!--NAME#index-->
 * markers that point into the Resource lists, and onBindViewHolder passes it to the matching
 * holder. Holders read the adapter's resource, header, footer and dynamic info fields directly, so
 * the setters must run before binding. Image rows share adapter-wide state for the save-traffic
 * toggle and for the single open share fan.
 */
package com.zallemex.apps.juzi.biz.detail.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.biz.detail.DetailActivity;
import com.zallemex.apps.juzi.biz.detail.model.Advert;
import com.zallemex.apps.juzi.biz.detail.model.Detail;
import com.zallemex.apps.juzi.biz.detail.model.Info;
import com.zallemex.apps.juzi.biz.detail.model.LinkCard;
import com.zallemex.apps.juzi.biz.detail.model.Media;
import com.zallemex.apps.juzi.biz.detail.unit.ArticleChoiceLayout;
import com.zallemex.apps.juzi.biz.detail.unit.AttitudeView;
import com.zallemex.apps.juzi.biz.detail.unit.HotCommentView;
import com.zallemex.apps.juzi.biz.detail.unit.RecommendView;
import com.zallemex.apps.juzi.biz.detail.unit.ShareView;
import com.zallemex.apps.juzi.biz.detail.unit.VoteGroupLayout;
import com.zallemex.apps.juzi.biz.detail.widget.HorizontalRecyclerView;
import com.zallemex.apps.juzi.biz.home.model.Img;
import com.zallemex.apps.juzi.biz.live.LiveActivity;
import com.zallemex.apps.juzi.biz.photo.PhotoViewActivity;
import com.zallemex.apps.juzi.biz.piclive.PicLiveActivity;
import com.zallemex.apps.juzi.biz.specialreport.SpecialReportActivity;
import com.zallemex.apps.juzi.biz.tag.TagListActivity;
import com.zallemex.apps.juzi.biz.web.WebViewActivity;
import com.zallemex.apps.juzi.htmlspanner.HtmlSpanner;
import com.zallemex.apps.juzi.jcplayer.JCVideoPlayerStandard;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juzi.util.ShareHelper;
import com.zallemex.apps.juzi.widget.AudioView;
import com.zallemex.apps.juzi.widget.VoiceView;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.Logger;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.util.ViewUtil;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.network.util.MacAddressUtils;
import com.zallemex.library.stats.Statistic;
import com.zallemex.library.umeng.model.UMShareBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Binding picks the branch by holder class, not by view type, so a new holder class needs a branch
 * in onBindViewHolder as well as in onCreateViewHolder.
 */
public class DetailAdapter extends RecyclerView.Adapter<JZViewHolder> {

    public static final String TAG = DetailAdapter.class.getSimpleName();

    /**
     * Finds embedded markers such as <!--IMG#2-->. Group 1 is the text between the delimiters
     * ("IMG#2"), which binders split on '#' to take the resource index from the second part (2).
     * The lazy .*? stops at the first closing delimiter, so several markers in one item are found
     * one by one.
     */
    public static final String COMMENT_REG = "<!--(.*?)-->";
    /**
     * Group 1 holds any attributes of the opening tag and group 2 the body. [\\s\\S] lets the body
     * span line breaks, and getBodyValue returns group 2 of the first match only.
     */
    public static final String PARAGRAPH_REG = "<p(.*?)?>([\\s\\S]*?)</p>";
    /**
     * Same shape as the paragraph pattern, for h1. isHeader uses it to classify an item and
     * HeaderViewHolder uses it to pull out the text.
     */
    public static final String HEADER_REG = "<h1(.*?)?>([\\s\\S]*?)</h1>";

    /**
     * View type ids returned by getItemViewType. Title is fixed at position 0; attitude, comment,
     * recommend, tags and declaration come from typeList; every other type comes from classifying
     * a content string.
     */
    public static final int TYPE_TEXT = 0;//文字
    public static final int TYPE_IMAGE = 1;//图片
    public static final int TYPE_HEADER = 2;//小标题
    public static final int TYPE_VOTE_GROUP = 3;
    public static final int TYPE_VOTE = 4;//投票
    public static final int TYPE_VIDEO = 5;//视频
    public static final int TYPE_LEAD = 6;//导语
    public static final int TYPE_AUDIO = 7;//音频播放
    public static final int TYPE_AUDIO_VOICE = 8;//音频录音播放
    public static final int TYPE_CENTER_TITLE = 9;//文章小标题
    public static final int TYPE_LINK_CARD = 10;//链接卡片
    public static final int TYPE_OTHER_VIDEO = 11;//第三方视频
    public static final int TYPE_SHARE = 12;//footer分享
    public static final int TYPE_ATTITUDE = 13;//footer态度
    public static final int TYPE_COMMENT = 14;//footer评论
    public static final int TYPE_RECOMMEND = 15;//footer相关推荐
    public static final int TYPE_TAGS = 16;//footer关联标签

    public static final int TYPE_DECLARATION = 17;//文章最后声明
    public static final int TYPE_TITLE = 18;//文章标题
    public static final int TYPE_AD = 19;//广告

    /**
     * Content width in pixels, the screen width less 12dp. Image boxes use it as full width, and
     * it is fixed at construction.
     */
    int screenWidth;
    /**
     * Text size preference, read once. Binders match "small" and "large" and treat any other value
     * as the middle size.
     */
    String textSize;
    /**
     * Save-traffic mode: when true, images on non-Wi-Fi networks start as 60% thumbnails. All
     * holders share it, and it changes through setSaveModel or the toggle in ImageViewHolder.
     */
    boolean saveModel;
    /**
     * Added as fromaid to in-app links, and sent with ad statistics and recommendations.
     */
    private int articleId;
    /**
     * Footer view types in display order. TYPE_TITLE is first so the list size also counts the
     * title row. It is rebuilt on every getItemCount call and indexed by getItemViewType for
     * positions past the body.
     */
    private ArrayList<Integer> typeList = new ArrayList<>();

    /**
     * Context used for the ad statistics calls in ADViewHolder.
     */
    private Context mContext;

    /**
     * Display preferences are read once here. Later changes reach the adapter only through
     * setSaveModel or the in-list toggle; the text size keeps its value.
     */
    public DetailAdapter(Context context) {
        screenWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 12);
        textSize = AppPreferences.getArticleTextSize(context);
        saveModel = AppPreferences.isSaveModel(context);
        this.mContext = context;
    }

    /**
     * Replaces the body list without notifying the RecyclerView, so the caller must refresh. Entry
     * k is shown at position k + 1 because position 0 is the title.
     */
    public void setContents(ArrayList<String> contents) {
        this.contents = contents;
    }

    /**
     * Body fragments, one HTML snippet or marker per row. Null means the article has no body rows.
     */
    private ArrayList<String> contents;

    @Override
    public JZViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root drops the layout root's own layout params.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_TEXT) {
            viewHolder = new ContentViewHolder(View.inflate(parent.getContext(), R.layout.item_news_content, null));
        } else if (viewType == TYPE_IMAGE) {
            viewHolder = new ImageViewHolder(View.inflate(parent.getContext(), R.layout.item_news_image, null));
        } else if (viewType == TYPE_HEADER) {
            viewHolder = new HeaderViewHolder(View.inflate(parent.getContext(), R.layout.item_news_header, null));
        } else if (viewType == TYPE_VOTE) {
            // Vote and vote-group rows are built in code, not inflated. Their holders read
            // detailInfoBean.shareurl in the constructor, so header info must be set before these
            // rows are first created.
            ArticleChoiceLayout choiceLayout = new ArticleChoiceLayout(parent.getContext());
            viewHolder = new ArticleChoiceViewHolder(choiceLayout);
        } else if (viewType == TYPE_AUDIO) {
            viewHolder = new AudioViewHolder(View.inflate(parent.getContext(), R.layout.item_news_audio, null));
        } else if (viewType == TYPE_VIDEO) {
            viewHolder = new VideoViewHolder(View.inflate(parent.getContext(), R.layout.item_news_video, null));
        } else if (viewType == TYPE_OTHER_VIDEO) {
            viewHolder = new OtherVideoHolder(View.inflate(parent.getContext(), R.layout.item_other_video, null));
        } else if (viewType == TYPE_VOTE_GROUP) {
            VoteGroupLayout voteGroupLayout = new VoteGroupLayout(parent.getContext());
            viewHolder = new VoteGroupViewHolder(voteGroupLayout);
        } else if (viewType == TYPE_LEAD) {
            viewHolder = new LeadViewHolder(View.inflate(parent.getContext(), R.layout.item_news_txt_lead, null));
        } else if (viewType == TYPE_AUDIO_VOICE) {
            viewHolder = new VoiceViewHolder(View.inflate(parent.getContext(), R.layout.item_news_voice, null));
        } else if (viewType == TYPE_CENTER_TITLE) {
            viewHolder = new CenterTitleViewHolder(View.inflate(parent.getContext(), R.layout.item_center_title, null));
        } else if (viewType == TYPE_LINK_CARD) {
            viewHolder = new LinkCardViewHolder(View.inflate(parent.getContext(), R.layout.item_news_linkcard, null));
        }
        //添加分享视图
        else if (viewType == TYPE_SHARE) {
            ShareView shareView = new ShareView(parent.getContext());
            viewHolder = new ShareViewHolder(shareView);
        }
        //添加态度投票视图
        else if (viewType == TYPE_ATTITUDE) {
            viewHolder = new AttitudeViewHolder(View.inflate(parent.getContext(), R.layout.layout_news_attitude, null));
        }
        //添加评论视图
        else if (viewType == TYPE_COMMENT) {
            // The comment view is built once, here, from the comment data present at that moment,
            // and bindComment does nothing. Later changes to infoBean.comment therefore do not
            // show on rebinding. Type 0 needs a non-null list; type 1 also needs at least one
            // entry.
            HotCommentView commentView = null;
            if (infoBean.comment.type == 0 && infoBean.comment.list != null) {
                commentView = new HotCommentView(parent.getContext(), infoBean.comment.list, infoBean.comment.count, detailInfoBean.id, true);
            } else if (infoBean.comment.type == 1 && infoBean.comment.list != null && infoBean.comment.list.size() > 0) {
                commentView = new HotCommentView(parent.getContext(), infoBean.comment.list, infoBean.comment.count, detailInfoBean.id, false);
            }
            viewHolder = new HotCommentViewHolder(commentView);
        }
        //添加相关推荐
        else if (viewType == TYPE_RECOMMEND) {
            RecommendView recommendView = new RecommendView(parent.getContext());
            viewHolder = new RecommendViewHolder(recommendView);
        }
        //添加关联标签
        else if (viewType == TYPE_TAGS) {
            viewHolder = new TagsViewHolder(View.inflate(parent.getContext(), R.layout.layout_artile_detail_tags, null));
        } else if (viewType == TYPE_DECLARATION) {
            viewHolder = new CopyrightViewHolder(View.inflate(parent.getContext(), R.layout.layout_copyright, null));
        } else if (viewType == TYPE_TITLE) {
            viewHolder = new TitleViewHolder(View.inflate(parent.getContext(), R.layout.layout_news_header, null));
        } else if (viewType == TYPE_AD) {
            viewHolder = new ADViewHolder(View.inflate(parent.getContext(), R.layout.item_news_ad, null));
        }
        else {
            // Any other view type falls back to the header layout.
            viewHolder = new HeaderViewHolder(View.inflate(parent.getContext(), R.layout.item_news_header, null));
        }
        // Every holder class above extends JZViewHolder, so the cast holds for each branch.
        return (JZViewHolder) viewHolder;
    }

    @Override
    public void onBindViewHolder(JZViewHolder holder, int position) {
        // Null for the title and footer positions. Those binders ignore it and read adapter fields
        // instead.
        String data = getItem(position);
        if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).bindContent(data, position);
        } else if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bindImage(data, position);
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindHeader(data);
        } else if (holder instanceof ArticleChoiceViewHolder) {
            ((ArticleChoiceViewHolder) holder).bindChoice(data);
        } else if (holder instanceof AudioViewHolder) {
            ((AudioViewHolder) holder).bindAudio(data, position);
        } else if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).bindVideo(data);
        } else if (holder instanceof OtherVideoHolder) {
            ((OtherVideoHolder) holder).bindVideo(data);
        } else if (holder instanceof VoteGroupViewHolder) {
            ((VoteGroupViewHolder) holder).bindVoteGroup(data);
        } else if (holder instanceof LeadViewHolder) {
            ((LeadViewHolder) holder).bindLead(data);
        } else if (holder instanceof VoiceViewHolder) {
            ((VoiceViewHolder) holder).bindVoice(data, position);
        } else if (holder instanceof CenterTitleViewHolder) {
            ((CenterTitleViewHolder) holder).bindCenterTitle(data);
        } else if (holder instanceof LinkCardViewHolder) {
            ((LinkCardViewHolder) holder).bindLinkCard(data);
        } else if (holder instanceof ShareViewHolder) {
            ((ShareViewHolder) holder).bindShare(data);
        } else if (holder instanceof AttitudeViewHolder) {
            ((AttitudeViewHolder) holder).bindAttitude(data);
        } else if (holder instanceof HotCommentViewHolder) {
            ((HotCommentViewHolder) holder).bindComment(data);
        } else if (holder instanceof RecommendViewHolder) {
            ((RecommendViewHolder) holder).bindRecommend(data);
        } else if (holder instanceof TagsViewHolder) {
            ((TagsViewHolder) holder).bindTags(data);
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bindTitle(data);
        } else if (holder instanceof ADViewHolder) {
            // The ad itself comes from infoBean.advertise; the content marker only chooses the top
            // or bottom slot. Top images get a 3.6:1 ratio and bottom ones 17:9 before bindAd
            // runs.
            int adId = 0;
            if (isTOP_AD(data)) {
                adId = infoBean.advertise.top.id;
                ((ADViewHolder) holder).simpleDraweeView.setAspectRatio(3.6f);
                ((ADViewHolder) holder).bindAd(infoBean.advertise.top);
            } else if (isBOTTOM_AD(data)) {
                adId = infoBean.advertise.bottom.id;
                ((ADViewHolder) holder).simpleDraweeView.setAspectRatio(17f/9f);
                ((ADViewHolder) holder).bindAd(infoBean.advertise.bottom);
            }
            // A counter request is sent on every bind of an ad row, so scrolling the row back into
            // view reports it again. Both callbacks ignore the result.
            ApiConfig.getApiService().reportAdCounter(adId).enqueue(new ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onFailure(int code, String message) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Rebuilt on each call, so footer rows appear or vanish once the setters change the beans
        // and the list is refreshed. Example: 5 body items with attitude data and tags give
        // [TITLE, ATTITUDE, TAGS, DECLARATION] and a count of 5 + 4 = 9.
        typeList.clear();
        typeList.add(TYPE_TITLE);
        // The attitude row needs both the options from the footer and the live counts from
        // infoBean, because AttitudeViewHolder merges the two.
        if (detailFooterBean != null && detailFooterBean.attitude != null && infoBean != null
                && infoBean.attitude != null
                ) {

            typeList.add(TYPE_ATTITUDE);
        }
        // The comment row is listed only when there is at least one comment.
        if (infoBean != null && infoBean.comment != null
                && infoBean.comment.list != null && infoBean.comment.list.size() > 0
                ) {
            typeList.add(TYPE_COMMENT);
        }
        if (detailFooterBean != null && detailFooterBean.recommend != null) {
            typeList.add(TYPE_RECOMMEND);
        }
        if (detailFooterBean != null && detailFooterBean.tags != null) {
            typeList.add(TYPE_TAGS);
        }
        // The declaration row is always the last row.
        typeList.add(TYPE_DECLARATION);
        // TYPE_TITLE is already in typeList, so the title row is counted there and not added
        // separately.
        return (contents == null ? 0 : contents.size()) + typeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_IMAGE;
        // Position 0 is the title whatever the contents are.
        if (position == 0) {
            type = TYPE_TITLE;
        } else {

            // A non-null item is a body row. Null means the position lies past the body and is a
            // footer row.
            String item = getItem(position);
            if (item != null) {
                // Order matters because these are substring tests. VOTEGROUP is tested before
                // VOTE, and THIRDVIDEO before VIDEO, because the longer names contain the shorter
                // ones. An item containing IMG anywhere is an image, and anything unmatched falls
                // through to plain text.
                if (isImage(item)) {
                    type = TYPE_IMAGE;
                } else if (isHeader(item)) {
                    type = TYPE_HEADER;
                } else if (isVoteGroup(item)) {
                    type = TYPE_VOTE_GROUP;
                } else if (isVote(item)) {
                    type = TYPE_VOTE;
                } else if (isOtherVideo(item)) {
                    type = TYPE_OTHER_VIDEO;
                } else if (isVideo(item)) {
                    type = TYPE_VIDEO;
                } else if (isLead(item)) {
                    type = TYPE_LEAD;
                } else if (isAudio(item) == 1) {
                    // isAudio resolves the marker against resource.AUDIO: 1 for a non-zero media
                    // type, 0 for type 0. It returns -1 for non-audio items or an out-of-range
                    // index, and then the later checks still run.
                    type = TYPE_AUDIO_VOICE;
                } else if (isAudio(item) == 0) {
                    type = TYPE_AUDIO;
                } else if (isCenterTitle(item)) {
                    type = TYPE_CENTER_TITLE;
                } else if (isLinkCard(item)) {
                    type = TYPE_LINK_CARD;
                }else if (isTOP_AD(item) || isBOTTOM_AD(item)) {
                    // TOP_AD and BOTTOM_AD share one view type; onBindViewHolder tells them apart
                    // again.
                    type = TYPE_AD;
                } else {
                    type = TYPE_TEXT;
                }
            } else {
                // Counts back from the end of typeList. Example: 5 body items and typeList [TITLE,
                // ATTITUDE, DECLARATION] give a count of 8. Position 6 gives index 6 - 8 + 3 = 1,
                // the attitude row, and position 7 gives the declaration.
                int i = position - getItemCount() + typeList.size();
                type = typeList.get(i);
            }
        }
        return type;
    }

    public String getItem(int position) {
        // Position k maps to contents[k - 1]. Position 0 and anything past the body give null,
        // which is how callers recognise title and footer rows.
        if (position == 0 || contents == null || position > contents.size()) {
            return null;
        } else {
            return contents.get(position - 1);
        }
    }

    /**
     * The image holder whose share fan is open, if any. It is adapter-wide so that opening one fan
     * can close another.
     */
    private ImageViewHolder showDialogViewHolder;

    /**
     * Shows the article's tags and related tags in one horizontal list.
     */
    class TagsViewHolder extends JZViewHolder<String> {
        @BindView(R.id.tags_recyclerview)
        HorizontalRecyclerView horizontalRecyclerView;
        @BindView(R.id.tags_card)
        LinearLayout tagsLayout;
        TagsAdapter adapter;


        public TagsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // One TagsAdapter per holder, attached again and refilled on each bind.
            adapter = new TagsAdapter(itemView.getContext(), true);
        }

        @Override
        public void onBind(String data) {
            bindTags(data);
        }

        public void bindTags(String content) {

            horizontalRecyclerView.setAdapter(adapter);
            // Cleared first so a recycled holder does not keep tags from an earlier bind.
            adapter.clear();

            if (infoBean != null && infoBean.tags != null) {
                adapter.setTags(infoBean.tags);
            }

            if (detailFooterBean != null && detailFooterBean.tags != null) {
                adapter.setData(detailFooterBean.tags);
            }

            adapter.notifyDataSetChanged();
            tagsLayout.setVisibility(View.VISIBLE);
            // Relies on getItemCount listing this row only when detailFooterBean.tags is non-null.
            // The row is hidden when that list is empty, even if infoBean supplied tags.
            if (detailFooterBean.tags.size() == 0) {
                tagsLayout.setVisibility(View.GONE);
            }
        }
    }

    class VideoViewHolder extends JZViewHolder<String> {
        @BindView(R.id.videoplayer)
        JCVideoPlayerStandard jcVideoPlayerStandard;
        Media video;

        public VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(String data) {
            bindVideo(data);
        }

        /**
         * Stores the raw item in the inherited data field. It then sets up the player for each
         * marker whose index falls inside infoBean.video, so with several markers the last valid
         * one wins. The videos come from the dynamic info, not from resource.
         */
        public void bindVideo(String content) {
            data = content;
            Matcher mLinkMatcher = Pattern.compile(DetailAdapter.COMMENT_REG).matcher(content);
            while (mLinkMatcher.find()) {
                String group = mLinkMatcher.group(1);
                String[] split = group.split("#");
                // Each marker needs a '#' followed by a decimal number; the number indexes the
                // list named before the '#'.
                int i = Integer.valueOf(split[1]);
                if (infoBean != null && infoBean.video != null && i < infoBean.video.size()) {
                    video = infoBean.video.get(i);
                    if (video != null) {
                        jcVideoPlayerStandard.setUp(video.url, 0, "");
                        ImageLoader.loadImage(jcVideoPlayerStandard.thumbImageView, video.img);
                    }
                }
            }
        }
    }

    class VoiceViewHolder extends JZViewHolder<String> {

        @BindView(R.id.voice_view)
        VoiceView voiceView;

        public VoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(String data) {
            // Only the base binding runs here. The adapter calls bindVoice with the position
            // instead.
            bindBase(data);
        }

        public void bindBase(String content) {
            super.onBind(content);
        }

        /**
         * Passes the audio URL and the adapter position to VoiceView for each marker whose index
         * falls inside resource.AUDIO.
         */
        public void bindVoice(String content, int postion) {

            Matcher mLinkMatcher = Pattern.compile(DetailAdapter.COMMENT_REG).matcher(content);
            while (mLinkMatcher.find()) {
                String group = mLinkMatcher.group(1);
                Logger.debug("正则匹配", group);
                String[] split = group.split("#");
                int i = Integer.valueOf(split[1]);
                if (resource.AUDIO != null && i < resource.AUDIO.size()) {
                    Media audio = resource.AUDIO.get(i);
                    if (audio != null) {
                        voiceView.setData(audio.url, postion);
                    }
                }
            }
        }
    }

    class HeaderViewHolder extends JZViewHolder<String> {
        @BindView(R.id.header)
        TextView header;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(String data) {
            bindHeader(data);
        }

        /**
         * Renders the h1 body through HtmlSpanner and sizes it 14, 22 or 18sp by the text size
         * preference. Empty items leave the holder's previous text in place.
         */
        public void bindHeader(String data) {
            if (!TextUtils.isEmpty(data)) {
                String header = getBodyValue(data, DetailAdapter.HEADER_REG);

                HtmlSpanner spanner = new HtmlSpanner();
                this.header.setText(spanner.fromHtml(header));
                if ("small".equals(textSize)) {
                    this.header.setTextSize(14f);
                } else if ("large".equals(textSize)) {
                    this.header.setTextSize(22f);
                } else {
                    this.header.setTextSize(18f);
                }
            }
        }
    }

    class LeadViewHolder extends JZViewHolder<String> {
        @BindView(R.id.txt_lead)
        TextView tvLead;

        public LeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(String data) {
            bindLead(data);
        }

        /**
         * Only the first marker is used. An out-of-range index leaves the previous lead text in
         * place.
         */
        public void bindLead(String data) {
            Matcher mLinkMatcher = Pattern.compile(DetailAdapter.COMMENT_REG).matcher(data);
            if (mLinkMatcher.find()) {
                String group = mLinkMatcher.group(1);
                String[] split = group.split("#");
                int i = Integer.valueOf(split[1]);
                if (i < resource.LEAD.size()) {
                    tvLead.setText(resource.LEAD.get(i).content);
                }
            }
        }
    }

    class ContentViewHolder extends JZViewHolder<String> {
        @BindView(R.id.content)
        TextView content;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Builds one paragraph row. It pulls out the <p> body, sets padding from the neighbouring
         * rows, tags in-app links with the article id, renders the HTML and applies the text size.
         */
        public void bindContent(String data, int position) {
            // Null when the item has no <p> element; it is then shown as empty text.
            String content = getBodyValue(data, DetailAdapter.PARAGRAPH_REG);
            if (content == null) {
                content = "";
            }
            // Base padding is 12dp left and right and 6dp top and bottom. The top or bottom
            // becomes 20dp when the row on that side is an image or video.
            int padding10 = ScreenUtil.dip2px(itemView.getContext(), 12);
            int padding5 = ScreenUtil.dip2px(itemView.getContext(), 6);
            int padding15 = ScreenUtil.dip2px(itemView.getContext(), 20);
            this.content.setPadding(padding10, padding5, padding10, padding5);

            try {
                // For position 1 this asks for position 0, which getItem answers with null, so
                // there is no extra top padding. isVideo also matches THIRDVIDEO rows.
                String previous = getItem(position - 1);
                if (!TextUtils.isEmpty(previous) && (isImage(previous) || isVideo(previous))) {
                    this.content.setPadding(padding10, padding15, padding10, padding5);
                }
            } catch (Exception e) {
            }
            try {
                String next = getItem(position + 1);
                if (!TextUtils.isEmpty(next) && (isImage(next) || isVideo(next))) {
                    // Keeps the top padding set just above, so both adjustments can apply
                    // together.
                    int paddingTop = this.content.getPaddingTop();
                    this.content.setPadding(padding10, paddingTop, padding10, padding15);
                }
            } catch (Exception e) {
            }
            try {
                if (content.contains("explore://article/detail/native?")) {
                    content = content.replace("explore://article/detail/native?", "explore://article/detail/native?fromaid=" + articleId + "&");
                } else if (content.contains("explore://article/detail/web?")) {
                    content = content.replace("explore://article/detail/web?", "explore://article/detail/web?fromaid=" + articleId + "&");
                } else if (content.contains("explore://web/rich?")) {
                    content = content.replace("explore://web/rich?", "explore://web/rich?fromaid=" + articleId + "&");
                }
                HtmlSpanner spanner = new HtmlSpanner();
                this.content.setText(spanner.fromHtml(content));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // LinkMovementMethod makes the link spans produced by HtmlSpanner respond to taps.
            this.content.setMovementMethod(LinkMovementMethod.getInstance());
            // 12, 20 or 16sp for the small, large or any other preference value.
            if ("small".equals(textSize)) {
                this.content.setTextSize(12f);
            } else if ("large".equals(textSize)) {
                this.content.setTextSize(20f);
            } else {
                this.content.setTextSize(16f);
            }
        }
    }

    /**
     * Shows one article image. It switches between the full image, a 60% thumbnail and a still GIF
     * preview based on network, disk cache and save-traffic state, and it hosts the per-image
     * share fan.
     */
    class ImageViewHolder extends JZViewHolder<String> {
        @BindView(R.id.image)
        SimpleDraweeView imageView;
        @BindView(R.id.image_container)
        FrameLayout imageContainer;
        @BindView(R.id.get_large_flag)
        ImageView getLargeFlag;
        @BindView(R.id.get_large_flag_bg)
        FrameLayout getLargeFlagBG;
        @BindView(R.id.gif_flag)
        ImageView gifFlag;
        @BindView(R.id.play)
        ImageView playView;
        @BindView(R.id.btn_share)
        ImageView btnShare;
        @BindView(R.id.layout_share)
        FrameLayout layoutShare;
        @BindView(R.id.share_fridens)
        ImageView shareFridens;
        @BindView(R.id.share_wx)
        ImageView shareWx;
        @BindView(R.id.share_qq)
        ImageView shareQq;
        @BindView(R.id.share_qzone)
        ImageView shareQzone;
        @BindView(R.id.share_sina)
        ImageView shareSina;
        @BindView(R.id.set_bigpic)
        TextView setBigpic;

        @BindView(R.id.text_describe)
        TextView tvDescribe;

        /**
         * The Img taken from the last valid marker in the item. The click, share and animation
         * handlers read it, so they assume bindImage has run.
         */
        Img image;
        UMShareBean shareBean;

        String currentContent;

        /**
         * Index of the image in resource.IMG, not the adapter position. It is sent to the photo
         * viewer and to statistics.
         */
        private int position;

        /**
         * Field initializers run after super(itemView), so itemView is already available here.
         */
        int iconSize = ScreenUtil.dip2px(itemView.getContext(), 20);
        int iconSpacing = ScreenUtil.dip2px(itemView.getContext(), 20);
        int iconPadding = ScreenUtil.dip2px(itemView.getContext(), 10);
        /**
         * Width the five share icons spread over: the screen width minus 20dp and two 20dp
         * spacings. Example at 3px per dp on a 1080px screen: 1080 - 60 - 120 = 900.
         */
        int shareAreaWidth = ScreenUtil.getScreenWidth(itemView.getContext()) - ScreenUtil.dip2px(itemView.getContext(), 20) - iconSpacing * 2;

        ImageView[] shareIcons;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The index order sets each icon's fan offset in showShareDialog.
            shareIcons = new ImageView[5];
            shareIcons[0] = shareFridens;
            shareIcons[1] = shareWx;
            shareIcons[2] = shareQq;
            shareIcons[3] = shareQzone;
            shareIcons[4] = shareSina;
        }

        /**
         * Each marker in the item is resolved in turn. A Wi-Fi image ends its pass early with
         * continue; otherwise the save-traffic flag and the cache decide the display.
         */
        public void bindImage(String data, int position) {

            currentContent = data;

            // A recycled holder must not show a fan left open by an earlier bind.
            layoutShare.setVisibility(View.GONE);
            // The mode toggle shows only on the row recorded as the first non-Wi-Fi image; other
            // rows hide it.
            if (first_position == position) {
                setBigpic.setVisibility(View.VISIBLE);
            } else {
                setBigpic.setVisibility(View.GONE);
            }

            Matcher mLinkMatcher = Pattern.compile(DetailAdapter.COMMENT_REG).matcher(currentContent);

            while (mLinkMatcher.find()) {
                String group = mLinkMatcher.group(1);
                Logger.debug("正则匹配", group);
                String[] split = group.split("#");
                int index = Integer.valueOf(split[1]);
                Logger.debug(TAG, "group=======>" + group);
                this.position = index;
                if (index < resource.IMG.size()) {
                    image = resource.IMG.get(index);

                    ViewCompat.setTransitionName(imageView, image.src);
                    imageView.setTag(image.src);
                    // Rebuilt so the share picture is this image's thumb.
                    shareBean = buildShareBean();

                    if (!TextUtils.isEmpty(image.note)) {
                        tvDescribe.setVisibility(View.VISIBLE);
                        tvDescribe.setText(image.note);
                    } else {
                        tvDescribe.setVisibility(View.GONE);
                    }

                    //wifi网络自动加载原图
                    if (MacAddressUtils.isWifi(itemView.getContext())) {
                        // On Wi-Fi the full image is shown at full width. The cache and
                        // save-traffic logic below is skipped.
                        Logger.debug(TAG, "isWifi");
                        if (image.width != 0) {
                            // Height follows the image's ratio, using integer division. Example:
                            // screenWidth 1044 and an 800x600 image give a 1044x783 box. A zero
                            // width leaves the container at its previous size.
                            ViewUtil.setSize(imageContainer
                                    , screenWidth, (screenWidth * image.height / image.width));
                        }
                        playView.setVisibility(View.GONE);
                        getLargeFlag.setVisibility(View.GONE);
                        getLargeFlagBG.setVisibility(View.GONE);
                        gifFlag.setVisibility(View.GONE);
                        ImageLoader.loadImage(imageView, image.src);
                        showExpressShare();
                        continue;
                    }

                    // Looks for an entry in Fresco's main disk cache under a key made from the
                    // source URL. Any lookup failure counts as not cached.
                    boolean isCached = false;

                    try {
                        BinaryResource file = Fresco.getImagePipelineFactory().getMainFileCache()
                                .getResource(new SimpleCacheKey(image.src));
                        if (file != null) {
                            isCached = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //只提示一次非WiFi网络下的设图片显示模式
                    if (!isSetWifiShow || first_position == position) {
                        // The first non-Wi-Fi image to bind claims first_position and shows the
                        // toggle. Later rows do not, and rebinding that same position shows it
                        // again.
                        isSetWifiShow = true;
                        first_position = position;
                        setBigpic.setVisibility(View.VISIBLE);
                    }

                    // Save-traffic mode is on, so the toggle offers to switch to big-picture mode.
                    if (saveModel) {
                        setBigpic.setText("非WiFi网络，开启大图模式");
                        if (TextUtils.isEmpty(image.gifstatic)) {
                            Logger.debug(TAG, "--------------纯图------------");
                            playView.setVisibility(View.GONE);
                            gifFlag.setVisibility(View.GONE);
                            // A cached original is shown in full only if this image is not already
                            // in thumbnail state. isSave stays true across binds once set, so a
                            // thumbnail stays a thumbnail until the user enlarges it.
                            if (isCached && !image.isSave) {
                                //显示原图
                                if (image.width != 0) {
                                    ViewUtil.setSize(imageContainer
                                            , screenWidth, (screenWidth * image.height / image.width));
                                }
                                gifFlag.setVisibility(View.GONE);
                                getLargeFlag.setVisibility(View.GONE);
                                getLargeFlagBG.setVisibility(View.GONE);
                                ImageLoader.loadImage(imageView, image.src);
                            } else {
                                //显示缩略图
                                if (image.width != 0) {
                                    // 60% of full width and height. Example: screenWidth 1044 and
                                    // an 800x600 image give 626x469.
                                    ViewUtil.setSize(imageContainer,
                                            (int) (screenWidth * 0.6f), (int) (screenWidth * image.height * 0.6f / image.width));
                                }
                                // Marks the image as being in thumbnail state. onClickLarge and
                                // the branch for save-traffic off reset it.
                                image.isSave = true;
                                gifFlag.setVisibility(View.GONE);
                                getLargeFlag.setVisibility(View.VISIBLE);
                                getLargeFlagBG.setVisibility(View.VISIBLE);
                                ImageLoader.loadImage(imageView, image.thumb);
                            }
                        } else {
                            // Images with a gifstatic preview get the same choice between original
                            // and thumbnail. If the thumb is not cached either, the row falls back
                            // to the still preview with play and GIF badges.
                            Logger.debug(TAG, "--------------gif图------------");
                            if (isCached && !image.isSave) {
                                //显示原图
                                if (image.width != 0) {
                                    ViewUtil.setSize(imageContainer
                                            , screenWidth, (screenWidth * image.height / image.width));
                                }
                                playView.setVisibility(View.GONE);
                                gifFlag.setVisibility(View.GONE);
                                getLargeFlag.setVisibility(View.GONE);
                                getLargeFlagBG.setVisibility(View.GONE);
                                ImageLoader.loadImage(imageView, image.src);
                            } else {
                                Logger.debug(TAG, "--------------nogif图------------");
                                if (image.width != 0) {
                                    ViewUtil.setSize(imageContainer,
                                            (int) (screenWidth * 0.6f), (int) (screenWidth * image.height * 0.6f / image.width));
                                }
                                //检查磁盘中是否有视觉压缩图，读取失败时沿用原图的缓存结果
                                boolean notGiff = isCached;
                                try {
                                    BinaryResource file = Fresco.getImagePipelineFactory().getMainFileCache()
                                            .getResource(new SimpleCacheKey(image.thumb));
                                    notGiff = file != null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                image.isSave = true;
                                // A cached thumb is shown with only the enlarge badge. Otherwise
                                // the still frame shows with play, GIF and enlarge badges, and a
                                // tap on the image loads the source.
                                if (notGiff) {
                                    //存在视觉压缩图
                                    playView.setVisibility(View.GONE);
                                    gifFlag.setVisibility(View.GONE);
                                    getLargeFlag.setVisibility(View.VISIBLE);
                                    getLargeFlagBG.setVisibility(View.VISIBLE);
                                    ImageLoader.loadImage(imageView, image.thumb);
                                } else {
                                    //没有视觉压缩图
                                    playView.setVisibility(View.VISIBLE);
                                    gifFlag.setVisibility(View.VISIBLE);

                                    getLargeFlag.setVisibility(View.VISIBLE);
                                    getLargeFlagBG.setVisibility(View.VISIBLE);

                                    ImageLoader.loadImage(imageView, image.gifstatic);
                                }
                            }
                        }
                    } else {
                        // Save-traffic mode is off: full-width box, no enlarge or GIF badge, and
                        // the toggle offers to turn the mode on.
                        Logger.debug(TAG, "--------------非WiFi网络------------");
                        setBigpic.setText("非WiFi网络，开启省流模式");
                        if (image.width != 0) {
                            ViewUtil.setSize(imageContainer
                                    , screenWidth, (screenWidth * image.height / image.width));
                        }
                        // Leaving thumbnail state here means that if the mode is later turned on,
                        // a cached original is shown in full.
                        image.isSave = false;
                        getLargeFlag.setVisibility(View.GONE);
                        getLargeFlagBG.setVisibility(View.GONE);
                        gifFlag.setVisibility(View.GONE);
                        // Still images load the source at once. Animated ones do so only when
                        // cached; otherwise the still preview with a play badge waits for a tap.
                        if (TextUtils.isEmpty(image.gifstatic)) {
                            playView.setVisibility(View.GONE);
                            ImageLoader.loadImage(imageView, image.src);
                        } else {
                            if (isCached) {
                                playView.setVisibility(View.GONE);
                                ImageLoader.loadImage(imageView, image.src);
                            } else {
                                playView.setVisibility(View.VISIBLE);
                                ImageLoader.loadImage(imageView, image.gifstatic);
                            }

                        }
                        // The express-share button is set up here and in the Wi-Fi branch, but not
                        // in save-traffic mode.
                        showExpressShare();
                    }
                }
            }
        }

        /**
         * Shows the share button only when the article allows expression sharing. The fan
         * container is reset to fill the image and then hidden.
         */
        private void showExpressShare() {
            Logger.debug(TAG, "expressShare");
            Logger.debug(TAG, "infoBean" + (infoBean != null && infoBean.article != null && infoBean.article.expression));
            btnShare.setVisibility(View.GONE);
            layoutShare.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            if (infoBean != null && infoBean.article != null && infoBean.article.expression) {
                btnShare.setVisibility(View.VISIBLE);
                Logger.debug(TAG, "btnShare---------------VISIBLE");
            }
            layoutShare.setVisibility(View.GONE);
        }

        /**
         * The label text holds the state: the save-traffic label means the mode is off, so a click
         * turns it on, and the reverse. The preference, the adapter field and every row are
         * updated, because notifyDataSetChanged rebinds all images under the new mode.
         */
        @OnClick(R.id.set_bigpic)
        void setSetBigpic() {
            if (setBigpic.getText().equals("非WiFi网络，开启省流模式")) {
                setBigpic.setText("非WiFi网络，开启大图模式");
                AppPreferences.setSaveModel(itemView.getContext(), true);
                saveModel = true;
                notifyDataSetChanged();
                ToastUtil.show(itemView.getContext(), "已开启省流模式");
            } else {
                setBigpic.setText("非WiFi网络，开启省流模式");
                AppPreferences.setSaveModel(itemView.getContext(), false);
                saveModel = false;
                notifyDataSetChanged();
                ToastUtil.show(itemView.getContext(), "已开启大图模式");
            }
        }

        /**
         * Tapping the button on the fan that is already open closes it. Otherwise any other open
         * fan is closed and this one opens. The container is made visible first so the animation
         * can be seen.
         */
        @OnClick(R.id.btn_share)
        void onClichShare() {
            layoutShare.setVisibility(View.VISIBLE);
            if (isShareDialogShow && showDialogViewHolder == this) {
                hideShareDialog();
            } else {
                dismissDialog();
                showShareDialog();
            }
        }

        /**
         * Each share handler builds a fresh bean from the header info and this image's thumb,
         * clears some fields per target, and calls ShareHelper. The context is cast to Activity,
         * so these rows must live in an Activity. For the Weixin circle, the text becomes the
         * title.
         */
        @OnClick(R.id.share_fridens)
        void fridens() {
            shareBean = buildShareBean();
            shareBean.text = shareBean.title;
            ShareHelper.shareToWeixinCircle((Activity) itemView.getContext(), shareBean);
        }

        @OnClick(R.id.share_wx)
        void onShareWx() {
            shareBean = buildShareBean();
            shareBean.imageUrl = null;
            shareBean.title = null;
            shareBean.text = null;
            shareBean.targetUrl = null;
            ShareHelper.shareToWeixin((Activity) itemView.getContext(), shareBean);
        }

        @OnClick(R.id.share_sina)
        void onShareSina() {
            shareBean = buildShareBean();
            ShareHelper.shareToSina((Activity) itemView.getContext(), shareBean);
        }

        @OnClick(R.id.share_qq)
        void onShareQQ() {
            shareBean = buildShareBean();
            shareBean.title = null;
            shareBean.text = null;
            shareBean.targetUrl = null;
            ShareHelper.shareToQq((Activity) itemView.getContext(), shareBean);
        }

        @OnClick(R.id.share_qzone)
        void onShareQZone() {
            shareBean = buildShareBean();

            ShareHelper.shareToQzone((Activity) itemView.getContext(), shareBean);
        }

        /**
         * Animates the five icons from zero scale and alpha up to full. Each moves left by its own
         * offset and down by half the image height less padding and icon size. Icon i starts after
         * i * 20ms and runs 250 + 20i ms, so 250 to 330ms.
         */
        private void showShareDialog() {
            showDialogViewHolder = this;
            isShareDialogShow = true;
            for (int i = 0; i < 5; i++) {
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(shareIcons[i], "scaleX", 0f, 1f);
                scaleX.setInterpolator(new DecelerateInterpolator());

                ObjectAnimator scaleY = ObjectAnimator.ofFloat(shareIcons[i], "scaleY", 0f, 1f);
                scaleY.setInterpolator(new DecelerateInterpolator());

                ObjectAnimator alpha = ObjectAnimator.ofFloat(shareIcons[i], "alpha", 0f, 1f);

                int spacing = shareAreaWidth / 5;
                // Example with 3px per dp and shareAreaWidth 900: spacing is 180 and iconSize 60.
                // Icon 0 moves 180 * 3 + (180 - 60 + 90) = 750px left, and icon 4 only -180 + 210
                // = 30px.
                int translationX = spacing * (3 - i) + (spacing - iconSize + spacing / 2);

                // Uses the computed box height when the width is known, else the container's
                // laid-out height. Example: a 783px box gives 783 / 2 - 30 - 60 = 301px.
                int translationY = (image.width != 0 ? screenWidth * image.height / image.width : imageContainer.getHeight()) / 2 - iconPadding - iconSize;

                ObjectAnimator transInX = ObjectAnimator.ofFloat(shareIcons[i], "translationX", -translationX);
                ObjectAnimator transInY = ObjectAnimator.ofFloat(shareIcons[i], "translationY", translationY);

                transInX.setInterpolator(new AccelerateInterpolator());
                transInY.setInterpolator(new AccelerateInterpolator());

                AnimatorSet set = new AnimatorSet();
                set.playTogether(scaleX, scaleY, alpha, transInX, transInY);
                // An interpolator set on the AnimatorSet applies to all its child animations, in
                // place of the ones set above.
                set.setInterpolator(new OvershootInterpolator(0.5f));
                set.setStartDelay(i * 20);
                set.setDuration(250 + 20 * i);
                set.start();
            }
        }

        /**
         * Does nothing unless this holder owns the open fan. The shared state is cleared first, so
         * another fan can open at once.
         */
        public void hideShareDialog() {
            if (isShareDialogShow && showDialogViewHolder == this) {
                isShareDialogShow = false;
                showDialogViewHolder = null;
                for (int i = 0; i < 5; i++) {
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(shareIcons[i], "scaleX", 1f, 0f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(shareIcons[i], "scaleY", 1f, 0f);
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(shareIcons[i], "alpha", 1f, 0f);

                    int spacing = shareAreaWidth / 5;
                    int translationX = spacing * (3 - i) + (spacing - iconSize + spacing / 2);

                    int translationY = (image.width != 0 ? screenWidth * image.height / image.width : imageContainer.getHeight()) / 2 - iconPadding - iconSize;

                    // Single-value animators start from the current value, so each icon moves from
                    // its open offset to the mirrored offsets while shrinking and fading.
                    ObjectAnimator transInX = ObjectAnimator.ofFloat(shareIcons[i], "translationX", translationX);
                    ObjectAnimator transInY = ObjectAnimator.ofFloat(shareIcons[i], "translationY", -translationY);
                    transInX.setInterpolator(new DecelerateInterpolator());
                    transInY.setInterpolator(new DecelerateInterpolator());

                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(scaleX, scaleY, alpha, transInX, transInY);
                    // Reverse stagger: icon 4 starts at once and icon 0 after 80ms. Durations run
                    // from 330ms for icon 0 down to 250ms for icon 4.
                    set.setStartDelay(80 - i * 20);
                    set.setDuration(250 + 80 - i * 20);
                    set.start();
                    // Icon 0 starts last and runs longest, ending at 80 + 330 = 410ms against
                    // 250ms for icon 4. Its end marks the whole fan as gone, so the container can
                    // be hidden then.
                    if (i == 0) {
                        set.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                layoutShare.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                }
            }
        }

        /**
         * Uses the title as text when there is no lead. It needs detailInfoBean and a bound image.
         */
        private UMShareBean buildShareBean() {
            UMShareBean shareBean = new UMShareBean();
            shareBean.title = detailInfoBean.title;
            if (!TextUtils.isEmpty(detailInfoBean.txtlead)) {
                shareBean.text = detailInfoBean.txtlead;
            } else {
                shareBean.text = detailInfoBean.title;
            }
            shareBean.id = detailInfoBean.id;
            shareBean.targetUrl = detailInfoBean.shareurl;
            shareBean.imageUrl = image.thumb;
            return shareBean;
        }

        /**
         * The enlarge badge closes any fan, restores the full-size box, hides all badges, leaves
         * thumbnail state and loads the source.
         */
        @OnClick(R.id.get_large_flag_bg)
        void onClickLarge() {
            hideShareDialog();
            if (image.width != 0) {
                ViewUtil.setSize(imageContainer
                        , screenWidth, (screenWidth * image.height / image.width));
            }
            getLargeFlagBG.setVisibility(View.GONE);
            getLargeFlag.setVisibility(View.GONE);
            image.isSave = false;
            gifFlag.setVisibility(View.GONE);
            playView.setVisibility(View.GONE);
            ImageLoader.loadImage(imageView, image.src);
            if (playView.getVisibility() == View.VISIBLE) {
                playView.setVisibility(View.GONE);
            }

        }

        /**
         * A tap closes the fan first. What it does next depends on the badges the bind left
         * visible.
         */
        @OnClick(R.id.image)
        void onClickImage() {
            //是否显示过gif的标记，如果显示了点击走以下逻辑
            hideShareDialog();
            // A visible enlarge badge means the row is in thumbnail or preview state. Still images
            // switch to the full source. Animated images load the thumb and stay in thumbnail
            // state, and their box stays at 60% unless the source is cached and the image was not
            // in thumbnail state.
            if (getLargeFlag.getVisibility() == View.VISIBLE) {
                boolean isCached = false;
                try {
                    BinaryResource file = Fresco.getImagePipelineFactory().getMainFileCache()
                            .getResource(new SimpleCacheKey(image.src));
                    if (file != null) {
                        isCached = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (image.width != 0) {
                    //非gif，或原图已缓存且未处于省流状态时显示原图尺寸
                    if (TextUtils.isEmpty(image.gifstatic)
                            || (isCached && !image.isSave)) {
                        ViewUtil.setSize(imageContainer
                                , screenWidth, (screenWidth * image.height / image.width));
                        getLargeFlagBG.setVisibility(View.GONE);
                        getLargeFlag.setVisibility(View.GONE);
                    } else {
                        getLargeFlagBG.setVisibility(View.VISIBLE);
                        ViewUtil.setSize(imageContainer,
                                (int) (screenWidth * 0.6f), (int) (screenWidth * image.height * 0.6f / image.width));
                    }
                }
                gifFlag.setVisibility(View.GONE);
                playView.setVisibility(View.GONE);
                if (TextUtils.isEmpty(image.gifstatic)) {
                    image.isSave = false;
                    ImageLoader.loadImage(imageView, image.src);
                } else {
                    image.isSave = true;
                    ImageLoader.loadImage(imageView, image.thumb);
                }

            } else {
                //非wifi环境点击显示图
                if (playView.getVisibility() == View.VISIBLE) {
                    playView.setVisibility(View.GONE);
                    ImageLoader.loadImage(imageView, image.src);
                } else {
                    // Otherwise the tap opens the photo viewer at this image's index. The
                    // DetailActivity flag blocks a second launch from repeated taps.
                    if (itemView.getContext() instanceof DetailActivity
                            && !((DetailActivity) itemView.getContext()).isDetailsActivityStarted()) {
                        ((DetailActivity) itemView.getContext()).setDetailsActivityStarted(true);
                        UMShareBean shareBeen = ShareHelper.createShareBean(detailInfoBean.title, detailInfoBean.txtlead, detailInfoBean.pic, detailInfoBean.shareurl, detailInfoBean.id);
                        PhotoViewActivity.launch(itemView.getContext(), resource.IMG, position, shareBeen, imageView);

                        // 点击大图次数
                        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                        // picture_position is the index in resource.IMG, not the adapter position.
                        params.put("article_id", detailInfoBean.id);
                        params.put("picture_position", position);
                        Statistic.trackEventWithParams(itemView.getContext(), "click_picture", params);

                    }
                }
            }
        }

        @OnLongClick(R.id.image)
        boolean onImageLongClick() {
            //消费长按事件
            return true;
        }

    }

    class ArticleChoiceViewHolder extends JZViewHolder<String> {
        ArticleChoiceLayout choiceLayout;

        public ArticleChoiceViewHolder(View itemView) {
            super(itemView);
            choiceLayout = (ArticleChoiceLayout) itemView;
            // Reads detailInfoBean in the constructor, so setHeaderInfo must have run before the
            // first vote row is created.
            choiceLayout.setShareUrl(detailInfoBean.shareurl);
        }

        @Override
        public void onBind(String data) {
            bindChoice(data);
        }

        public void bindChoice(String content) {
            Matcher mLinkMatcher = Pattern.compile(DetailAdapter.COMMENT_REG).matcher(content);
            if (mLinkMatcher.find()) {
                String group = mLinkMatcher.group(1);
                String[] split = group.split("#");
                int i = Integer.valueOf(split[1]);
                if (i < resource.VOTE.size()) {
                    // Writes the vote's own index back into the shared model before handing the
                    // vote to the layout.
                    resource.VOTE.get(i).itemPos = i;
                    choiceLayout.setData(resource.VOTE.get(i));
                }
            }
        }
    }

    class VoteGroupViewHolder extends JZViewHolder<String> {
        VoteGroupLayout voteGroupLayout;

        public VoteGroupViewHolder(View itemView) {
            super(itemView);
            voteGroupLayout = (VoteGroupLayout) itemView;
            voteGroupLayout.setShareUrl(detailInfoBean.shareurl);

        }

        @Override
        public void onBind(String data) {
            bindVoteGroup(data);
        }

        /**
         * Only the first entry of resource.VOTEGROUP is bound, whatever index the marker carries;
         * the marker only needs to be present.
         */
        public void bindVoteGroup(String content) {
            Matcher mLinkMatcher = Pattern.compile(DetailAdapter.COMMENT_REG).matcher(content);
            if (mLinkMatcher.find()) {
                voteGroupLayout.setGroupData(resource.VOTEGROUP.get(0));
            }
        }
    }

    class CenterTitleViewHolder extends JZViewHolder<String> {

        @BindView(R.id.center_title)
        TextView tvCenter;

        public CenterTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(String data) {
            bindCenterTitle(data);
        }

        /**
         * Only the first marker counts. An out-of-range index leaves the previous title.
         */
        public void bindCenterTitle(String content) {
            Matcher mLinkMatcher = Pattern.compile(DetailAdapter.COMMENT_REG).matcher(content);
            if (mLinkMatcher.find()) {
                String group = mLinkMatcher.group(1);
                String[] split = group.split("#");
                int i = Integer.valueOf(split[1]);
                if (i < resource.CENTERTITLE.size()) {
                    tvCenter.setText(resource.CENTERTITLE.get(i).content);
                }
            }
        }

    }

    class LinkCardViewHolder extends JZViewHolder<String> {
        @BindView(R.id.text)
        TextView textView;
        @BindView(R.id.pic)
        SimpleDraweeView picView;
        LinkCard linkCard;

        public LinkCardViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(String data) {
            bindLinkCard(data);
        }

        /**
         * Type 4 cards are text-only links rendered as an anchor around the title. All other types
         * show the picture and the plain title.
         */
        public void bindLinkCard(String data) {
            super.onBind(data);
            Matcher mLinkMatcher = Pattern.compile(DetailAdapter.COMMENT_REG).matcher(data);
            if (mLinkMatcher.find()) {
                String group = mLinkMatcher.group(1);
                String[] split = group.split("#");
                int i = Integer.valueOf(split[1]);
                if (i<resource.HREFCARD.size()){
                    linkCard = resource.HREFCARD.get(i);
                    if (linkCard.type == 4) {
                        picView.setVisibility(View.GONE);
                        textView.setText(Html.fromHtml("<a href='" + linkCard.urlroute + "'>" + linkCard.title + "</a>"));
                    } else {
                        picView.setVisibility(View.VISIBLE);
                        textView.setText(linkCard.title);
                        ImageLoader.loadImage(picView, linkCard.img);
                    }
                }
            }
        }

        /**
         * A route URL wins over the type. Without one, types 0 to 3 open an article, special
         * report, live or picture-live screen, and other types do nothing.
         */
        @Override
        public void onNoDoubleCLick(View view) {
            super.onNoDoubleCLick(view);
            if (linkCard == null) return;
            if (!TextUtils.isEmpty(linkCard.urlroute)) {
                CommonUtils.openUrl(itemView.getContext(), linkCard.urlroute);
            } else if (linkCard.type == 0) {
                DetailActivity.launch(itemView.getContext(), linkCard.id, linkCard.type, view);
            } else if (linkCard.type == 1) {
                SpecialReportActivity.launch(itemView.getContext(), linkCard.id);
            } else if (linkCard.type == 2) {
                LiveActivity.launch(itemView.getContext(), linkCard.id, view);
            } else if (linkCard.type == 3) {
                PicLiveActivity.launch(itemView.getContext(), linkCard.id);
            }
        }
    }

    class AudioViewHolder extends JZViewHolder<String> {
        @BindView(R.id.audio_view)
        AudioView audioView;

        public AudioViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(String data) {
            bindBase(data);
        }

        public void bindBase(String content) {
            super.onBind(content);
        }

        /**
         * Skips setData for the position held in AudioView.currentPosition, so rebinding that
         * position leaves its view's data as it is. The cover image is the article image when
         * there is one.
         */
        public void bindAudio(String content, int postion) {

            Matcher mLinkMatcher = Pattern.compile(DetailAdapter.COMMENT_REG).matcher(content);
            while (mLinkMatcher.find()) {
                String group = mLinkMatcher.group(1);
                Logger.debug("正则匹配", group);
                String[] split = group.split("#");
                int i = Integer.valueOf(split[1]);
                if (resource.AUDIO != null && i < resource.AUDIO.size()) {
                    Media audio = resource.AUDIO.get(i);
                    if (audio != null && postion != AudioView.currentPosition) {
                        if (detailInfoBean != null && !TextUtils.isEmpty(detailInfoBean.img)) {
                            audioView.setData(audio.url, detailInfoBean.img, postion);
                        } else {
                            audioView.setData(audio.url, null, postion);
                        }
                    }
                }
            }
        }
    }

    //文章头部信息
    class TitleViewHolder extends JZViewHolder<String> {
        @BindView(R.id.title)
        TextView titleView;
        @BindView(R.id.read_num)
        TextView readNum;
        @BindView(R.id.avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.name)
        TextView nameView;
        @BindView(R.id.content)
        TextView videoText;
        @BindView(R.id.author_info)
        LinearLayout authorInfo;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(String data) {
            bindTitle(data);
        }

        /**
         * KOL articles show only the publish time and no avatar. Others show the author's avatar,
         * name and time when an author is present. readnum needs infoBean and its article to be
         * set.
         */
        public void bindTitle(String data) {
            if (detailInfoBean == null) {
                return;
            }
            if (detailInfoBean.iskol) {
                nameView.setText(detailInfoBean.publish_time);
                avatar.setVisibility(View.GONE);
            } else {
                if (detailInfoBean.author != null) {
                    avatar.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(avatar, detailInfoBean.author.pic);
                    nameView.setText(detailInfoBean.author.name + "  /  " + detailInfoBean.publish_time);
                }
            }
            titleView.setText(detailInfoBean.title);
            readNum.setText(String.valueOf(infoBean.article.readnum));
            // Video articles also show the lead text in the content view.
            if (detailInfoBean.video != null) {
                videoText.setVisibility(View.VISIBLE);
                videoText.setText(detailInfoBean.txtlead);
            }
        }

        /**
         * Logs the author's id under the key article_id, then opens the author's tag list.
         */
        @OnClick(R.id.author_info)
        void onClickUserInfo() {
            if (detailInfoBean == null || detailInfoBean.author == null) return;
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("article_id", detailInfoBean.author.id);
            Statistic.trackEventWithParams(itemView.getContext(),"at",params);
            TagListActivity.launch(itemView.getContext(),
                    TagListActivity.TYPE_KOL,
                    detailInfoBean.author.id,
                    detailInfoBean.author.name
            );
        }
    }

    class ShareViewHolder extends JZViewHolder<String> {
        ShareView shareView;

        public ShareViewHolder(View itemView) {
            super(itemView);
            shareView = (ShareView) itemView;
        }

        @Override
        public void onBind(String data) {
            bindShare(data);
        }

        /**
         * Builds the share data from the header info. Nothing is set when header info is absent.
         */
        public void bindShare(String data) {
            if (detailInfoBean != null) {

                UMShareBean shareBean = ShareHelper.createShareBean(detailInfoBean.title,
                        detailInfoBean.txtlead,
                        detailInfoBean.img,
                        detailInfoBean.shareurl,
                        detailInfoBean.id
                );

                shareView.setShareData(shareBean);
            }
        }
    }

    class OtherVideoHolder extends JZViewHolder<String> {
        @BindView(R.id.image)
        SimpleDraweeView imageView;
        String videoUrl;

        public OtherVideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(String data) {
            bindVideo(data);
        }

        /**
         * The last valid marker decides the thumbnail and the URL opened on click.
         */
        public void bindVideo(String content) {
            data = content;
            Matcher mLinkMatcher = Pattern.compile(DetailAdapter.COMMENT_REG).matcher(content);
            while (mLinkMatcher.find()) {
                String group = mLinkMatcher.group(1);
                Logger.debug("正则匹配", group);
                String[] split = group.split("#");
                int i = Integer.valueOf(split[1]);
                if (resource.THIRDVIDEO != null && i < resource.THIRDVIDEO.size()) {
                    Media media = resource.THIRDVIDEO.get(i);
                    if (media != null) {
                        ImageLoader.loadImage(imageView, media.img);
                        videoUrl = media.url;
                    }
                }
            }
        }

        /**
         * Opens the video page in a web view. videoUrl is null if no marker resolved.
         */
        @Override
        public void onNoDoubleCLick(View view) {
            WebViewActivity.launch(itemView.getContext(), videoUrl);
        }
    }

    class HotCommentViewHolder extends JZViewHolder<String> {
        HotCommentView commentView;

        public HotCommentViewHolder(View itemView) {
            super(itemView);
            commentView = (HotCommentView) itemView;
        }

        @Override
        public void onBind(String data) {
            bindComment(data);
        }

        /**
         * The comment view is filled in onCreateViewHolder, so nothing is bound here.
         */
        public void bindComment(String data) {
        }
    }

    //相关推荐
    class RecommendViewHolder extends JZViewHolder<String> {
        RecommendView recommendView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            recommendView = (RecommendView) itemView;
        }

        @Override
        public void onBind(String data) {
            bindRecommend(data);
        }

        /**
         * Passes the recommend-slot ads when present. detailFooterBean.recommend is non-null
         * because getItemCount lists this row only then.
         */
        public void bindRecommend(String data) {
            if (infoBean != null && infoBean.advertise != null &&
                    infoBean.advertise.recommend != null) {
                recommendView.bindData(articleId, detailFooterBean.recommend, infoBean.advertise.recommend);
            } else {
                recommendView.bindData(articleId, detailFooterBean.recommend, null);
            }
        }
    }

    class AttitudeViewHolder extends JZViewHolder<String> implements AttitudeAdapter.AttitudeCheckListener {
        @BindView(R.id.attitude)
        AttitudeView attitudeView;
        @BindView(R.id.num)
        TextView numView;

        int attitudeCount;

        public AttitudeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(String data) {
            bindAttitude(data);
        }

        /**
         * Copies live counts from infoBean onto the footer options by index, then hands them and a
         * share bean to the view. If the lists differ in length or a value is null, the exception
         * is logged and the view keeps its previous state.
         */
        public void bindAttitude(String data) {
            // Kept as the baseline, so check and uncheck can show count + 1 or count. Example: 10
            // stored votes show 11 after the user checks.
            attitudeCount = infoBean.attitude.count;
            numView.setText(attitudeCount + "已投票");
            try {
                for (int i = 0; i < detailFooterBean.attitude.size(); i++) {
                    detailFooterBean.attitude.get(i).number = infoBean.attitude.list.get(i).number;
                }
                UMShareBean shareBean = ShareHelper.createShareBean(detailInfoBean.title,
                        detailInfoBean.txtlead,
                        detailInfoBean.pic,
                        detailInfoBean.shareurl,
                        detailInfoBean.id
                );
                attitudeView.setmCallBack(this);
                attitudeView.updateData(detailFooterBean.attitude, shareBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onChecked() {
            numView.setText((attitudeCount + 1) + "已投票");
            if (attitudeView != null) {
                attitudeView.setCheck(true);
            }

        }

        @Override
        public void onUnchecked() {
            numView.setText(attitudeCount + "已投票");
            if (attitudeView != null) {
                attitudeView.setCheck(false);
            }
        }
    }

    /**
     * Static declaration row whose content is all in the layout.
     */
    class CopyrightViewHolder extends JZViewHolder<String> {
        public CopyrightViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ADViewHolder extends JZViewHolder<Advert.Ad> {
        @BindView(R.id.ad_title)
        TextView title;
        @BindView(R.id.ad_flag)
        ImageView img;
        @BindView(R.id.image)
        SimpleDraweeView simpleDraweeView;

        public ADViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(Advert.Ad ad) {
            bindAd(ad);
        }

        /**
         * Opens the ad route from the inherited data field. It logs a click using the same slot
         * rule as the impression event.
         */
        @Override
        public void onNoDoubleCLick(View view) {
            super.onNoDoubleCLick(view);
            CommonUtils.openUrl(view.getContext(), data.urlroute);
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("article_id", articleId);
            // Layout position 1, right under the title, is reported as slot 0, and any other
            // position as slot 1.
            if (getLayoutPosition() == 1) {
                params.put("position", 0);
            } else {
                params.put("position", 1);
            }
            params.put("ad_id", data.id);
            Statistic.trackEventWithParams(mContext, "c_ad_article", params);
        }

        public void bindAd(Advert.Ad ad) {
            super.onBind(ad);
            // The row right under the title hides the ad title; other positions show it.
            if (getLayoutPosition() == 1) {
                ImageLoader.loadImageWithAspectRatio(simpleDraweeView, ad.pic, ad.width, ad.height);
                title.setVisibility(View.GONE);
            } else {
                ImageLoader.loadImageWithAspectRatio(simpleDraweeView, ad.pic, ad.width, ad.height);
                title.setVisibility(View.VISIBLE);
                title.setText(ad.title);
            }
            img.setVisibility(View.VISIBLE);

            // An impression event is logged on each bind, on top of the counter request sent from
            // onBindViewHolder.
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("article_id", articleId);
            if (getLayoutPosition() == 1) {
                params.put("position", 0);
            } else {
                params.put("position", 1);
            }
            params.put("ad_id", ad.id);
            Statistic.trackEventWithParams(mContext, "pv_ad_article", params);
        }
    }

    /**
     * Returns group 2 of the first match, which is the element body for the paragraph and header
     * patterns, or null when nothing matches. The loop returns on its first pass.
     */
    public String getBodyValue(String data, String pattern) {
        //解析获取标签内文案
        Matcher mLinkMatcher = Pattern.compile(pattern).matcher(data);
        while (mLinkMatcher.find()) {
            return mLinkMatcher.group(2);
        }
        return null;
    }

    /**
     * Resource lists that markers index into. They must be set before body rows bind.
     */
    Detail.Resource resource;
    /**
     * Footer data. Its fields decide which footer rows getItemCount lists.
     */
    Detail.Footer detailFooterBean;
    /**
     * Header data used by the title row, sharing and the vote layouts.
     */
    Detail.Info detailInfoBean;
    /**
     * Dynamic data: read count, comments, attitude counts, ads and videos.
     */
    Info infoBean;

    /**
     * No setter notifies the RecyclerView; the caller refreshes after setting data.
     */
    public void setResource(Detail.Resource mResource) {
        resource = mResource;
    }

    public void setDynamicArticleInfo(Info info) {
        infoBean = info;
    }

    public void setHeaderInfo(Detail.Info info) {
        detailInfoBean = info;
    }

    public void setFooterInfo(Detail.Footer footerInfo) {
        detailFooterBean = footerInfo;
    }

    public void setSaveModel(boolean saveModel) {
        this.saveModel = saveModel;
    }

    /**
     * Adapter-wide so the big-picture toggle appears on one image row only. first_position stays
     * -1 until a non-Wi-Fi image binds.
     */
    private boolean isSetWifiShow = false;
    private int first_position = -1;

    /**
     * Substring tests: any item containing the name matches, which is why getItemViewType tests
     * the longer names first.
     */
    public boolean isImage(String data) {
        return data.contains("IMG");
    }

    public boolean isHeader(String data) {
        return Pattern.compile(DetailAdapter.HEADER_REG).matcher(data).find();
    }

    private boolean isVoteGroup(String data) {
        return data.contains("VOTEGROUP");
    }

    private boolean isVote(String data) {
        return data.contains("VOTE");
    }

    public boolean isVideo(String data) {
        return data.contains("VIDEO");
    }

    public boolean isOtherVideo(String data) {
        return data.contains("THIRDVIDEO");
    }

    public boolean isCenterTitle(String data) {
        return data.contains("CENTERTITLE");
    }

    public boolean isLinkCard(String data) {
        return data.contains("HREFCARD");
    }

    public boolean isTOP_AD(String data) {
        return data.contains("TOP_AD");
    }

    public boolean isBOTTOM_AD(String data) {
        return data.contains("BOTTOM_AD");
    }

    /**
     * Returns 0 for media type 0 and 1 for any other type. It returns -1 when the item lacks AUDIO
     * or no marker resolves to a non-null entry. The first resolvable marker decides.
     */
    public int isAudio(String data) {
        if (data.contains("AUDIO")) {
            Matcher mLinkMatcher = Pattern.compile(DetailAdapter.COMMENT_REG).matcher(data);
            while (mLinkMatcher.find()) {
                String group = mLinkMatcher.group(1);
                String[] split = group.split("#");
                int i = Integer.valueOf(split[1]);
                if (resource.AUDIO != null && i < resource.AUDIO.size()) {
                    Media audio = resource.AUDIO.get(i);
                    if (audio != null) {
                        return audio.type == 0 ? 0 : 1;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Tested after the media checks, so an item naming both LEAD and VIDEO becomes a video row.
     */
    public boolean isLead(String data) {
        return data.contains("LEAD");
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    private boolean isShareDialogShow = false;

    /**
     * Closes whichever image row's fan is open, using the owner recorded in showDialogViewHolder.
     */
    public void dismissDialog() {
        if (isShareDialogShow) {
            if (showDialogViewHolder != null) {
                showDialogViewHolder.hideShareDialog();
            }
        }
    }

}
