/*
 * Shows one GIF feed item as a still image that turns into a playing GIF with scrolling bullet
 * comments when the card is tapped. onBind resets the recycled holder, sizes the still image from
 * the GIF's dimensions, and fills the title, the info bar and the ad badge. Every tap goes through
 * cardViewOnClick. The first tap starts the GIF and the bullets and notifies the
 * OnGifPlayListener; later taps while the GIF runs only toggle the bullets. playGif and release
 * work as a pair: release keeps the Fresco controller, so the next play resumes the same
 * animatable instead of loading the GIF again.
 */
package com.zallemex.apps.juzi.biz.home.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.zallemex.apps.juzi.biz.gif.GIFDetailActivity;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.biz.home.event.ArticleSelectEvent;
import com.zallemex.apps.juzi.biz.home.event.DeleteArticleEvent;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.home.widget.ExtraInfoView;
import com.zallemex.apps.juzi.biz.share.ShareGifActivity;
import com.zallemex.apps.juzi.util.ArticleStatUtil;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juzi.widget.BulletLayout;
import com.zallemex.apps.juzi.widget.PercentProgressDrawable;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ViewUtil;
import com.zallemex.library.umeng.model.UMShareBean;

import de.greenrobot.event.EventBus;

public class GIFViewHolder extends AbsItemViewHolder implements ExtraInfoView.Listener {
    @BindView(R.id.info_view)
    ExtraInfoView infoView;
    @BindView(R.id.image)
    SimpleDraweeView imageView;
    @BindView(R.id.gif_view)
    SimpleDraweeView gifImageView;
    @BindView(R.id.news_title)
    TextView titleView;
    @BindView(R.id.type)
    ImageView typeView;
    @BindView(R.id.bullet_layout)
    public BulletLayout bulletLayout;
    @BindView(R.id.ad_view)
    ImageView adView;

