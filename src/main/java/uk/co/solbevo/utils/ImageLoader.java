package uk.co.solbevo.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import uk.co.solbevo.R;

/**
 * Loads a picture from the web into an ImageView in the background, with the spoon picture while
 * it loads or when it fails.
 */
public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void DisplayImage(String url, ImageView imageView) {
        Picasso.with(context).load(url).placeholder(R.drawable.spoon).error(R.drawable.spoon).into(imageView);
    }
}
