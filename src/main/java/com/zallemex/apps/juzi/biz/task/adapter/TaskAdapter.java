/*
 * Renders the task list as rows with optional section headers, and opens a detail dialog, a web
 * page or another app tab when a row is tapped. onBindViewHolder stores the previous row's
 * data_type in a field that all holders share, and bindTask reads it right after to pick the
 * header. Clicks read the holder's bound task and its derived routeType. A dialog's second button
 * either shows the app download dialog or posts a tab change and closes the task screen.
 * setFragmentManager must be called before any row click can show a dialog.
 */
package com.zallemex.apps.juzi.biz.task.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.api.model.Task;
import com.zallemex.apps.juzi.event.TabSelectEvent;
import com.zallemex.apps.juzi.biz.dialog.OrangeDialogFragment;
import com.zallemex.apps.juzi.biz.task.TaskActivity;
import com.zallemex.apps.juzi.biz.web.WebViewActivity;
import com.zallemex.apps.juzi.recycler.AbsRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.widget.DownloadApkDialog;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.stats.Statistic;

import de.greenrobot.event.EventBus;

public class TaskAdapter extends AbsRecyclerAdapter<Task> {

    /**
     * Holds the data_type of the item above the row being bound. bindTask compares each row against it
     * to decide whether a section header is needed.
     */
    private int data_type = 0;
    /**
     * The data_type that marks guessing tasks; such rows get the guessing header and open a web
     * page when tapped.
     */
    private  int vote_type = 2;

    private FragmentManager fragmentManager;
    /**
     * Created on first need and reused for later download prompts; getDlDialog returns it, which
     * is null until the first prompt.
     */
    private DownloadApkDialog dlDialog;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public TaskAdapter(Context context) {
        super(context);
    }

