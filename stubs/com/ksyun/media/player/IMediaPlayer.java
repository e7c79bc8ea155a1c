// Stands in for com.ksyun.media.player.IMediaPlayer: the player a KSYTextureView reports through, with its
// prepared and error listeners.
package com.ksyun.media.player;

public interface IMediaPlayer {
    void start();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
