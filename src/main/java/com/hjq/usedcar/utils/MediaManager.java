/*
 * Plays voice clips through one shared MediaPlayer. Each new clip resets and reuses the player, so
 * a new call stops the previous clip. The pause flag records only pauses made by pause(), so
 * resume restarts only after such a pause. release frees the player, and the next playSound
 * creates a new one.
 */
package com.hjq.usedcar.utils;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 *    desc   : 语音消息播放：同一时间只播放一条，随界面暂停、恢复和释放
 */
public final class MediaManager {

    private static MediaPlayer sMediaPlayer;
    private static boolean sPause;

    /**
     * 播放本地文件或网络地址的语音，播放完成时回调 listener
     */
    public static void playSound(String filePath, MediaPlayer.OnCompletionListener listener) {
        if (sMediaPlayer == null) {
            sMediaPlayer = new MediaPlayer();
        } else {
            sMediaPlayer.reset();
        }
        try {
            sMediaPlayer.setOnCompletionListener(listener);
            sMediaPlayer.setDataSource(filePath);
            // prepare is synchronous, so for a network address it blocks the calling thread until
            // enough data is ready.
            sMediaPlayer.prepare();
            sMediaPlayer.start();
            sPause = false;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void pause() {
        if (sMediaPlayer != null && sMediaPlayer.isPlaying()) {
            sMediaPlayer.pause();
            sPause = true;
        }
    }

    public static void resume() {
        if (sMediaPlayer != null && sPause) {
            sMediaPlayer.start();
            sPause = false;
        }
    }

    public static void release() {
        if (sMediaPlayer != null) {
            sMediaPlayer.release();
            // Nulling the field makes later pause and resume calls do nothing until playSound
            // creates a new player.
            sMediaPlayer = null;
        }
    }
}
