/*
 * Hosts a live stream screen with a player fragment and a chat fragment for one live id, opened
 * either through launch with a shared-element animation or from a link. onCreate first works out
 * the id. It adds both fragments at once, or, on Lollipop and up when opened without a link, only
 * when the enter transition ends. Until the fragments are added their fields are null, and the
 * forwarding methods skip their calls. EventBus delivers LiveInfoEvent into liveInfo between
 * onCreate and onDestroy.
 */
package com.zallemex.apps.juzi.biz.live;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.zallemex.apps.juzi.SplashActivity;
import com.zallemex.apps.juzi.api.model.VideoLiveInfo;
import com.zallemex.apps.juzi.event.LiveInfoEvent;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.chatgroup.ChatRoomFragment;
import com.zallemex.apps.juzi.biz.live.fragment.KsyPlayerFragment;
import com.zallemex.apps.juziexplore.R;

import de.greenrobot.event.EventBus;

public class LiveActivity extends ToolbarActivity {
	public VideoLiveInfo liveInfo;
	public ChatRoomFragment chatRoomFragment;
	int id;
	KsyPlayerFragment ksyPlayerFragment;
	@BindView(R.id.activity_live)
	public CustomInsetsLinearLayout activity_live;

	/**
	 * context must be a FragmentActivity because of the cast. shareView is shared under the name
	 * "share", which onCreate gives to the root layout so the animation can match the two.
	 */
	public static void launch(Context context, int id,View shareView) {
		Intent intent = new Intent(context, LiveActivity.class);
		intent.putExtra("id", id);
		Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
				(FragmentActivity)context,
				new Pair<View, String>(shareView, "share")).toBundle();
		ActivityCompat.startActivity(context, intent, bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		// The id is resolved in steps, each overriding the one before: intent extra, then link id,
		// then saved state. E.g. extra 5, link id 12 and saved 7 give 7; with no saved state the
		// result is 12.
		id = getIntent().getIntExtra("id", 0);
		getDataString();
		EventBus.getDefault().register(this);
		if (savedInstanceState != null) {
			id = savedInstanceState.getInt("id");
		}
		getFrom();
		if (id==0){
			finish();
		}
		ViewCompat.setTransitionName(activity_live,"share");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
				&& TextUtils.isEmpty(getIntent().getDataString())) {
			getWindow().getSharedElementEnterTransition().addListener(
					new EmptyTransitionListener() {

						@Override
						public void onTransitionStart(Transition transition) {

						}

						@Override
						public void onTransitionEnd(Transition transition) {
							ksyPlayerFragment = KsyPlayerFragment.newInstance(id);
							chatRoomFragment = ChatRoomFragment.newInstance(id);
							add(R.id.live_container, ksyPlayerFragment, "live_fragment");
							add(R.id.chat_container, chatRoomFragment, "chat_fragment");
						}
					});
		} else {
			ksyPlayerFragment = KsyPlayerFragment.newInstance(id);
			chatRoomFragment = ChatRoomFragment.newInstance(id);
			add(R.id.live_container, ksyPlayerFragment, "live_fragment");
			add(R.id.chat_container, chatRoomFragment, "chat_fragment");
		}

	}


	@Override
	public String getBarTitle() {
		return null;
	}

	private void getFrom(){
		String from = getIntent().getStringExtra("from");
		if("notification".equals(from)){
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("id", id);
	}

	/**
	 * Blank implementations, so the anonymous listener in onCreate overrides only the callbacks it
	 * needs.
	 */
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	class EmptyTransitionListener implements Transition.TransitionListener {

		@Override
		public void onTransitionStart(Transition transition) {

		}

		@Override
		public void onTransitionEnd(Transition transition) {

		}

		@Override
		public void onTransitionCancel(Transition transition) {

		}

		@Override
		public void onTransitionPause(Transition transition) {
		}

		@Override
		public void onTransitionResume(Transition transition) {

		}
	}

	@Override
	public void finish() {
		super.finish();
		// If this is the last activity in its task, closing it starts SplashActivity as a launcher
		// entry instead of leaving the task empty.
		if(isTaskRoot()){
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setClass(this, SplashActivity.class);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(intent);
		}
	}

	@Override
	public int getContentView() {
		return R.layout.activity_live;
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Called by EventBus for each posted LiveInfoEvent while registered; a null event leaves
	 * liveInfo as it was.
	 */
	public void onEvent(LiveInfoEvent event){
		if(event!=null){
			liveInfo = event.liveInfo;
		}

	}
	public void addDanmaku(String msg){
		if(ksyPlayerFragment!=null&&ksyPlayerFragment.isAdded()){
			ksyPlayerFragment.addDanmaku(msg);
		}
	}
	/**
	 * Only links whose host is livevideo change the id, which is taken from the id query
	 * parameter. A missing or non-numeric value throws inside the try, is printed, and leaves the
	 * id unchanged.
	 */
	private void getDataString(){
		try {
			String dataString = getIntent().getDataString();
			if(!TextUtils.isEmpty(dataString)){
				Uri uri = Uri.parse(dataString);
				if (uri!=null&&"livevideo".equals(uri.getHost())){
					String qid = uri.getQueryParameter("id");
					id = Integer.valueOf(qid);

				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Back is handled only when the orientation is not portrait or the chat message layout is
		// hidden, and then only by the player fragment. super.onBackPressed is never called, so
		// the activity does not close by itself here.
		if (getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT||chatRoomFragment.isMsgLayoutHidden()){
			if (ksyPlayerFragment != null && ksyPlayerFragment.isAdded()) {
				ksyPlayerFragment.onBackPressed();
			}
		}
	}

	public void sendMsg(String msg){
		if(chatRoomFragment!=null&&chatRoomFragment.isAdded()){
			chatRoomFragment.sendMsg(msg,1);
		}
	}

	public void setOnlineNum(int num){
		if(ksyPlayerFragment!=null&&ksyPlayerFragment.isAdded()){
			ksyPlayerFragment.setOnlineNum(num);
		}
	}

	public void hideInput(){
		if(chatRoomFragment!=null&&chatRoomFragment.isAdded()){
			chatRoomFragment.hideInput();
		}
	}
}
