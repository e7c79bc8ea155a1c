// Stands in for pl.droidsonroids.gif.GifImageView: the real view decodes through a native library that
// cannot load under Robolectric, so DeblockingDialog's pointer is a plain ImageView.
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }
}