    @Override
    public JZViewHolder<Task> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click code casts this holder's context to TaskActivity, so the list must be hosted
        // in that screen.
        return new TaskViewHolder(View.inflate(parent.getContext(), R.layout.item_user_task, null));
    }

    @Override
    public void onBindViewHolder(JZViewHolder<Task> holder, int position) {
        // Position 0 has no row above, so the row's own type is used; bindTask then shows the
        // normal header there anyway.
        Task data = getItem(position);
        // data_type is set from the row above before binding, so the order of binding does not
        // matter.
        data_type = position > 0 ? getItem(position - 1).data_type : data.data_type;
        holder.onBind(getItem(position));
    }

    class TaskViewHolder extends JZViewHolder {
        @BindView(R.id.head_advance)
        LinearLayout headAdvance;
        @BindView(R.id.head_normal)
        LinearLayout headNormal;
        @BindView(R.id.up_view)
        View upView;
        @BindView(R.id.iv_icon)
        SimpleDraweeView ivIcon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.score)
        TextView score;
        @BindView(R.id.iv_finish)
        ImageView ivFinish;
        @BindView(R.id.head_name)
        TextView tvHeadName;
        private int routeType;
        private CharSequence defaultHeadName;

        @Override
        public void onBind(Object data) {
            bindTask((Task) data);
        }

        public TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read after binding and before any setText, so it holds the layout's own header text,
            // and recycled rows can restore it after showing the guessing title.
            defaultHeadName = tvHeadName.getText();
        }

        public void bindTask(Task task) {
            // Passes the task to the base holder; the click handler reads the bound task back
            // through the inherited data field.
            super.onBind(task);


            // Header choice: the first row always gets the normal header. A row of the same type
            // as the row above gets no header. Type 2 gets the advanced header with the
            // guessing title. Any other change of type gets the advanced header with its layout
            // title.
            if (getAdapterPosition() == 0) {
                upView.setVisibility(View.INVISIBLE);

                headNormal.setVisibility(View.VISIBLE);
                headAdvance.setVisibility(View.GONE);
            } else if (task.data_type == data_type) {
                upView.setVisibility(View.INVISIBLE);
                headNormal.setVisibility(View.GONE);
                headAdvance.setVisibility(View.GONE);
            } else if (task.data_type == vote_type) {
                upView.setVisibility(View.INVISIBLE);
                headNormal.setVisibility(View.GONE);
                headAdvance.setVisibility(View.VISIBLE);
                tvHeadName.setText("竞猜任务");
            }
            else if (task.data_type != data_type) {
                upView.setVisibility(View.INVISIBLE);
                headNormal.setVisibility(View.GONE);
                headAdvance.setVisibility(View.VISIBLE);
                tvHeadName.setText(defaultHeadName);
            } else {
                upView.setVisibility(View.GONE);
                headNormal.setVisibility(View.GONE);
                headAdvance.setVisibility(View.GONE);
            }

            name.setText(task.title);
            // Credits show with a plus sign, so 20 becomes +20.
            score.setText("+" + task.credits );
            routeType = task.route_type;
            // Guessing tasks get the 999 marker, so a tap opens the guess list page instead of a
            // dialog, whatever their route_type.
            if (task.data_type == 2) {
                routeType = 999;
            }
            // Both branches set the icon, score colour, score drawable and finish mark, so
            // recycled rows keep nothing from an earlier task.
            if (task.done) {
                ivIcon.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_task_done));
                score.setTextColor(Color.parseColor("#70939393"));
                score.setCompoundDrawablesWithIntrinsicBounds(null, null, itemView.getContext().getResources().getDrawable(R.drawable.ic_task_score_grey), null);
                ivFinish.setVisibility(View.VISIBLE);
            } else {
                score.setTextColor(Color.parseColor("#fc5f59"));
                ivIcon.setImageURI(Uri.parse(task.icon));
                score.setCompoundDrawablesWithIntrinsicBounds(null, null, itemView.getContext().getResources().getDrawable(R.drawable.ic_task_score_orange), null);

                ivFinish.setVisibility(View.GONE);
            }
        }

        @Override
        public void onNoDoubleCLick(View v) {
            super.onNoDoubleCLick(v);

            // Logged on every tap before the route is chosen, with the task's desc_title as label.
            Statistic.trackEventWithLabel(itemView.getContext(), "click_task_center_task", ((Task) data).desc_title);

            OrangeDialogFragment dialog = null;
            // Uses the derived routeType, while the checks below read the task's own route_type.
            if (routeType == 999) {
                String url = "/event/more/olympic_guess_list.html";
                WebViewActivity.launch(itemView.getContext(), url);
                return;
            } else if (((Task) data).route_type == 0 && !TextUtils.isEmpty(((Task) data).desc_title) && !TextUtils.isEmpty(((Task) data).desc)) {
                dialog = OrangeDialogFragment.newInstance(((Task) data).desc_title, ((Task) data).desc, "知道了");
            } else if (!((Task) data).done && !TextUtils.isEmpty(((Task) data).desc_title) && !TextUtils.isEmpty(((Task) data).desc)) {
                dialog = OrangeDialogFragment.newInstance(((Task) data).desc_title, ((Task) data).desc, "知道了", "去完成");
                dialog.setOnClickListener(new OrangeDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Logged for either button, before which is checked.
                        Statistic.trackEvent(itemView.getContext(), "click_task_center_task_todo");
                        if (which == 1) {
                            // route type 4 offers the app download instead of switching tabs
                            if (routeType == 4) {
                                showDLDialog();
                                return;
                            }


                            // Route type 1, 2 or 3 maps to tab index 0, 1 or 2. Anything else,
                            // such as 0 giving -1 or 5 giving 4, falls back to tab 0.
                            int index = routeType - 1;
                            if (index < 0 || index > 3) {
                                index = 0;
                            }

                            // Posts the tab change, then closes the task screen; if the context is
                            // not a TaskActivity, the cast throws.
                            EventBus.getDefault().post(new TabSelectEvent(index));
                            ((TaskActivity) itemView.getContext()).finish();
                        }

                        if (routeType == 4 && which == 0) {
                        }
                    }
                });
            }
            // Nothing is shown when no branch built a dialog.
            if (dialog != null) {
                dialog.show(fragmentManager, "task_dialog");
            }
        }
    }

    private void showDLDialog() {
        // Created once and reused; the context is set again on each call.
        if (dlDialog == null) {
            dlDialog = DownloadApkDialog.newInstance();
        }
        dlDialog.setContext(getContext());
        // Uses the task screen's platform fragment manager, not the one passed to
        // setFragmentManager, so getContext must return a TaskActivity.
        dlDialog.show(((TaskActivity) getContext()).getFragmentManager(), "task_download_dialog");
    }

    public DownloadApkDialog getDlDialog() {
        return dlDialog;
    }
}
