/*
 * A push-to-talk button that uses one MediaRecorder per press. A down event starts recording to a
 * new cache file. Moves beyond the cancel threshold switch between send and cancel modes. An up or
 * cancel event stops the recorder. Only an up event outside cancel mode, with a successful stop,
 * hands the duration and file path to the listener; otherwise the file is deleted.
 */
package com.hjq.usedcar.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;
import java.io.IOException;

/**
 *    desc   : 按住录音的按钮：按下开始录音，松开结束并回调录音文件，手指上滑后松开则取消
 */
public class AudioRecorderButton extends AppCompatButton {

    private static final String TAG = AudioRecorderButton.class.getSimpleName();

    /** 上滑超过此距离（px）即为取消 */
    private static final int DISTANCE_Y_CANCEL = 100;

    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private boolean mCancel;
    private AudioFinishRecorderListener mListener;

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts in send mode, whatever the previous gesture ended in.
                mCancel = false;
                startRecord();
                setText("松开 结束");
                break;
            case MotionEvent.ACTION_MOVE:
                // Y is relative to the button top, so only a finger more than 100 px above the
                // button counts as cancel. Moving back down turns sending on again.
                mCancel = event.getY() < -DISTANCE_Y_CANCEL;
                setText(mCancel ? "松开手指，取消发送" : "松开 结束");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A system cancel never sends, even outside cancel mode.
                stopRecord(event.getAction() == MotionEvent.ACTION_UP && !mCancel);
                setText("按住 说话");
                break;
            default:
                break;
        }
        return true;
    }

    private void startRecord() {
        // The timestamp in the name keeps each recording in a separate file.
        mFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFile.getPath());
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "录音启动失败", e);
            // On failure the recorder is released and set to null. The matching stopRecord then
            // returns early and sends nothing.
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * 停止录音，send 为 true 时把时长和文件交给监听器，否则删除文件
     */
    private void stopRecord(boolean send) {
        if (mRecorder == null) {
            return;
        }
        // Duration is measured before stopping. For example, 2350 ms gives 2.35 seconds.
        float seconds = (System.currentTimeMillis() - mStartTime) / 1000f;
        try {
            // stop throws when no valid data was captured, and that case ends in a delete instead
            // of a send.
            mRecorder.stop();
        } catch (RuntimeException e) {
            // 录音太短，没有有效数据
            send = false;
        }
        // Release runs whether or not stop succeeded, and nulling the field marks that no
        // recording is running.
        mRecorder.release();
        mRecorder = null;
        if (send && mListener != null) {
            mListener.onFinish(seconds, mFile.getPath());
        } else {
            mFile.delete();
        }
    }

    /**
     * 录音完成回调
     */
    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }
}
