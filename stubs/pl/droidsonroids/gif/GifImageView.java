/*
 * Stand-in for android-gif-drawable's GifImageView, which loads a native library that cannot load
 * on the JVM under Robolectric: a plain ImageView, so a picture set on it shows its first frame.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }
}
