// Stands in for com.ksyun.media.player.KSYTextureView: a plain video view that decodes nothing. It keeps the
// player's states (source, prepared on the main thread, playing, reset, released); looping, volume and scaling
// have nothing to act on.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.FileDescriptor;
import java.io.IOException;

public class KSYTextureView extends View implements IMediaPlayer {
    public static final int MEDIA_ERROR_UNKNOWN = 1;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public OnPreparedListener onPreparedListener;
    public OnErrorListener onErrorListener;
    public Object dataSource;
    public boolean playing;

    public KSYTextureView(Context context) {
        this(context, null);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These three setters are empty in this stub, so looping, volume and scaling mode change
     * nothing, unlike the KSY player, which applies each to its playback.
     */
    public void setLooping(boolean looping) {
    }

    public void setVolume(float left, float right) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Only keeps the descriptor; offset and length are ignored here, while the KSY player plays
     * just that byte range.
     */
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException {
        dataSource = fd;
    }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
    }

    /**
     * Reports prepared on the main thread, or an error when no source was set.
     */
    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (dataSource == null) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(KSYTextureView.this, MEDIA_ERROR_UNKNOWN, 0);
                    }
                } else if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(KSYTextureView.this);
                }
            }
        });
    }

    @Override
    public void start() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        playing = false;
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        dataSource = null;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onErrorListener = null;
    }
}
