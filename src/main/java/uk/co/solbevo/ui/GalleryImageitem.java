package uk.co.solbevo.ui;

import android.graphics.Bitmap;

/**
 * One gallery picture, known by the URL of its image. The placeholder bitmap is taken but not
 * kept, since the adapters load the URL.
 */
public class GalleryImageitem {
    private String url;

    public GalleryImageitem(Bitmap icon, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
