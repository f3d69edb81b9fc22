/*
 * Renders the steps of one order's tracking timeline, each row showing a header, subtext, time and
 * a status icon loaded with Picasso. Rows are read straight from the shared list returned by
 * TracknewHolder.getTarcknewHoloder(), the same list handed to the ArrayAdapter superclass, so
 * what is in that list when the view draws decides what appears. Row reuse is switched off through
 * the ignored view type. A background task and a static helper can download an image and crop it
 * to an oval, storing the result in the bitmap field.
 */
package uk.co.solbevo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import uk.co.solbevo.R;
import uk.co.solbevo.entities.TrackNewEntity;
import uk.co.solbevo.holder.TracknewHolder;

public class SpecificOrderTrackAdapter extends ArrayAdapter<TrackNewEntity> {

	List<TrackNewEntity> objects;
	LayoutInflater lInflater;
	private Context ctx;
	Context context;
	Bitmap bitmap;

	public SpecificOrderTrackAdapter(Context ctx, int resourceId) {
		super(ctx, resourceId, TracknewHolder.getTarcknewHoloder());
		this.context = ctx;

	}

	@Override
	public int getViewTypeCount() {

		// Rows are never recycled (see getItemViewType), so one view type is enough whatever the
		// number of steps.
		return 1;
	}

	/**
	 * Runs the download on a background thread: it opens the URL in urls[0] and decodes the stream
	 * to a Bitmap, or logs the exception and returns null if any step throws.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap mIcon;
			try {
				InputStream in = new URL(urldisplay).openStream();
				mIcon = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
				mIcon = null;
			}
			return mIcon;
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			// Scales to 100 by 100 pixels with filtering before cropping, and keeps the cropped
			// result in the adapter's bitmap field.
			Bitmap roundedBitmap = getRoundedRectBitmap(Bitmap.createScaledBitmap(result, 100, 100, true));
			bitmap=roundedBitmap;
		}

	}

	/**
	 * Crops a bitmap to the oval inscribed in its bounds: an opaque oval is drawn on a transparent
	 * ARGB_8888 bitmap of the same size, then the source is drawn with SRC_IN so only pixels
	 * inside the oval survive. The input is recycled, so it must not be used afterwards; a null
	 * input or an OutOfMemoryError gives null.
	 */
	public static Bitmap getRoundedRectBitmap(Bitmap bitmap) {
		Bitmap result = null;
		try {
			result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);

			Paint paint = new Paint();
			Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			RectF rectF = new RectF(rect);

			paint.setAntiAlias(true);
			// Clears the new bitmap to fully transparent so the corners outside the oval stay
			// clear.
			canvas.drawARGB(0, 0, 0, 0);
			// Only the oval's alpha matters to SRC_IN, so the colour chosen here never shows.
			paint.setColor(Color.RED);
			canvas.drawOval(rectF, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);

			bitmap.recycle();
		} catch (NullPointerException | OutOfMemoryError e) {
			result = null;
		}
		return result;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever rows are inserted or removed.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Ignored view type, so a row is never reused at another position.
		return AdapterView.ITEM_VIEW_TYPE_IGNORE;
	}

	public class ViewHolder {


		TextView orderdispatch;

		ImageView dispatchstatus;

		TextView dispatchsubtext;

		ImageView profile_image;

		TextView dispatchtime;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the layout root's layout params are not applied.
			convertView = li.inflate(R.layout.track_new_item, null);
			holder = new ViewHolder();

			holder.orderdispatch = (TextView) convertView
					.findViewById(R.id.orderdispatch);

			holder.dispatchstatus = (ImageView) convertView
					.findViewById(R.id.dispatchstatus);

			holder.dispatchsubtext = (TextView) convertView
					.findViewById(R.id.dispatchsubtext);

			holder.profile_image = (ImageView) convertView
					.findViewById(R.id.profile_image);

			holder.dispatchtime = (TextView) convertView
					.findViewById(R.id.dispatchtime);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads the entity from the shared holder list by position rather than through getItem.
		final TrackNewEntity p = TracknewHolder.getTarcknewHoloder().elementAt(position);
		if (position < TracknewHolder.getTarcknewHoloder().size()) {

			holder.orderdispatch.setText(p.getHeaderText());
			holder.dispatchsubtext.setText(p.getSubtext());
			holder.dispatchtime.setText(p.getStatuschagetime());

			// Only status id 3 leaves the profile image visible; every other status hides it.
			if (p.getOrderStatusID() == 3) {
				p.getDriverimage().equalsIgnoreCase("");
			} else {
				holder.profile_image.setVisibility(View.GONE);
			}

			// An empty logo string leaves the icon as it was. Otherwise the background is cleared
			// so only the Picasso image shows, with the defalt drawable while loading and on
			// failure.
			if (!p.getStatuslogo().equalsIgnoreCase("")) {
				holder.dispatchstatus.setBackgroundResource(0);
				Picasso.with(getContext()).load(p.getStatuslogo()).placeholder(R.drawable.defalt).error(R.drawable.defalt).into(holder.dispatchstatus);

			}
		}

		return convertView;
	}


}
