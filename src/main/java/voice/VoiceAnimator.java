/*
 * Loops an ImageView through fifteen voice frames, one every 100 ms. A Timer thread posts message
 * 1 and advances frameIndex, and a Handler bound to the constructing thread's Looper applies the
 * frame. start always stops the previous run first. stop posts message 100, which shows the first
 * frame and drops queued ticks. A frame becomes the image when the view has a drawable, or the
 * background otherwise.
 */
package voice;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.zenletec.wd.common.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 声音动画
 */
public class VoiceAnimator {

    public ImageView imageView;
    public int[] voiceFrames = {
            R.mipmap.icon_voice_01,
            R.mipmap.icon_voice_02,
            R.mipmap.icon_voice_03,
            R.mipmap.icon_voice_04,
            R.mipmap.icon_voice_05,
            R.mipmap.icon_voice_06,
            R.mipmap.icon_voice_07,
            R.mipmap.icon_voice_08,
            R.mipmap.icon_voice_09,
            R.mipmap.icon_voice_10,
            R.mipmap.icon_voice_11,
            R.mipmap.icon_voice_12,
            R.mipmap.icon_voice_13,
            R.mipmap.icon_voice_14,
            R.mipmap.icon_voice_15
    };
    public Timer timer = null;
    public TimerTask timerTask = null;
    /**
     * frameIndex is shared between the timer thread and the handler thread, and it survives across
     * start/stop.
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
                        // Because the timer keeps frameIndex within voiceFrames.length, the index
                        // needs no modulo here.
                        imageView.setImageResource(voiceFrames[frameIndex]);
                    } else {
                        imageView.setBackgroundResource(voiceFrames[frameIndex]);
                    }
                    break;
                // Message 100 resets the view to the first frame and drops any frame message still
                // queued.
                case 100:
                    if (null != imageView.getDrawable()) {
                        imageView.setImageResource(R.mipmap.icon_voice_01);
                    } else {
                        imageView.setBackgroundResource(R.mipmap.icon_voice_01);
                    }
                    removeMessages(1);
                    break;
            }
        }

    };

    public void start(ImageView imageView) {
        // Calling stop first ensures that at most one timer posts frames for this object.
        stop();
        this.imageView = imageView;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
                // The index wraps to 0 after frame 15, so the animation loops.
                frameIndex = (frameIndex + 1) % voiceFrames.length;
            }
        };
        timer = new Timer();
        // Fifteen frames at 100 ms each give a 1.5-second cycle, starting immediately.
        timer.schedule(timerTask, 0, 100);
    }

    public void stop() {
        if (null != handler) {
            handler.sendEmptyMessage(100);
        }
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        if (null != timer) {
            // Timer.cancel ends the timer thread; start builds a new Timer because a cancelled one
            // cannot be reused.
            timer.cancel();
            timer = null;
        }
    }
}
