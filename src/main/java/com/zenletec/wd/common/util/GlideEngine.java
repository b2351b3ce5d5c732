/*
 * Lazily created singleton that runs Glide loads into an ImageView. Each method first skips the
 * request when the context is an Activity that Util.isActivityUseable rejects, because Glide.with
 * on a destroyed Activity throws. The methods differ only in the request they build: a plain load,
 * an animated GIF from a URL or a resource, a fixed-size centre-cropped grid thumbnail, or a
 * rounded folder cover.
 */
package com.zenletec.wd.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class GlideEngine {

    private static GlideEngine instance = null;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        // Double-checked: the outer test avoids locking once the instance exists, and the inner
        // test stops two threads that both passed the first test from each building an instance.
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        // Contexts that are not Activities, such as the application context, skip the check and
        // load directly.
        if (context instanceof Activity) {
            if (!Util.isActivityUseable((Activity) context)) {
                return;
            }
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        if (context instanceof Activity) {
            if (!Util.isActivityUseable((Activity) context)) {
                return;
            }
        }
        // asGif decodes the data as an animated GIF drawable rather than a static bitmap.
        Glide.with(context)
                .asGif()
                .load(url)
                .into(imageView);
    }

    public void loadAsGifImage(Context context, int resourceId, ImageView imageView) {
        if (context instanceof Activity) {
            if (!Util.isActivityUseable((Activity) context)) {
                return;
            }
        }

        Glide.with(context)
                .asGif()
                .load(resourceId)
                .into(imageView);
    }

    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (context instanceof Activity) {
            if (!Util.isActivityUseable((Activity) context)) {
                return;
            }
        }
        // Decodes at 200x200 pixels and crops the centre to fill, so grid cells share one size
        // whatever the source's aspect ratio.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .into(imageView);
    }

    public void loadFolderImage(Context context, String url, ImageView imageView) {
        if (context instanceof Activity) {
            if (!Util.isActivityUseable((Activity) context)) {
                return;
            }
        }

        // asBitmap is required because the custom target below receives a Bitmap to wrap in a
        // rounded drawable.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(),
                                        resource);
                        roundedBitmapDrawable.setCornerRadius(8.0f);
                        imageView.setImageDrawable(roundedBitmapDrawable);
                    }
                });
    }
}
