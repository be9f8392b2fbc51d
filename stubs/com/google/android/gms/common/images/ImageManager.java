// Stand-in for Google Play services' ImageManager (com.google.android.gms.common.images.ImageManager):
// loads an image URI into an ImageView. Local URIs (content, file, android.resource) load; there is no
// network, so other URIs leave the view as it is.
package com.google.android.gms.common.images;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public final class ImageManager {
    private ImageManager() {
    }

    public static ImageManager create(Context context) {
        return new ImageManager();
    }

    public void loadImage(ImageView imageView, Uri uri) {
        if (uri != null && ("content".equals(uri.getScheme()) || "file".equals(uri.getScheme())
                || "android.resource".equals(uri.getScheme()))) {
            imageView.setImageURI(uri);
        }
    }
}
