/*
 * After login, reads the activity's decor view and the latest dialog. It prints the visible texts
 * of both and draws the screen into a bitmap of the same size. The dialog, if it is showing, is
 * drawn on top, centred. The bitmap is then written as PNG. print walks the view tree depth-first
 * and skips invisible subtrees entirely, so only text a user could see is listed.
 */
package com.zenletec.wd;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenletec.wd.common.bean.UserData;
import com.zenletec.wd.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start command (see README): starts the app as a phone would, against the backend stand-in,
 * prints the texts the main screen shows and writes a picture of it to target/screen.png.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.await(() -> UserData.Companion.isLogin());
        View screen = activity.getWindow().getDecorView();
        // getLatestDialog returns null when no dialog was shown, which the showing check below
        // allows for.
        Dialog dialog = ShadowDialog.getLatestDialog();
        print(screen);
        // The bitmap takes the decor view's laid-out size, so setup must have laid the window out,
        // or the size would be zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            print(window);
            // Centring works like this: a 1080×1920 screen with a 900×600 dialog shifts the canvas
            // by (90, 660) before the dialog is drawn.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // FileOutputStream throws if the target directory does not exist under the working
        // directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }

    private static void print(View view) {
        // A GONE or INVISIBLE view ends the walk for its whole subtree, so the texts of hidden
        // children are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are skipped so that no blank lines are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
