package com.zallemex.apps.juzi.biz.idol.adapter.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.StarSignIn;
import com.zallemex.apps.juzi.biz.detail.DetailActivity;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.interact.model.Idol;
import com.zallemex.apps.juzi.biz.stars.StarDetailActivity;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;

/**
 * One idol card (item_idol): header with picture, names, popularity and sign-in, then the latest
 * 动态, 图集, 留言板 and 资讯. A hidden idol (isHide) shows the header only; idol_show_img and
 * idol_show_bg toggle it.
 */
public class IdolViewHolder extends JZViewHolder<Idol> {

    @BindView(R.id.info_pic)
    SimpleDraweeView infoPic;
    @BindView(R.id.idol_name)
    TextView idolName;
    @BindView(R.id.idol_ename)
    TextView idolEname;
    @BindView(R.id.idol_sign)
    ImageView idolSign;
    @BindView(R.id.idol_praise)
    TextView idolPraise;
    @BindView(R.id.idol_social_title)
    LinearLayout idolSocialTitle;
    @BindView(R.id.idol_pic_title)
    LinearLayout idolPicTitle;
    @BindView(R.id.idol_wish_title)
    LinearLayout idolWishTitle;
    @BindView(R.id.idol_info_layout)
    LinearLayout idolInfoLayout;
    @BindView(R.id.idol_social_layout)
    LinearLayout idolSocialLayout;
    @BindView(R.id.idol_pic_layout)
    LinearLayout idolPicLayout;
    @BindView(R.id.idol_wish_layout)
    LinearLayout idolWishLayout;
    @BindView(R.id.idol_news_layout)
    LinearLayout idolNewsLayout;
    @BindView(R.id.idol_show_img)
    ImageView idolShowImg;
    @BindView(R.id.idol_show_bg)
    ImageView idolShowBg;
    @BindView(R.id.idol_shape_line)
    View idolShapeLine;

    /**
     * The list's layout manager: an opened card is scrolled to the top when it can scroll.
     */
    private RecyclerView.LayoutManager layoutManager;

    public IdolViewHolder(ViewGroup parent, RecyclerView.LayoutManager layoutManager) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_idol, parent, false));
        this.layoutManager = layoutManager;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(Idol idol) {
        super.onBind(idol);
        ImageLoader.loadImage(infoPic, idol.bgpic);
        idolName.setText(idol.name);
        idolEname.setText(idol.engname);
        idolPraise.setText("本周人气:" + idol.week_bonus);
        idolSign.setSelected(idol.is_signin);

        boolean hasSocial = !TextUtils.isEmpty(idol.social);
        ((TextView) idolSocialLayout.findViewById(R.id.idol_social_text)).setText(idol.social);
        boolean hasWish = !TextUtils.isEmpty(idol.wish);
        ((TextView) idolWishLayout.findViewById(R.id.idol_wish_text)).setText(idol.wish);

        // Pictures and news are rebuilt on every bind, as the holder is recycled.
        idolPicLayout.removeAllViews();
        if (idol.pics != null) {
            int size = ScreenUtil.dip2px(itemView.getContext(), 80);
            int margin = ScreenUtil.dip2px(itemView.getContext(), 4);
            for (int i = 0; i < idol.pics.size() && i < 3; i++) {
                SimpleDraweeView picView = new SimpleDraweeView(itemView.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = margin;
                idolPicLayout.addView(picView, params);
                ImageLoader.loadImage(picView, idol.pics.get(i));
                picView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StarDetailActivity.launch(itemView.getContext(), data.id, StarDetailActivity.GO_PICS);
                    }
                });
            }
        }
        idolNewsLayout.removeAllViews();
        if (idol.news != null) {
            for (final Article article : idol.news) {
                TextView newsView = (TextView) View.inflate(itemView.getContext(), R.layout.item_idol_news, null);
                newsView.setText(article.title);
                newsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DetailActivity.launch(itemView.getContext(), article.id, 0, v);
                    }
                });
                idolNewsLayout.addView(newsView);
            }
        }

        boolean show = !idol.isHide;
        idolShapeLine.setVisibility(show ? View.VISIBLE : View.GONE);
        idolSocialTitle.setVisibility(show && hasSocial ? View.VISIBLE : View.GONE);
        idolSocialLayout.setVisibility(show && hasSocial ? View.VISIBLE : View.GONE);
        boolean hasPic = idolPicLayout.getChildCount() > 0;
        idolPicTitle.setVisibility(show && hasPic ? View.VISIBLE : View.GONE);
        idolPicLayout.setVisibility(show && hasPic ? View.VISIBLE : View.GONE);
        idolWishTitle.setVisibility(show && hasWish ? View.VISIBLE : View.GONE);
        idolWishLayout.setVisibility(show && hasWish ? View.VISIBLE : View.GONE);
        idolNewsLayout.setVisibility(show && idolNewsLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        // The arrow points up while the card is open.
        idolShowImg.setSelected(show);
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.idol_sign:
                onSign();
                break;
            case R.id.idol_info_layout:
                StarDetailActivity.launch(itemView.getContext(), data.id);
                break;
            case R.id.idol_social_layout:
                StarDetailActivity.launch(itemView.getContext(), data.id, StarDetailActivity.GO_NEWS);
                break;
            case R.id.idol_wish_layout:
                StarDetailActivity.launch(itemView.getContext(), data.id, StarDetailActivity.GO_WISH);
                break;
            case R.id.idol_show_bg:
                onClick();
                break;
            default:
                break;
        }
    }

    /**
     * Opens or hides the card.
     */
    void onClick() {
        data.isHide = !data.isHide;
        onBind(data);
        if (!data.isHide && layoutManager instanceof LinearLayoutManager && getAdapterPosition() >= 0) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(getAdapterPosition(), 0);
        }
    }

    private void onSign() {
        if (!CommonUtils.checkLogin(itemView.getContext())) {
            return;
        }
        if (data.is_signin) {
            ToastUtil.show(itemView.getContext(), "今天已经签到过了");
            return;
        }
        final Idol idol = data;
        ApiConfig.getApiService().praiseStar(idol.id).enqueue(new ResponseCallback<StarSignIn>() {
            @Override
            public void onSuccess(StarSignIn result) {
                ToastUtil.show(itemView.getContext(), "签到成功");
                idol.is_signin = true;
                if (result != null) {
                    idol.week_bonus = result.week_bonus;
                }
                if (data == idol) {
                    idolSign.setSelected(true);
                    idolPraise.setText("本周人气:" + idol.week_bonus);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(itemView.getContext(), msg);
            }
        });
    }
}
