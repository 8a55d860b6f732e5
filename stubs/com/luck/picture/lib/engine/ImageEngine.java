// Stand-in for the video chooser library's thumbnail loader interface.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Only loadImage is declared here; the library's interface also has methods for folder covers,
 * grid cells and GIFs, which implementations must supply there.
 */
public interface ImageEngine {
    void loadImage(Context context, String path, ImageView imageView);
}
