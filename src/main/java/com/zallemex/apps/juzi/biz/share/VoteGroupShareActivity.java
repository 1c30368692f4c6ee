/*
 * Shows a vote result card with an optional title, an optional scrollable result text and the
 * article's picture, plus five buttons that share that article. Callers start it with launch,
 * which puts the article, title and result into intent extras under the keys onCreate reads back.
 * If no article arrives the activity finishes at once; otherwise setData fills the views. Each
 * share handler builds a new share bean from the same article through createUMShareBean and passes
 * it to a different ShareHelper target.
 */
package com.zallemex.apps.juzi.biz.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.r0adkll.slidr.model.SlidrPosition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juzi.util.ShareHelper;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.umeng.model.UMShareBean;

public class VoteGroupShareActivity extends ToolbarActivity {
    /**
     * Holds the article from the "bean" extra. It is non-null whenever setData has run, and the
     * share handlers rely on that.
     */
    Article bean;
    String result;
    String title;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.drawee_view)
    SimpleDraweeView draweeView;

    /**
     * The context must be a FragmentActivity: the transition override after startActivity casts
     * it, so any other context throws ClassCastException after the activity has already been
     * started.
     */
    public static void launch(Context context, Article article, String title, String result) {
        Intent intent = new Intent(context, VoteGroupShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", article);
        bundle.putString("result", result);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((FragmentActivity) context).overridePendingTransition(R.anim.anim_lvup_scale, R.anim.retain);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bean = bundle.getParcelable("bean");
            result = bundle.getString("result");
            title = bundle.getString("title");
        }
        // This covers both missing extras and a bundle without "bean". Finishing here keeps
        // setData and createUMShareBean from dereferencing a null article.
        if (bean == null) {
            finish();
        } else {
            setData();
        }
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public SlidrPosition getSlidrPosition() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_vote_result;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either value hides the view with GONE and
     * the layout collapses instead of leaving a blank row.
     */
    private void setData() {
        if (!TextUtils.isEmpty(result)) {
            tvResult.setVisibility(View.VISIBLE);
            tvResult.setText(result);
        } else {
            tvResult.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // Lets a long result scroll inside its own TextView. It is set even when the view is
        // hidden.
        tvResult.setMovementMethod(new ScrollingMovementMethod());
        ImageLoader.loadImage(draweeView, bean.pic);
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored; the screen is closed through the dismiss button.
    }

    @OnClick(R.id.btn_dismiss)
    void onDismiss() {
        finish();
    }

    /**
     * Reads the article's fields fresh on every call, so each share gets the current title, lead,
     * picture, URL and id.
     */
    public UMShareBean createUMShareBean() {
      return ShareHelper.createShareBean(bean.title, bean.txtlead, bean.pic, bean.shareurl, bean.id);
    }

    /**
     * The five share handlers differ only in the ShareHelper method they call. Each is wired to
     * its button id by the matching binding class.
     */
    @OnClick(R.id.share_fridens)
    void onShareWxCircle(){
        ShareHelper.shareToWeixinCircle(mContext, createUMShareBean());
    }

    @OnClick(R.id.share_wx)
    void onShareWx(){
        ShareHelper.shareToWeixin(mContext, createUMShareBean());
    }

    @OnClick(R.id.share_sina)
    void onShareSina(){
        ShareHelper.shareToSina(mContext, createUMShareBean());
    }

    @OnClick(R.id.share_qzone)
    void onShareQZone(){
        ShareHelper.shareToQzone(mContext, createUMShareBean());
    }

    @OnClick(R.id.share_qq)
    void onShareQQ(){
        ShareHelper.shareToQq(mContext, createUMShareBean());
    }
}
