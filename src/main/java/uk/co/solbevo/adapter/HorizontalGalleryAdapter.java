/*
 * Shows a horizontal strip of gallery images, one view per GalleryImageitem in the list given to
 * the constructor. The count and the items come from that same list, which is also handed to
 * ArrayAdapter. getView loads each item's URL with Picasso into a cached ImageView and shows the
 * spoon drawable while loading and on failure.
 */
package uk.co.solbevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import uk.co.solbevo.R;
import uk.co.solbevo.ui.GalleryImageitem;

public class HorizontalGalleryAdapter extends ArrayAdapter<GalleryImageitem> {

    private Context ctx;
    LayoutInflater lInflater;
    /**
     * Holds the same list reference that is passed to super, and getCount and getItem read it
     * directly, so adding or removing items changes what they report.
     */
    List<GalleryImageitem> objects;

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public GalleryImageitem getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable across changes to the list.
        return position;
    }

    GalleryImageitem getProduct(int position) {
        return ((GalleryImageitem) getItem(position));
    }

    public HorizontalGalleryAdapter(Context context, List<GalleryImageitem> travellers) {

        super(context, R.layout.item_gallery, travellers);
        ctx = context;
        objects = travellers;
        // The inflater is fetched once here, and getView relies on it being set.
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The image is loaded for every position, so a recycled view is reloaded for its new position.
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching applies the layout parameters from
            // the XML, while the list still adds the view itself.
            convertView = lInflater.inflate(R.layout.item_gallery, parent,
                    false);
            holder = new ViewHolder();
            holder.networkImage = (ImageView) convertView
                    .findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GalleryImageitem p = getProduct(position);
        String imageUrl = p.getUrl();
        Picasso.with(ctx)
                .load(imageUrl)
                .placeholder(R.drawable.spoon)
                .error(R.drawable.spoon)
                .into(holder.networkImage);
        return convertView;
    }

    public class ViewHolder {
        public ImageView networkImage;
    }
}
