package com.zallemex.apps.juzi.jcplayer;

/**
 * Keeps track of the one player that plays at a time.
 */
public class VideoPlayerUtil {

    static JCVideoPlayerStandard currentPlayer;

    static void setCurrent(JCVideoPlayerStandard player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.release();
        }
        currentPlayer = player;
    }

    /**
     * Stops and resets the playing video, if any.
     */
    public static void releaseAllVideos() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }

    /**
     * Gives the back press to the player: a full-screen player leaves full screen and consumes it.
     *
     * @return true when the back press was consumed
     */
    public static boolean backPress() {
        if (currentPlayer != null && currentPlayer.isFullScreen()) {
            currentPlayer.exitFullScreen();
            return true;
        }
        return false;
    }
}
