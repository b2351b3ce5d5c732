/*
 * Cycles an ImageView through sound-wave frame images every 500 ms. A Timer thread only posts
 * message 1 and advances frameIndex. A Handler applies the frame on the Looper of the thread that
 * built this object, since the no-argument Handler binds to the current thread. The right and
 * selected flags pick the frame set. A frame replaces the image when the view has a drawable, or
 * the background when it does not. start stops any earlier run first, and stop posts message 100
 * to show the resting frame.
 */
package voice;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.zenletec.wd.common.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 水波动画
 */
public class SoundAnimator {
    public ImageView imageView;

    /**
     * When right is set, rightFrames are used; otherwise the left set is used, with white frames
     * only when selected and the view has a drawable.
     */
    public boolean right;
    public boolean selected;

    public int[] leftFrames = {
            R.mipmap.icon_sound_left_1,
            R.mipmap.icon_sound_left_2,
            R.mipmap.icon_sound_left_3,
            R.mipmap.icon_sound_left_4
    };

    public int[] whiteLeftFrames = {
            R.mipmap.icon_sound_left_1_white,
            R.mipmap.icon_sound_left_2_white,
            R.mipmap.icon_sound_left_3_white
    };

    public int[] rightFrames = {
            R.mipmap.icon_sound_right_1,
            R.mipmap.icon_sound_right_2,
            R.mipmap.icon_sound_right_3
    };
    public Timer timer = null;
    public TimerTask timerTask = null;
    /**
     * frameIndex is written on the timer thread and read on the handler thread. Neither start nor
     * stop resets it, so a new run continues from the last index.
     */
    public int frameIndex = 0;// 动画当前帧

    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (null == imageView) {
                return;
            }

            switch (msg.what) {
                case 1:
                    if (null != imageView.getDrawable()) {
                        // frameIndex cycles 0–3 over leftFrames' four entries, so the three-entry
                        // sets wrap with a modulo; for example, index 3 maps to rightFrames[0].
                        imageView.setImageResource(
                                (!right) ?
                                        (selected ? whiteLeftFrames[frameIndex % whiteLeftFrames.length] : leftFrames[frameIndex])
                                        : rightFrames[frameIndex % rightFrames.length]);
                    } else {
                        imageView.setBackgroundResource(
                                (!right) ? leftFrames[frameIndex] : rightFrames[frameIndex % rightFrames.length]);
                    }
                    break;
                // Message 100 resets the view to the third (resting) frame of the current side and
                // drops any frame message still queued.
                case 100:
                    if (null != imageView.getDrawable()) {
                        imageView.setImageResource(
                                (!right) ? (selected ? R.mipmap.icon_sound_left_3_white : R.mipmap.icon_sound_left_3) : R.mipmap.icon_sound_right_3);
                    } else {
                        imageView.setBackgroundResource(
                                (!right) ? R.mipmap.icon_sound_left_3 : R.mipmap.icon_sound_right_3);
                    }
                    removeMessages(1);
                    break;
            }
        }

    };

    public SoundAnimator(VoicePlayer.VoiceListener listener) {}

    public void start(ImageView imageView, boolean right, boolean selected) {
        // Stopping first cancels any running timer, so only one ever posts frames.
        stop();
        this.imageView = imageView;
        this.right = right;
        this.selected = selected;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The handler reads frameIndex when it handles the message, not when the message
                // is sent.
                handler.sendEmptyMessage(1);
                frameIndex = (frameIndex + 1) % leftFrames.length;
            }
        };
        timer = new Timer();
        // The first tick comes immediately, then one every 500 ms; the four left frames make a
        // 2-second cycle.
        timer.schedule(timerTask, 0, 500);
    }

    public void stop() {
        if (null != handler) {
            handler.sendEmptyMessage(100);
        }
        if (null != timerTask) {
            // A cancelled Timer cannot be rescheduled, so both are cleared and start creates fresh
            // ones.
            timerTask.cancel();
            timerTask = null;
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }
}
