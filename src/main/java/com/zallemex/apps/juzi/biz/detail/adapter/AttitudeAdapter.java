/*
 * Shows a list of attitude options, each with a picture, a name, a vote count and a vertical bar
 * whose height grows with the count, and lets the user check one of them. setData scales the bars
 * from the largest count, and onBind sizes each bar and records which holder is checked. A click
 * on a row first runs any other checked row's own click path, then toggles this row, animating the
 * bar and telling the listener. Checking one of four named attitudes in the first three positions
 * opens a share dialog with a randomly picked title, at most once per name for each adapter.
 */
package com.zallemex.apps.juzi.biz.detail.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.zallemex.apps.juzi.biz.detail.fragment.AttitudeShareDialog;
import com.zallemex.apps.juzi.biz.detail.model.Attitude;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.recycler.AbsRecyclerAdapter;
import com.zallemex.apps.juzi.util.ViewWrapper;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ViewUtil;
import com.zallemex.framework.util.DoubleClickGuard;
import com.zallemex.library.umeng.model.UMShareBean;

import java.util.List;
import java.util.Random;

public class AttitudeAdapter extends AbsRecyclerAdapter<Attitude> {
    public static final String TAG = AttitudeAdapter.class.getSimpleName();
    /**
     * Adapter position of the last row checked by a click, or -1 after an uncheck; it is 0 before
     * any click.
     */
    public int lastPosition;
    /**
     * Holder now showing the checked item, or null; all holders share it, so a click can reach the
     * other checked row.
     */
    private AttitudeViewHolder viewHolder;
    /**
     * One more than the largest count seen by setData; it only rises and is never reset.
     */
    private int max;
    private int minUpDp; //最小增长的px
    private int px100dp;//最大的px值为100dp
    private AttitudeCheckListener mCallBack;
    private AttitudeShareDialog shareDialog;
    private UMShareBean umShareBean;

    String[] sharetitle1 = {"随手转发，大家一起美美哒！", "如此的美，怎能隐藏？快去分享吧！", "如此美艳的我，让你们都见识见识！"};
    String[] sharetitle2 = {"高智商图文，不分享对不起这流弊！", "除了分享，我竟无法描述此文的流弊之处！", "你如此流弊，我怎么舍得不分享！"};
    String[] sharetitle3 = {"我先笑为敬，友军随后就来。", "哈哈哈！此文治愈了我的“蓝瘦香菇", "都笑了这久了，应该是会分享的吧！"};
    String[] sharetitle4 = {"膝盖给你，我去分享。", "想跟我一样被膜拜吗？拿去分享吧！", "大写的服！我要分享给小伙伴！"};

    /**
     * One flag per share-title set, indexed like the dialog type passed to newInstance; once set,
     * that name's dialog is not offered again by this adapter.
     */
    private boolean[] showShareDialog = new boolean[4];

    public AttitudeAdapter(Context context) {
        super(context);
        px100dp = ScreenUtil.dip2px(context, 100);
    }

    public void setmCallBack(AttitudeCheckListener callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public void setData(List<Attitude> list) {
        // A row bound again hands the same attitudes in once more; they replace the shown ones.
        clear();
        super.setData(list);
        // Example: counts 3 and 9 give max 10; with px100dp at 300, minUpDp is 30, so a count of 9
        // adds 270 px to its bar.
        for (Attitude attitude : list) {
            if (attitude.number >= max) {
                max = attitude.number + 1;
            }
        }
        minUpDp = (int) (px100dp * 1f / max);
        // When max exceeds px100dp the quotient truncates to 0, e.g. 300 / 400 is 0.75 and becomes
        // 0, so each vote still adds at least 1 px.
        if (minUpDp == 0) {
            minUpDp = 1;
        }
    }

    public void setUmShareBean(UMShareBean umShareBean) {
        this.umShareBean = umShareBean;
    }

    @Override
    public JZViewHolder<Attitude> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_attitude, null);
        return new AttitudeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(JZViewHolder<Attitude> holder, int position) {
        holder.onBind(getItem(position));
    }

    public class AttitudeViewHolder extends JZViewHolder<Attitude> implements View.OnClickListener {
        @BindView(R.id.attitude_flag)
        public View flag;
        @BindView(R.id.attitude_number)
        public TextView number;
        @BindView(R.id.attitude_text)
        public TextView text;
        @BindView(R.id.attitude_pic)
        SimpleDraweeView pic;
        int minHeight;
        int maxHeight;
        ViewWrapper viewWrapper;

        /**
         * Picks which of the three share titles to use.
         */
        Random random = new Random();

        public AttitudeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The wrapper lets ObjectAnimator drive flag's height through its "height" property.
            viewWrapper = new ViewWrapper(flag);
        }

        @Override
        public void onBind(Attitude data) {
            super.onBind(data);
            pic.setImageURI(Uri.parse(data.pic2));
            number.setText(String.valueOf(data.number));
            text.setText(data.name);
            // A holder may come back showing another item, so the checked state and the
            // adapter's checked holder follow the item.
            flag.setSelected(data.ischecked);
            if (data.ischecked) {
                viewHolder = this;
            } else if (viewHolder == this) {
                viewHolder = null;
            }

            //flag的高度
            int newHeight;
            // Bars run from 25dp up to a cap of 125dp; with the numbers above and 25dp as 75 px,
            // count 9 gives 75 + 270 = 345 px, while a product past px100dp takes the cap.
            if (data.number * minUpDp > px100dp) {
                newHeight = ScreenUtil.dip2px(itemView.getContext(), 125);
            } else {
                newHeight = ScreenUtil.dip2px(itemView.getContext(), 25) + data.number * minUpDp;
            }

            ViewUtil.setSize(flag,
                    ScreenUtil.dip2px(itemView.getContext(), 30),//flag宽30dp
                    newHeight);

            // The bar's height and one step taller; the click animations move between these, so
            // they reflect the count as of the last bind.
            minHeight = newHeight;
            maxHeight = newHeight + minUpDp;
        }

