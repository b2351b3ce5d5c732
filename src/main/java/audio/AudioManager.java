package audio;

/**
 * Plays one clip at a time: a new clip stops the one before it.
 */
public final class AudioManager {

    public static final AudioManager INSTANCE = new AudioManager();

    public AudioPlayer player;

    public static AudioManager getInstance() {
        return INSTANCE;
    }

    public synchronized void play(String url, AudioPlayer.PlaybackListener listener) {
        // Stopping first fires the old clip's onStop or onCancel, then onFinish, before the new
        // clip starts.
        stop();
        player = new AudioPlayer(url, listener);
        player.start();
    }

    public synchronized boolean isPlaying() {
        // A clip that ended by itself stays in player; its own isPlaying is then false.
        return player != null && player.isPlaying();
    }

    public synchronized void stop() {
        if (player != null) {
            AudioPlayer current = player;
            // Cleared before stopping, so a listener that asks isPlaying during the stop callbacks
            // sees false.
            player = null;
            current.stop();
        }
    }
}
