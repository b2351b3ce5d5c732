/*
 * Gathers playback callbacks into one interface: on top of the click, select and selection-swap
 * events it inherits, an implementer receives play state, progress, seek, buffer, mute, range,
 * rate and size changes, each tagged with the Player or MediaSource it came from.
 */
package app.callback;

import media.MediaSource;
import media.Player;

// 事件监听枢纽
public interface ListenerHub extends CompositeListener, SelectionListener {

    void onPlayStateChanged(Player player, boolean isPlaying);

    void onProgressUpdated(MediaSource mediaPlayer, boolean fromUser, float progress, int currentPosition, int duration, int currentTime);

    void onSeekUpdated(Player player, boolean fromUser, float progress, int currentPosition, int duration, int currentTime);

    void onBufferChanged(Player mediaPlayer, int percent, int extra);

    void onMuteChanged(MediaSource source, boolean isMuted);

    void onRangeChanged(MediaSource mediaPlayer, int startTime, int endTime);

    void onRateChanged(Player player, int oldSpeed, int newSpeed);

    void onSizeChanged(MediaSource mediaPlayer, int width, int high);
}