        @Override
        public void onNoDoubleCLick(View v) {
            if (DoubleClickGuard.isFastClick()) return;
            //同时只能选择一个
            if (viewHolder != null && viewHolder != this) {
                lastPosition = -1;
                // Runs the checked row's own click path; if that call gets past its fast-click
                // guard, its checked item takes the uncheck branch and clears viewHolder before
                // this row is toggled.
                viewHolder.onNoDoubleCLick(viewHolder.itemView);
            }

            Attitude item = null;
            // Guards against no position and positions past the list end. Otherwise item stays null
            // and the click does nothing.
            if (getAdapterPosition() >= 0 && getAdapterPosition() <= getList().size() - 1) {
                item = getItem(getAdapterPosition());
            }

            if (item != null && item.ischecked) {//取消赞同
                item.ischecked = false;
                item.number--;
                flag.setSelected(false);
                number.setText(String.valueOf(item.number));
                // Shrinks the bar from one step taller back to its bound height.
                ObjectAnimator oa = ObjectAnimator.ofInt(viewWrapper, "height", maxHeight, minHeight);
                oa.start();
                viewHolder = null;
                lastPosition = -1;
                if (mCallBack != null) mCallBack.onUnchecked();
            } else if (item != null) {//成功赞同
                item.ischecked = true;
                item.number++;
                number.setText(String.valueOf(item.number));

                // Grows the bar to one step taller, overshooting by 30 before settling.
                ObjectAnimator oa = ObjectAnimator.ofInt(viewWrapper, "height", minHeight, maxHeight + 30, maxHeight);
                oa.start();
                flag.setSelected(true);
                viewHolder = this;
                lastPosition = getAdapterPosition();
                // The listener hears of the change only after the count, bar and checked holder
                // are updated, and before any share dialog opens.
                if (mCallBack != null) mCallBack.onChecked();

                //弹出分享对话框
                if (getAdapterPosition() < 3 &&
                        ("美die".equals(item.name) ||
                                "流弊".equals(item.name) ||
                                "笑cry".equals(item.name) ||
                                "拜服".equals(item.name))) {
                    // Reached only for rows at positions 0 to 2 whose name is one of the four
                    // share names; index 0 to 2 picks one of the three titles in the matching
                    // array.
                    int index = random.nextInt(3);

                    if ("美die".equals(item.name) && showShareDialog[0] == false) {
                        String title = sharetitle1[index];
                        showShareDialog[0] = true;

                        shareDialog = AttitudeShareDialog.newInstance(0, title, umShareBean);
                        // The row's context must be an AppCompatActivity, or this cast throws
                        // ClassCastException.
                        FragmentManager fm = ((AppCompatActivity) itemView.getContext()).getSupportFragmentManager();
                        // Dialogs that are not DialogFragments show directly; DialogFragments are
                        // shown through VdsAgent with the same manager and tag.
                        if (!(shareDialog instanceof DialogFragment)) {
                            shareDialog.show(fm, "share");
                        } else {
                            VdsAgent.showDialogFragment((DialogFragment) shareDialog, fm, "share");
                        }
                    } else if ("流弊".equals(item.name) && showShareDialog[1] == false) {
                        // Same steps for the second name, with flag 1, the second title set and
                        // dialog type 1.
                        String title = sharetitle2[index];
                        showShareDialog[1] = true;

                        shareDialog = AttitudeShareDialog.newInstance(1, title, umShareBean);
                        FragmentManager fm = ((AppCompatActivity) itemView.getContext()).getSupportFragmentManager();
                        if (!(shareDialog instanceof DialogFragment)) {
                            shareDialog.show(fm, "share");
                        } else {
                            VdsAgent.showDialogFragment((DialogFragment) shareDialog, fm, "share");
                        }
                    } else if ("笑cry".equals(item.name) && showShareDialog[2] == false) {
                        String title = sharetitle3[index];
                        showShareDialog[2] = true;

                        shareDialog = AttitudeShareDialog.newInstance(2, title, umShareBean);
                        FragmentManager fm = ((AppCompatActivity) itemView.getContext()).getSupportFragmentManager();
                        if (!(shareDialog instanceof DialogFragment)) {
                            shareDialog.show(fm, "share");
                        } else {
                            VdsAgent.showDialogFragment((DialogFragment) shareDialog, fm, "share");
                        }
                    } else if ("拜服".equals(item.name) && showShareDialog[3] == false) {
                        // Same steps for the fourth name, with flag 3, the fourth title set and
                        // dialog type 3.
                        String title = sharetitle4[index];
                        showShareDialog[3] = true;

                        shareDialog = AttitudeShareDialog.newInstance(3, title, umShareBean);
                        FragmentManager fm = ((AppCompatActivity) itemView.getContext()).getSupportFragmentManager();
                        if (!(shareDialog instanceof DialogFragment)) {
                            shareDialog.show(fm, "share");
                        } else {
                            VdsAgent.showDialogFragment((DialogFragment) shareDialog, fm, "share");
                        }
                    }
                }
            }
        }
    }

    /**
     * Told after a click checks or unchecks an item.
     */
    public interface AttitudeCheckListener {

        void onChecked();

        void onUnchecked();
    }
}
