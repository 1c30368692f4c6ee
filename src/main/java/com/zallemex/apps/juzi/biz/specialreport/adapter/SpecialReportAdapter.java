/*
 * Puts one intro row at position 0 whenever the article list is not empty, followed by the
 * articles in list order. articleAt, sectionOf and sectionStart all shift positions by introCount.
 * Sections are found by walking the article lists of articleTags in order. Sticky headers and key
 * jumps therefore line up with the rows only when the adapter's list is those per-tag lists joined
 * in the same order. A key tap maps the key to a section, turns the section into an adapter
 * position, and passes that position to OnFlowKeyClickListener.
 */
package com.zallemex.apps.juzi.biz.specialreport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.api.model.ArticleTag;
import com.zallemex.apps.juzi.api.model.TopicTag;
import com.zallemex.apps.juzi.biz.detail.DetailActivity;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.recycler.AbsRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juziexplore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Special report list: an intro row (the topic's lead and its tag keys), then the articles of
 * each tag section under a sticky header with the section's name. Tapping a key scrolls to its
 * section; tapping an article opens it.
 */
public class SpecialReportAdapter extends AbsRecyclerAdapter<Article>
        implements StickyRecyclerHeadersAdapter<JZViewHolder> {

    /**
     * View types: the intro row, and every other row as an article.
     */
    private static final int TYPE_INTRO = 0;
    private static final int TYPE_ARTICLE = 1;

    public interface OnFlowKeyClickListener {
        void onFlowKeyClick(int dataPosition);
    }

    /**
     * Receives the adapter position of a section's first article when a key is tapped.
     */
    private OnFlowKeyClickListener onFlowKeyClickListener;
    /**
     * Tag sections, each with a name and its own article list; section lookups and header names
     * come from here.
     */
    private ArrayList<ArticleTag> articleTags;
    private String txtlead;
    /**
     * The keys shown in the intro row, matched to sections by name in sectionForKey.
     */
    private ArrayList<TopicTag> topicTags;

    public SpecialReportAdapter(Context context) {
        super(context);
    }

    public void setOnFlowKeyClickListener(OnFlowKeyClickListener listener) {
        this.onFlowKeyClickListener = listener;
    }

    public void setArticleTags(ArrayList<ArticleTag> articleTags) {
        this.articleTags = articleTags;
    }

    public void setTags(String txtlead, ArrayList<TopicTag> tags) {
        this.txtlead = txtlead;
        this.topicTags = tags;
    }

    private int introCount() {
        // With no articles there is no intro row either, so an empty list shows no rows at all.
        return getList().isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // For example, 5 articles give 6 rows: the intro plus 5 articles.
        return super.getItemCount() + introCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < introCount() ? TYPE_INTRO : TYPE_ARTICLE;
    }

    private Article articleAt(int position) {
        // Removes the intro offset, so position 1 maps to list item 0.
        return getItem(position - introCount());
    }

    /**
     * Index of the tag section an article row belongs to, counting the sections' article lists
     * in order; -1 for the intro row.
     */
    private int sectionOf(int position) {
        // Worked example: sections with 3 and 2 articles, position 4 gives index 3. It is not
        // below 0+3, but it is below 3+2, so the result is section 1. An index past every section
        // also returns -1.
        if (position < introCount() || articleTags == null) {
            return -1;
        }
        int index = position - introCount();
        int start = 0;
        for (int i = 0; i < articleTags.size(); i++) {
            List<Article> list = articleTags.get(i).article;
            int size = list == null ? 0 : list.size();
            if (index < start + size) {
                return i;
            }
            start += size;
        }
        return -1;
    }

    /**
     * Adapter position of the first article of section i.
     */
    private int sectionStart(int section) {
        int start = introCount();
        // Adds up the sizes of the sections before the given one, capped at the last section. For
        // sections of 3 and 2, section 1 starts at 1 + 3 = 4.
        for (int i = 0; i < section && i < articleTags.size(); i++) {
            List<Article> list = articleTags.get(i).article;
            start += list == null ? 0 : list.size();
        }
        return start;
    }

    private int sectionForKey(int keyIndex) {
        if (articleTags == null || articleTags.isEmpty()) {
            return -1;
        }
        // keyIndex comes from the intro loop over topicTags, so it is always a valid index here.
        TopicTag key = topicTags.get(keyIndex);
        for (int i = 0; i < articleTags.size(); i++) {
            if (key.name != null && key.name.equals(articleTags.get(i).name)) {
                return i;
            }
        }
        // With no matching name, the key falls back to the section at the same index, if there is
        // one.
        return keyIndex < articleTags.size() ? keyIndex : -1;
    }

    @Override
    public JZViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_INTRO) {
            return new IntroViewHolder(View.inflate(parent.getContext(), R.layout.item_special_report_intro, null));
        }
        return new ArticleViewHolder(View.inflate(parent.getContext(), R.layout.item_special_report_article, null));
    }

    @Override
    public void onBindViewHolder(JZViewHolder holder, int position) {
        if (holder instanceof IntroViewHolder) {
            ((IntroViewHolder) holder).bindIntro();
        } else {
            ((ArticleViewHolder) holder).onBind(articleAt(position));
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Rows in the same section share an id and therefore one sticky header; the intro row and
        // rows outside every section share -1.
        return sectionOf(position);
    }

    @Override
    public JZViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = View.inflate(parent.getContext(), R.layout.item_special_report_header, null);
        return new JZViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(JZViewHolder holder, int position) {
        int section = sectionOf(position);
        TextView name = (TextView) holder.itemView.findViewById(R.id.section_name);
        // A row outside every section gets a header with no text.
        name.setText(section >= 0 ? articleTags.get(section).name : "");
    }

    class IntroViewHolder extends JZViewHolder<Object> {
        TextView leadView;
        LinearLayout keysLayout;

        IntroViewHolder(View itemView) {
            super(itemView);
            leadView = (TextView) itemView.findViewById(R.id.txt_lead);
            keysLayout = (LinearLayout) itemView.findViewById(R.id.flow_keys);
        }

        void bindIntro() {
            leadView.setVisibility(TextUtils.isEmpty(txtlead) ? View.GONE : View.VISIBLE);
            leadView.setText(txtlead);
            // The holder may be bound more than once, so the old keys are cleared before adding
            // new ones, which avoids duplicates.
            keysLayout.removeAllViews();
            if (topicTags == null) {
                return;
            }
            for (int i = 0; i < topicTags.size(); i++) {
                // A final copy, so each key's listener keeps its own index.
                final int keyIndex = i;
                TextView key = (TextView) View.inflate(itemView.getContext(), R.layout.item_special_report_key, null);
                key.setText(topicTags.get(i).name);
                key.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int section = sectionForKey(keyIndex);
                        if (section >= 0 && onFlowKeyClickListener != null) {
                            // Sends an adapter position that already includes the intro row, not a
                            // list index.
                            onFlowKeyClickListener.onFlowKeyClick(sectionStart(section));
                        }
                    }
                });
                keysLayout.addView(key);
            }
        }
    }

    class ArticleViewHolder extends JZViewHolder<Article> {
        SimpleDraweeView imageView;
        TextView titleView;
        TextView timeView;

        ArticleViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.news_title);
            timeView = (TextView) itemView.findViewById(R.id.publish_time);
        }

        @Override
        public void onBind(Article article) {
            super.onBind(article);
            titleView.setText(article.title);
            timeView.setText(article.publish_time);
            // Hiding the image when there is no picture keeps a reused row from showing the image
            // it had before.
            if (!TextUtils.isEmpty(article.pic)) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(imageView, article.pic);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onNoDoubleCLick(View v) {
            if (data == null) {
                return;
            }
            // A non-empty urlroute wins over opening the detail page by id.
            if (!TextUtils.isEmpty(data.urlroute)) {
                CommonUtils.openUrl(v.getContext(), data.urlroute);
            } else {
                DetailActivity.launch(v.getContext(), data.id);
            }
        }
    }
}
