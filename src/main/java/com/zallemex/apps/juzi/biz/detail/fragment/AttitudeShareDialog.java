/*
 * newInstance packs the mood type, share line and share bean into the fragment's arguments, and
 * onCreate reads them back, so they survive the dialog being recreated. onCreateView shows the
 * mood's picture and the share line, and sends the five share buttons and the close button to one
 * click handler. Each click starts at most one share through ShareHelper and then closes the
 * dialog.
 */
package com.zallemex.apps.juzi.biz.detail.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallemex.apps.juzi.util.ShareHelper;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.umeng.model.UMShareBean;

/**
 * Shown once per mood when the reader picks one of the four named moods: a picture of the mood,
 * a share line and the share platforms for the article.
 */
public class AttitudeShareDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Indexed by type, in the order listed for newInstance: index 0 for 美die through index 3 for
     * 拜服.
     */
    private static final int[] MOOD_PICTURES = {
            R.drawable.ic_attitude_share_0, R.drawable.ic_attitude_share_1,
            R.drawable.ic_attitude_share_2, R.drawable.ic_attitude_share_3};

    private int type;
    private String title;
    private UMShareBean shareBean;

    /**
     * @param type  0 美die, 1 流弊, 2 笑cry, 3 拜服
     * @param title the share line shown in the dialog
     * @param bean  the article to share
     */
    public static AttitudeShareDialog newInstance(int type, String title, UMShareBean bean) {
        AttitudeShareDialog dialog = new AttitudeShareDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("title", title);
        args.putParcelable("bean", bean);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar; theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
        // Without arguments, type stays 0 and title and shareBean stay null.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            title = getArguments().getString("title");
            shareBean = getArguments().getParcelable("bean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_attitude_share, container, false);
        ImageView picture = (ImageView) view.findViewById(R.id.attitude_share_pic);
        // A type outside 0..3 leaves whatever picture the layout sets.
        if (type >= 0 && type < MOOD_PICTURES.length) {
            picture.setImageResource(MOOD_PICTURES[type]);
        }
        ((TextView) view.findViewById(R.id.attitude_share_title)).setText(title);
        view.findViewById(R.id.share_fridens).setOnClickListener(this);
        view.findViewById(R.id.share_wx).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_qzone).setOnClickListener(this);
        view.findViewById(R.id.share_sina).setOnClickListener(this);
        view.findViewById(R.id.btn_dismiss).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        int id = v.getId();
        // With no attached activity or no share data, a share button only closes the dialog.
        if (activity != null && shareBean != null) {
            if (id == R.id.share_fridens) {
                ShareHelper.shareToWeixinCircle(activity, shareBean);
            } else if (id == R.id.share_wx) {
                ShareHelper.shareToWeixin(activity, shareBean);
            } else if (id == R.id.share_qq) {
                ShareHelper.shareToQq(activity, shareBean);
            } else if (id == R.id.share_qzone) {
                ShareHelper.shareToQzone(activity, shareBean);
            } else if (id == R.id.share_sina) {
                ShareHelper.shareToSina(activity, shareBean);
            }
        }
        // Runs for every button, close included; allowing state loss avoids an exception when the
        // tap comes after the activity has saved its state.
        dismissAllowingStateLoss();
    }
}
