/*
 * As a @GlideModule, this class is picked up by Glide's annotation processor, so the options set
 * in applyOptions become the defaults for every request in the app.
 */
package com.app.mixDWallpaper.ui;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * Configures Glide to decode images as ARGB_8888 by default.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // PREFER lets a decoder fall back to another format; ARGB_8888 uses four bytes per pixel
        // and keeps alpha.
        builder.setDefaultRequestOptions(new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888));
    }
}
