/*
 * Feeds a ViewPager one centre-cropped image page per URL in the array. Each page is built when
 * the pager asks for it, added to the container and returned as its own key, and it is removed
 * again when the pager drops it.
 */
package uk.co.solbevo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import uk.co.solbevo.R;

/**
 * One page per image URL, each an ImageView loaded with Picasso. A null URL shows the spoon.
 */
public class HorizontalgalleryViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final String[] urls;

    public HorizontalgalleryViewPagerAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // The page count is the array length; an empty array gives a pager with no pages.
        return urls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(context).load(urls[position]).placeholder(R.drawable.spoon).error(R.drawable.spoon).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check matches
        // each view to its page.
        return view == object;
    }
}
