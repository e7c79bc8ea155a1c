/*
 * Bridges the banner library's loader to the app's own ImageLoader, so banner pages load the same
 * way as other pictures.
 */
package com.ixronix.prophecy.model;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Fills the banner's pages from their picture addresses.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner path must be a String; any other object makes this cast throw.
        app.core.common.util.ImageLoader.getInstance().load(imageView, (String) path);
    }
}
