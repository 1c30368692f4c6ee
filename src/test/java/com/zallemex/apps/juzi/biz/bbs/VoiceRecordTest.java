/*
 * Tests voice clips in the post editor, which is opened by BBSPostTest.openEditor. record holds
 * the record button by sending a touch down, letting ms of time pass with settle, then sending an
 * up that shares the same down time. A long hold adds a voice item of type 1 after the text item
 * and hides the audio panel; a short hold warns and adds nothing. Playback is checked through the
 * MediaPlayerManager singleton, after ShadowMediaPlayer is given a length for the clip's Uri.
 */
package com.zallemex.apps.juzi.biz.bbs;

import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zallemex.apps.juzi.api.model.BBS;
import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.bbs.adapter.BBSAdapter;
import com.zallemex.apps.juzi.util.MediaPlayerManager;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * L5: in the post editor, holding the record button records a voice clip (AudioRecordView with
 * MediaAudioRecorder); the clip's RecordVoiceView plays it and deletes it.
 */
public class VoiceRecordTest extends AccountScreens {

    @Test
    public void recordsPlaysAndDeletesVoice() {
        final BBSActivity activity = BBSPostTest.openEditor();
        tap(activity, R.id.voice);
        // Tapping voice opens the audio panel that holds the record button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.audio_view).getVisibility());

        record(activity, 1600);

        final RecyclerView list = (RecyclerView) activity.findViewById(android.R.id.list);
        final BBSAdapter adapter = (BBSAdapter) list.getAdapter();
        // The test waits for both the adapter count and the laid-out children to reach 2, so
        // getChildAt(1) below is the voice row.
        await("voice item", () -> adapter.getItemCount() == 2 && list.getChildCount() == 2, 15000);
        BBS voice = adapter.getItem(1);
        assertEquals(1, voice.type);
        // A hold of 1600 ms must give a recorded length of at least 1.
        assertTrue(voice.duraton >= 1);
        assertEquals(View.GONE, activity.findViewById(R.id.audio_view).getVisibility());
        View row = list.getChildAt(1);
        assertTrue(((TextView) row.findViewById(R.id.time)).getText().toString().endsWith("\""));

        // play
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context(), Uri.parse(voice.audioPath)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The media info registered just above gives the shadow player a 3000 ms clip for this
        // Uri, so tapping the row can start playing.
        tap(row.findViewById(R.id.record_container));
        await("playing", () -> MediaPlayerManager.getInstance().isPlaying(), 15000);

        // delete
        tap(row.findViewById(R.id.img_del));
        await("deleted", () -> adapter.getItemCount() == 1, 15000);
        // Deleting the clip while it plays also leaves the player stopped.
        assertTrue(!MediaPlayerManager.getInstance().isPlaying());
    }

    @Test
    public void tooShortVoiceIsDiscarded() {
        final BBSActivity activity = BBSPostTest.openEditor();
        tap(activity, R.id.voice);
        // A hold of 300 ms is too short to keep.
        record(activity, 300);

        // The warning toast, and no voice item: the list keeps only its text item.
        await("warned", () -> ShadowToast.getLatestToast() != null
                && findText(ShadowToast.getLatestToast().getView(), "时间太短") != null, 15000);
        settle(300);
        RecyclerView list = (RecyclerView) activity.findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        // The one remaining item is the type 0 text item, and the audio panel stays open.
        assertEquals(0, ((BBSAdapter) list.getAdapter()).getItem(0).type);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.audio_view).getVisibility());
    }

    /** Holds the record button for ms. */
    private static void record(BBSActivity activity, long ms) {
        View record = activity.findViewById(R.id.audio_record);
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        settle(ms);
        // The up event keeps the down event's down time, so the two form one gesture whose length
        // is the time settled between them.
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }
}
