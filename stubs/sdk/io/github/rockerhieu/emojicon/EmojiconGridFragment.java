// Replacement for the emojicon library's EmojiconGridFragment (library not served here): its click listener.
package io.github.rockerhieu.emojicon;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * A page of emoji; the host activity hears which one was tapped.
 */
public class EmojiconGridFragment {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
