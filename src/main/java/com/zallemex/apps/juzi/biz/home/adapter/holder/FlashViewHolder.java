/*
 * Shows flash headlines one at a time in a TextSwitcher, advancing every three seconds. onBind
 * stores the list, sets the click handler and starts a handler loop. Each message shows the next
 * titled flash and schedules the next message, so the loop runs until release removes the pending
 * message. A click reads the shown flash's id from the tag, opens FlashActivity for it and logs a
 * flash_click event.
 */
package com.zallemex.apps.juzi.biz.home.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.base.SafeHandler;
import com.zallemex.apps.juzi.biz.flash.FlashActivity;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.home.model.Flash;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.util.EventTracker;
import com.zallemex.apps.juziexplore.R;

import java.util.List;

public class FlashViewHolder extends JZViewHolder<Article> {

    @BindView(R.id.text_switcher)
    TextSwitcher textSwitcher;

    private int currentIndex;

    private List<Flash> flashList;

    public FlashViewHolder(Context context) {
        this(View.inflate(context, R.layout.item_feed_flash, null));
    }

    public FlashViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The factory supplies the two single-line, ellipsized TextViews that the switcher
        // alternates between.
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(itemView.getContext());
                tv.setTextSize(15f);
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setTextColor(Color.parseColor("#676869"));
                return tv;
            }
        });
        // New text slides in from the bottom and the old text leaves through the top.
        textSwitcher.setInAnimation(itemView.getContext(), R.anim.slide_in_from_bottom);
        textSwitcher.setOutAnimation(itemView.getContext(), R.anim.slide_out_to_top);
    }

    private SafeHandler handler = new SafeHandler() {
        @Override
        public void onMessage(Message msg) {
            // Wraps the index, e.g. with 3 flashes index 3 goes back to 0.
            if (currentIndex >= flashList.size()) {
                currentIndex = 0;
            }
            Flash flash = flashList.get(currentIndex);

            // A flash without a title is skipped and the previous one stays shown. The tag
            // carries the shown flash's id for the click handler.
            if (textSwitcher != null && flash != null && !TextUtils.isEmpty(flash.title)) {
                textSwitcher.setText(flash.title);
                textSwitcher.setTag(flash.id);
            }
            // The index advances even when a flash was skipped, so an untitled flash does not
            // stall the loop.
            currentIndex++;
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    };

    @Deprecated
    @Override
    public void onBind(Article data) {
        super.onBind(data);
    }

    public void onBind(List<Flash> flashList) {
        // A null or empty list keeps the earlier list and any running loop.
        if (flashList == null || flashList.isEmpty()) {
            return;
        }
        this.flashList = flashList;
        textSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (view.getTag() != null) {
                    // The tag holds the flash id set by the handler, and it is null until the
                    // first titled flash is shown.
                    int id = (int) view.getTag();
                    FlashActivity.launch(view.getContext(), id);
                    EventTracker.getInstance().addParam("flash_id", id).onEvent("flash_click");
                }
            }
        });
        // A rebind restarts the loop instead of adding a second one.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    /**
     * Removing the pending message ends the self-rescheduling loop.
     */
    public void release() {
        if (handler != null) {
            handler.removeMessages(0);
        }
    }
}
