/*
 * Feeds a paged RecyclerView list of StarGallery items and shows each item as a thumbnail that
 * opens a photo viewer. setData also builds a parallel list of Img objects from each item's full
 * img value. The click handler passes that list, together with the tapped row's adapter position,
 * so the viewer can page through every image starting at the tapped one. A row loads the sm image,
 * while its transition name is the img value.
 */
package com.zallemex.apps.juzi.biz.stars.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.api.model.StarGallery;
import com.zallemex.apps.juzi.biz.home.model.Img;
import com.zallemex.apps.juzi.biz.photo.PhotoViewActivity;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juziexplore.R;

import java.util.ArrayList;
import java.util.List;

public class StarGalleryAdapter extends AbsPagingRecyclerAdapter<StarGallery> {
    public StarGalleryAdapter(Context context) {
        super(context);
    }

    @Override
    public GalleryHolder onCreateVH(ViewGroup parent, int viewType) {
        return new GalleryHolder(View.inflate(parent.getContext(), R.layout.item_star_gallary, null));
    }

    @Override
    public void onBindVH(JZViewHolder<StarGallery> holder, int position) {
        holder.onBind(getItem(position));
    }
    /**
     * Holds one Img per item, in the same order as getList(), so one adapter position indexes both
     * lists. It is null until setData first runs and is rebuilt only there.
     */
    private ArrayList<Img> imgList;
    @Override
    public void setData(List<StarGallery> list){
        super.setData(list);
        // The first call creates the list; later calls empty it and refill it in place.
        if(imgList == null){
            imgList = new ArrayList<>();
        }else{
            imgList.clear();
        }
        // Iterates getList() instead of the list argument, so it copies whatever the base class
        // kept after super.setData.
        for(StarGallery s : getList()){
            Img img = new Img();
            img.src = s.img;
            imgList.add(img);
        }
    }
    class GalleryHolder extends JZViewHolder<StarGallery> {
        @BindView(R.id.pic)
        SimpleDraweeView pic;
        GalleryHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(final StarGallery gallery) {
            super.onBind(gallery);
            ImageLoader.loadImage(pic,gallery.sm);
            // The shared-element transition name is the item's img value, the same value the
            // viewer receives as src in imgList.
            ViewCompat.setTransitionName(pic,gallery.img);
            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The position is read at click time, not bind time, so it matches the row
                    // shown now. RecyclerView returns -1 while the item is being removed, and such a
                    // tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    PhotoViewActivity.launch(itemView.getContext(), imgList, getAdapterPosition(), null, v);
                }
            });
        }
    }
}
