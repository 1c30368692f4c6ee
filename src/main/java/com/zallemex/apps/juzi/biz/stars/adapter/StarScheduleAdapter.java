/*
 * Shows a paged list of StarSchedule entries, each row holding a date, a title and a description
 * and styled by the entry's status. Holders are inflated from item_star_schedule and filled in
 * onBindVH through onBind with the item at that position. Because rows are recycled, onBind first
 * restores the date color captured at construction and then lets the status branch override it.
 */
package com.zallemex.apps.juzi.biz.stars.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallemex.apps.juzi.api.model.StarSchedule;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juziexplore.R;

public class StarScheduleAdapter extends AbsPagingRecyclerAdapter<StarSchedule> {

    public StarScheduleAdapter(Context context) {
        super(context);
    }

    @Override
    public ScheduleHolder onCreateVH(ViewGroup parent, int viewType) {
        // View.inflate with a null parent means inflation does not apply the XML root's layout
        // params.
        return new ScheduleHolder(View.inflate(parent.getContext(), R.layout.item_star_schedule, null));
    }

    @Override
    public void onBindVH(JZViewHolder<StarSchedule> holder, int position) {
        holder.onBind(getItem(position));
    }

    public class ScheduleHolder extends JZViewHolder<StarSchedule> {

        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.parent_layout)
        FrameLayout parentLayout;
        @BindView(R.id.icon_over)
        ImageView iconOver;

        /**
         * Date colors as inflated from the layout. They are read once, after binding, so every
         * rebind can return to them.
         */
        private final ColorStateList defaultDateColors;

        ScheduleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultDateColors = date.getTextColors();
        }

        @Override
        public void onBind(StarSchedule schedule) {
            super.onBind(schedule);
            date.setText(schedule.date);
            // Only status 1 changes the date color. Without this reset, a recycled row that once
            // showed status 1 would keep the orange date for any other status.
            date.setTextColor(defaultDateColors);
            content.setText(schedule.title);
            description.setText(schedule.description);
            // Status 1 gives an orange date, a red background and a hidden icon. Status 2 gives a
            // grey background and a hidden icon. Any other value, including 0, gives a grey
            // background with iconOver visible; INVISIBLE keeps the icon's space in the layout.
            if (schedule.status == 1) {
                date.setTextColor(itemView.getContext().getResources().getColor(R.color.orange));
                parentLayout.setBackgroundResource(R.drawable.ic_piclive_item_red_bg);
                iconOver.setVisibility(View.INVISIBLE);
            } else if (schedule.status == 2) {
                parentLayout.setBackgroundResource(R.drawable.ic_piclive_item_grey_bg);
                iconOver.setVisibility(View.INVISIBLE);
            } else {
                parentLayout.setBackgroundResource(R.drawable.ic_piclive_item_grey_bg);
                iconOver.setVisibility(View.VISIBLE);
            }
        }


    }
}
