/*
 * Renders ArrowDrawable into native-mode bitmaps of 90 and 180 pixels and samples pixels to check
 * for a down arrow scaled to its bounds.
 */
package shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.zenletec.wd.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArrowDrawableTest {

    @Test
    public void drawsADownArrowFillingItsBounds() {
        ArrowDrawable arrow = new ArrowDrawable();
        arrow.setColor(Color.RED);
        for (int size : new int[]{90, 180}) {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            arrow.setBounds(0, 0, size, size);
            arrow.draw(new Canvas(bitmap));
            // Red is expected at the top centre, near the bottom centre and at mid-left, while two
            // left-side points stay transparent. At size 90, (45,2), (45,80) and (10,45) are red,
            // and (22,10) and (10,80) are clear.
            assertEquals(Color.RED, bitmap.getPixel(size / 2, 2));
            assertEquals(Color.RED, bitmap.getPixel(size / 2, size * 8 / 9));
            assertEquals(Color.RED, bitmap.getPixel(size / 9, size / 2));
            assertEquals(0, bitmap.getPixel(size / 4, size / 9));
            assertEquals(0, bitmap.getPixel(size / 9, size * 8 / 9));
        }
    }
}
