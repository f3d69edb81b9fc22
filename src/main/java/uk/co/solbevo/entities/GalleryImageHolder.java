package uk.co.solbevo.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery reply: a "data" array of images, each with the absolute URL in Path.
 */
public class GalleryImageHolder {
    @SerializedName("data")
    public List<GalleryImage> MDProductCategoryList = new ArrayList<>();

    public static class GalleryImage {
        public String Path;
    }
}
