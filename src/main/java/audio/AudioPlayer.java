package audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one audio file or URL over Android's MediaPlayer and tells its listener how it goes.
 */
public final class AudioPlayer {

    /**
     * Playback events; onFinish follows every end (complete, stop, cancel, error).
     */
    public interface PlaybackListener {
        void onStart();

        void onPlayTime(long playTime);

        void onComplete(String path);

        void onStop();

        void onCancel();

        void onFinish();
    }

    public static final long TICK_MS = 200;

    public final String path;
    public final PlaybackListener listener;
    /**
     * Posts to the main thread, so ticks run there whichever thread calls start.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaPlayer mediaPlayer;
    public boolean started;

    /**
     * Reports the play time while the clip plays.
     */
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself once release clears mediaPlayer and started.
            if (mediaPlayer != null && started) {
                listener.onPlayTime(mediaPlayer.getCurrentPosition());
                // Every 200 ms; getCurrentPosition gives milliseconds.
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public AudioPlayer(String path, PlaybackListener listener) {
        this.path = path;
        this.listener = listener;
    }

    /**
     * Prepares the clip in the background and starts it once ready; a source that cannot be
     * opened ends at once.
     */
    public void start() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            // Set before onStart, so the listener already sees isPlaying as true.
            started = true;
            listener.onStart();
            handler.post(ticker);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            // Released before the callbacks, so a listener that starts the next clip does not
            // overlap this one's ticker.
            release();
            listener.onComplete(path);
            listener.onFinish();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            release();
            // An error gives only onFinish, with no onStop or onCancel.
            listener.onFinish();
            // True marks the error as handled, so MediaPlayer does not also call the completion
            // listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A path or URL that setDataSource rejects ends here with onFinish and no onStart.
            release();
            listener.onFinish();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && started;
    }

    /**
     * Stops a playing clip, or cancels one still being prepared.
     */
    public void stop() {
        // A second stop, or a stop after completion or error, does nothing and fires no callback.
        if (mediaPlayer == null) {
            return;
        }
        // Read before release, which resets started to false.
        boolean wasStarted = started;
        release();
        if (wasStarted) {
            listener.onStop();
        } else {
            listener.onCancel();
        }
        listener.onFinish();
    }

    public void release() {
        handler.removeCallbacks(ticker);
        started = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
