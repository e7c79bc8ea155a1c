package app.core.common.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

/**
 * Loads pictures from their address into image views, through Glide.
 */
public class ImageLoader {
    public static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    public void display(ImageView view, String url) {
        load(view, url);
    }

    public void loadImage(ImageView view, String url) {
        load(view, url);
    }

    /**
     * Keeps the picture's own size, for chapter pages.
     */
    public void loadOriginal(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).override(Target.SIZE_ORIGINAL).into(view);
    }
}
