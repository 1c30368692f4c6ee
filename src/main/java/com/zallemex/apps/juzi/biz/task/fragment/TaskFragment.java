/*
 * Loads the task list from the API and merges its three groups into one list for a recycler view.
 * onSuccess tags each limited-time ("advance") task with 1 and each "guess" task with 2. It puts
 * normal tasks first, then advance tasks, then guess tasks into data.list. It pushes the credit
 * score to the hosting activity before passing the data to the base class. TaskDecoration adds
 * side padding to every row, and bottom padding to the last row only.
 */
package com.zallemex.apps.juzi.biz.task.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Task;
import com.zallemex.apps.juzi.biz.task.TaskActivity;
import com.zallemex.apps.juzi.biz.task.adapter.TaskAdapter;
import com.zallemex.apps.juzi.biz.task.model.TaskDataInfo;
import com.zallemex.apps.juzi.recycler.AbsRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.AbsRecyclerViewFragment;
import com.zallemex.framework.util.ScreenUtil;

import java.util.ArrayList;

import retrofit2.Call;

public class TaskFragment extends AbsRecyclerViewFragment<TaskDataInfo> {

    private TaskAdapter adapter;

    public static TaskFragment newInstance() {
        Bundle args = new Bundle();
        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Call createCall() {
        // Requests the task items with the fixed argument 20 on each load.
        return ApiConfig.getApiService().getTaskItems(20);
    }

    @Override
    public void onSuccess(TaskDataInfo data) {
        // 限时任务标记为 1，猜你喜欢标记为 2
        if (data != null) {
            for (int i = 0; data.advance != null && i < data.advance.size(); i++) {
                Task task = data.advance.get(i);
                task.data_type = 1;
            }
            // Creating an empty normal list guarantees that data.list is non-null, so the guess
            // items can still be appended when the server sends no normal group.
            if (data.normal == null) {
                data.normal = new ArrayList<>();
            }
            if (data.normal != null) {
                // The advance tasks are appended after the normal ones, so they come second in the
                // final order, not first.
                if (data.advance != null) data.normal.addAll(data.advance);
                data.list = data.normal;
            }

            if (data.guess != null) {
                for (int i = 0; i < data.guess.size(); i++) {
                    Task task = data.guess.get(i);
                    task.data_type = 2;
                }
                data.list.addAll(data.guess);
            }
        }
        // The host context must be a TaskActivity; this cast throws for any other host.
        if (data != null && data.info != null) {
            ((TaskActivity) mContext).setScore(data.info.credits);
        }

        // Runs last so the base class receives the already merged data.list.
        super.onSuccess(data);
    }

    /**
     * set view decoration
     */

    @Override
    public void onViewCreated(View view, Bundle args) {
        super.onViewCreated(view, args);
        getRecyclerView().addItemDecoration(new TaskDecoration(mContext));
    }

    @Override
    public AbsRecyclerAdapter<Task> createAdapter() {
        adapter = new TaskAdapter(mContext);
        adapter.setFragmentManager(getFragmentManager());
        return adapter;
    }

    class TaskDecoration extends RecyclerView.ItemDecoration {

        int padding;

        public TaskDecoration(Context context) {
            // 10dp converted to pixels once, when the decoration is created.
            padding = ScreenUtil.dip2px(context, 10);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            RecyclerView.ViewHolder vh = parent.getChildViewHolder(view);

            // Only the final adapter position gets bottom padding. With 5 items, position 4 gets
            // (padding, 0, padding, padding) and positions 0 to 3 get no bottom inset.
            if (vh.getAdapterPosition() == parent.getAdapter().getItemCount() - 1) {
                outRect.set(padding, 0, padding, padding);
            } else {
                outRect.set(padding, 0, padding, 0);
            }
        }
    }


}
