package com.zallemex.apps.juzi.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment of the app: inflates getContentView() and keeps the host activity in mContext.
 * Subclasses bind their own views.
 */
public abstract class JuziFragment extends Fragment {

    public String TAG = getClass().getSimpleName();

    /**
     * The host activity, set in onAttach.
     */
    public FragmentActivity mContext;

    /**
     * 返回fragment的布局id
     */
    public abstract int getContentView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentView(), container, false);
    }
}