    /**
     * Only this constructor fills screenWidth and screenHeight, which measureView needs. The width
     * is the screen width less 24dp converted to pixels.
     */
    public GIFViewHolder(Context context) {
        this(View.inflate(context, R.layout.item_feed_gif, null));
        screenWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 24);
        screenHeight = ScreenUtil.getScreenHeight(context);
    }

    /**
     * Private, so outside code must use the Context constructor, which sets the screen sizes.
     */
    private GIFViewHolder(View view) {
        super(view);
    }

    /**
     * Pixel sizes read once at construction; measureView derives the still image's size from them.
     */
    int screenWidth;
    int screenHeight;

    /**
     * Sets the still image to the full available width and scales its height by the GIF's aspect
     * ratio, capped at four fifths of the screen height. With screenWidth 1008 and a 400x300 GIF,
     * the height is 1008*300/400 = 756, which is used if it is below the cap. A 200x600 GIF gives
     * 3024, which on a 1920px screen is cut to 1536. A zero width or height returns early, because
     * w is a divisor.
     */
    private void measureView(int w, int h) {
        if (w == 0 || h == 0) {
            return;
        }

        int height = screenWidth * h / w;
        int max = screenHeight * 4 / 5;
        if (height > max) {
            ViewUtil.setSize(imageView, screenWidth, max);
        } else {
            ViewUtil.setSize(imageView, screenWidth, height);
        }
    }

    @Override
    public void onBind(Article data) {
        super.onBind(data);
        // Holders are recycled, and playGif fades this image to 0. Reset it, hide the GIF view and
        // drop the previous item's controller and bullets so a new item starts from the still frame.
        imageView.setAlpha(1f);
        gifImageView.setVisibility(View.GONE);
        gifImageView.setController(null);
        if (bulletLayout != null) {
            bulletLayout.stop();
            bulletLayout.getData().clear();
        }

        // 面板图片长宽比例设置
        if (data.gif.width != 0 && data.gif.height != 0) {
            measureView(data.gif.width, data.gif.height);
        }
        ImageLoader.loadImage(imageView, data.gif.pic);
        titleView.setText(data.title);
        ArticleStatUtil.applyReadTextColor(itemView.getContext(), titleView, data.id);
        infoView.bind(data, getNavigationTab());
        // The ad badge and the info bar are set to opposite visibilities, so an ad shows only the
        // badge and any other item shows only the info bar.
        adView.setVisibility(data.isAd ? View.VISIBLE : View.GONE);
        infoView.setVisibility(data.isAd ? View.GONE : View.VISIBLE);
        // Makes the Listener methods overridden below receive the info bar's actions.
        infoView.setOnItemClickListener(this);
    }

    @Override
    public void onComment() {
        // On the home feed the selection is posted with the current tab; on the GIF detail screen
        // the comment panel opens directly; any other host does nothing.
        if (itemView.getContext() instanceof HomeActivity) {
            EventBus.getDefault().post(new ArticleSelectEvent(data, getNavigationTab()));
        } else if (itemView.getContext() instanceof GIFDetailActivity) {
            ((GIFDetailActivity) itemView.getContext()).showComment();
        }
    }

    @OnClick(R.id.my_card_view)
    void cardViewOnClick() {
        // isGIFPlaying is false before the first play and also while the GIF is still loading,
        // because Fresco exposes no animatable until the image is decoded.
        boolean playing = isGIFPlaying(gifImageView);
        if (!playing) {
            playGif();
            startBullet();
            typeView.setVisibility(View.GONE);
            // Notified only on the start branch, not when bullets are toggled.
            if (onHolderListener != null) {
                onHolderListener.onGIFPlay(this);
            }
        } else {
            // While the GIF runs, a tap only pauses or resumes the bullets; the GIF itself keeps
            // playing.
            if (bulletLayout != null) {
                if (bulletLayout.isPlaying()) {
                    bulletLayout.stop();
                } else {
                    startBullet();
                }
            }
        }

        // Marks the article read and recolors the title on every tap, in either branch.
        ArticleStatUtil.setArticleRead(itemView.getContext(), data.id, true);
        ArticleStatUtil.applyReadTextColor(itemView.getContext(), titleView, data.id);
    }

    /**
     * A tap on the card, or the feed's autoplay, starts a GIF that is not playing yet.
     */
    @Override
    public void onNoDoubleCLick(View v) {
        if (!isGIFPlaying(gifImageView)) {
            cardViewOnClick();
        }
    }

    @Override
    public void onDelete() {
        EventBus.getDefault().post(new DeleteArticleEvent(data, getNavigationTab()));
    }

    @Override
    public void onShare() {
        // Nothing happens without GIF data. The cast requires the item view's context to be an
        // Activity.
        if (data.gif != null) {
            UMShareBean mUMShareBean = buildGifShareBean();
            String shareUrl = data.gif.url;
            ShareGifActivity.launch((Activity) itemView.getContext(), shareUrl, mUMShareBean);
        }
    }

    /**
     * The share text falls back to the title when the lead is null or empty; for example, txtlead
     * "" gives text equal to the title. Both thumbnail URLs come from the GIF data and stay unset
     * when it is null.
     */
    private UMShareBean buildGifShareBean() {
        UMShareBean shareBean = new UMShareBean();
        shareBean.title = data.title;
        if (!TextUtils.isEmpty(data.txtlead)) {
            shareBean.text = data.txtlead;
        } else {
            shareBean.text = data.title;
        }
        shareBean.shareUrl = data.shareurl;
        if (data.gif != null) {
            shareBean.imageUrl = data.gif.thumb;
            shareBean.jpgImageUrl = data.gif.thumb_jpg;
        }
        shareBean.id = data.id;
        return shareBean;
    }

    /**
     * Resumes an existing animatable when there is one, as after release. Otherwise, if the GIF
     * URL is non-empty, it builds a new auto-playing controller; with an empty URL only the
     * visibility changes.
     */
    private void playGif() {
        gifImageView.setVisibility(View.VISIBLE);
        typeView.setVisibility(View.GONE);
        if (gifImageView.getController() != null && gifImageView.getController().getAnimatable() != null) {
            gifImageView.getController().getAnimatable().start();
        } else if (!TextUtils.isEmpty(data.gif.url)) {
            Uri uri = Uri.parse(data.gif.url);

            GenericDraweeHierarchy hierarchy2 = gifImageView.getHierarchy();
            // FOCUS_CROP with focus point (0.5, 0) fills the view and keeps the top centre of the
            // GIF when it has to crop.
            hierarchy2.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
            hierarchy2.setActualImageFocusPoint(new PointF(0.5f, 0f));

            // Shows download progress while loading; a zero fade makes the GIF appear at once when
            // it is ready.
            hierarchy2.setProgressBarImage(new PercentProgressDrawable());
            hierarchy2.setFadeDuration(0);
            gifImageView.setHierarchy(hierarchy2);
            // The still image is faded out only when the final GIF image is set, not when loading
            // starts.
            BaseControllerListener controllerListener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String s, Object o, Animatable animatable) {
                    hidePlaceholder(s, (ImageInfo) o, animatable);
                }

                public void hidePlaceholder(String s, ImageInfo o, Animatable animatable) {
                    imageView.animate().alpha(0).start();
                }
            };
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri).setAutoPlayAnimations(true)
                    .setControllerListener(controllerListener)
                    .build();
            gifImageView.setHierarchy(hierarchy2);
            gifImageView.setController(controller);
        }
    }

    /**
     * Reverses playGif and startBullet: still image opaque, type icon back, GIF hidden and
     * stopped, bullets stopped. The controller is kept until the holder is bound to another item,
     * so a later tap resumes the same animatable.
     */
    public void release() {
        imageView.setAlpha(1f);
        typeView.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.GONE);
        stopGIF(gifImageView);
        if (bulletLayout != null) {
            bulletLayout.stop();
        }
    }

    /**
     * Stops the animation when a controller and a decoded animatable exist; otherwise it does
     * nothing, including before the first play.
     */
    private void stopGIF(SimpleDraweeView simpleDraweeView) {
        if (simpleDraweeView.getController() != null) {
            Animatable animatable = simpleDraweeView.getController().getAnimatable();
            if (animatable != null) {
                animatable.stop();
            }
        }
    }

    private boolean isGIFPlaying(SimpleDraweeView simpleDraweeView) {
        if (simpleDraweeView.getController() != null) {
            Animatable animatable = simpleDraweeView.getController().getAnimatable();
            if (animatable != null) {
                return animatable.isRunning();
            }
        }
        return false;
    }

    /**
     * Bullets are fetched once per binding. onBind clears the list, so the first start after
     * binding requests them for the article id, and later starts, once the list has items, only
     * restart playback.
     */
    private void startBullet() {
        if (bulletLayout.getData().size() == 0) {
            bulletLayout.requestBullets(data.id);
        } else {// 已请求过弹幕
            bulletLayout.start();
        }
    }

    /**
     * Callback for a holder that has just started its GIF.
     */
    public interface OnGifPlayListener {
        void onGIFPlay(GIFViewHolder holder);
    }

    /**
     * Holds one listener at most; setOnHolderListener replaces it, and null turns the callback
     * off.
     */
    private OnGifPlayListener onHolderListener;

    public void setOnHolderListener(OnGifPlayListener onHolderListener) {
        this.onHolderListener = onHolderListener;
    }
}
