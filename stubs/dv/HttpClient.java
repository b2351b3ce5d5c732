package dv;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ha.HttpErrorType;
import ha.ParamSigner;

/**
 * Stand-in for the Youdao SDK's HTTP helper, named dv.HttpClient in the held OcrTranslateHelper
 * (the SDK is not served). Youdao's server cannot be reached, so the photo translation service is
 * answered in process, on a background thread: the signed form is checked, the image decoded, and
 * each band of rows holding non-background pixels becomes one text region. The rendered image is
 * the photo with each region's box filled in a light colour and its translation drawn into it.
 */
public class HttpClient {

    public interface HttpCallback {
        void onResult(String result);

        void onError(HttpErrorType type);
    }

    public static void request(final String url, final Map<String, String> params, final HttpCallback callback,
                               final int timeoutMs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                if (!url.endsWith("/ocrtransopenapi")) {
                    callback.onError(HttpErrorType.NOT_FOUND);
                    return;
                }
                String reply = answer(params);
                if (System.currentTimeMillis() - start > timeoutMs) {
                    callback.onError(HttpErrorType.TIMEOUT);
                } else {
                    callback.onResult(reply);
                }
            }
        }, "yd-ocr").start();
    }

    /**
     * The service's reply: errorCode 202 for a bad signature, 5006 for no image, 5005 for an
     * undecodable one; otherwise 0 with resRegions (context and tranContent per region) and the
     * rendered image as base64 JPEG in renderImage.
     */
    private static String answer(Map<String, String> params) {
        try {
            JSONObject reply = new JSONObject();
            String form = ParamSigner.verify(params.get("s"), params.get("et"));
            if (form == null) {
                return reply.put("errorCode", "202").toString();
            }
            Uri query = Uri.parse("?" + form);
            byte[] image = Base64.decode(query.getQueryParameter("q"), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            if (image.length == 0 || bitmap == null) {
                return reply.put("errorCode", image.length == 0 ? "5006" : "5005").toString();
            }
            String to = query.getQueryParameter("to");
            JSONArray regions = new JSONArray();
            Bitmap rendered = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(rendered);
            Paint fill = new Paint();
            fill.setColor(Color.rgb(0xFF, 0xF8, 0xE1));
            Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
            ink.setColor(Color.rgb(0x21, 0x21, 0x21));
            for (int[] box : findRegions(bitmap)) {
                String text = "区域" + (regions.length() + 1) + " (" + box[0] + "," + box[1] + "," + box[2] + "×" + box[3] + ")";
                String translation = "[" + to + "] " + text;
                regions.put(new JSONObject().put("context", text).put("tranContent", translation));
                Rect area = new Rect(box[0], box[1], box[0] + box[2], box[1] + box[3]);
                canvas.save();
                canvas.clipRect(area);
                canvas.drawRect(area, fill);
                ink.setTextSize(box[3] * 0.8f);
                canvas.drawText(translation, box[0], box[1] + box[3] - ink.descent(), ink);
                canvas.restore();
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            rendered.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            return reply.put("errorCode", "0").put("lanFrom", query.getQueryParameter("from")).put("lanTo", to)
                    .put("resRegions", regions).put("renderImage", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Boxes {x, y, w, h} of the bands of rows that hold a pixel whose brightness differs from the
     * top-left pixel's. A bitmap whose pixels all read 0 has no pixel data to look at (as under
     * Robolectric's legacy graphics): it is one region.
     */
    private static List<int[]> findRegions(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int background = brightness(bitmap.getPixel(0, 0));
        int[] row = new int[w];
        boolean anyPixel = false;
        int top = -1, left = w, right = -1;
        List<int[]> boxes = new ArrayList<>();
        for (int y = 0; y <= h; y++) {
            boolean ink = false;
            if (y < h) {
                bitmap.getPixels(row, 0, w, 0, y, w, 1);
                for (int x = 0; x < w; x++) {
                    anyPixel |= row[x] != 0;
                    if (Math.abs(brightness(row[x]) - background) > 64) {
                        ink = true;
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                    }
                }
            }
            if (ink && top < 0) {
                top = y;
            } else if (!ink && top >= 0) {
                boxes.add(new int[]{left, top, right - left + 1, y - top});
                top = -1;
                left = w;
                right = -1;
            }
        }
        if (!anyPixel) {
            boxes.add(new int[]{0, 0, w, h});
        }
        return boxes;
    }

    private static int brightness(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }
}
