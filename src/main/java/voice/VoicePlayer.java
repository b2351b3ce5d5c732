/*
 * Plays an audio file through the shared AudioManager and mirrors its state in the UI.
 * playListener receives the playback callbacks. It switches the views and the animator between
 * playing and idle, then forwards each event to the optional VoiceListener. play stores the
 * animated view and flags before starting playback, so showPlaying from onStart uses them. release
 * resets the UI, stops the manager and drops the animated view.
 */
package voice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import audio.AudioManager;
import audio.AudioPlayer;

import com.ansen.shape.AnsenImageView;
import com.zenletec.wd.common.R;
import com.zenletec.wd.common.util.log.KLog;

public class VoicePlayer {
    public interface VoiceListener {
        void onStart();

        void onProgress(int ms);

        void onComplete(String path);

        void onStop();

        void onFinish();
    }

    public VoicePlayer() {
        // With no listener, every forwarding callback skips the listener through its null check.
        this(null);
    }

    public VoicePlayer(VoiceListener listener) {
        this.listener = listener;
    }

    public AudioPlayer.PlaybackListener playListener = new AudioPlayer.PlaybackListener() {

        @Override
        public void onStart() {
            showPlaying();
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        public void onPlayTime(long playTime) {
            KLog.INSTANCE.d("audio ","onPlayTime " + playTime);
            if (listener != null) {
                // Casting long to int keeps the low 32 bits, so times beyond the int range wrap.
                listener.onProgress((int) playTime);
            }
        }

        @Override
        public void onComplete(String path) {
            showIdle();
            if (listener != null) {
                listener.onComplete(path);
            }
        }

        @Override
        public void onStop() {
            showIdle();
            if (listener != null) {
                listener.onStop();
            }
        }

        @Override
        public void onCancel() {
            // Cancel only resets the UI, because VoiceListener has no cancel callback.
            showIdle();
        }

        @Override
        public void onFinish() {
            showIdle();
            if (listener != null) {
                listener.onFinish();
            }
        }

    };

    public VoiceListener listener;
    public SoundAnimator animator;
    /**
     * The animator runs only while this view is non-null, so after release, showPlaying and
     * showIdle skip animation.
     */
    public ImageView animatedView;
    /**
     * idleView and playingView are only read in this class; nothing here assigns them.
     */
    public ImageView idleView;
    public AnsenImageView playingView;
    public boolean right;
    public boolean selected;

    public int idleIcon = R.mipmap.icon_sound_left_3;

    public final void showIdle() {

        // With both views set, the idle state shows playingView and hides idleView; with only
        // idleView, that view gets idleIcon instead.
        if (null != idleView && null != playingView) {
            playingView.setVisibility(View.VISIBLE);
            idleView.setVisibility(View.GONE);
        } else if (null != idleView) {
            idleView.setImageResource(idleIcon);
        }
        if (null != playingView) {
            // playingView's selected state marks playback: it is set true in showPlaying and false
            // here.
            playingView.setSelected(false);
        }
        if (null != animatedView && null != animator) {
            animator.stop();
        }
    }

    public final void showPlaying() {

        if (null != playingView) {
            playingView.setSelected(true);
        }
        if (null != animatedView && null != animator) {
            // SoundAnimator.start stops any earlier run, so repeated start callbacks do not stack
            // timers.
            animator.start(animatedView, right, selected);
        }
    }

    public boolean isPlaying() {
        return AudioManager.getInstance().isPlaying();
    }

    public void release() {
        // showIdle must run before animatedView is cleared, since it stops the animator only while
        // the view is non-null.
        showIdle();
        AudioManager.getInstance().stop();
        animatedView = null;
    }

    /**
     * synchronized serialises play calls on one player. The fields are set before
     * AudioManager.play so that a start callback sees the new view and flags.
     */
    public synchronized void play(Context context, String path, ImageView animatedView, boolean right,boolean selected) {
        if (animator == null) {
            // The animator is created lazily on the first play and reused afterwards; UI calls
            // made before that skip animation.
            animator = new SoundAnimator(listener);
        }
        this.animatedView = animatedView;
        this.right = right;
        this.selected = selected;
        AudioManager.getInstance().play(path, playListener);
    }
}
