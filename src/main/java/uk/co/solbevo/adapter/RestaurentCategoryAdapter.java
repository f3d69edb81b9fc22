/*
 * Shows each category's name and image from the list in Restaurent_Category_List_Holder, which is
 * also the ArrayAdapter's backing list. Images load through Picasso from the category's path. A
 * spoon drawable stands in for entries with an empty path or whose load fails.
 */
package uk.co.solbevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import uk.co.solbevo.R;
import uk.co.solbevo.entities.Restaurent_Category_Enitity;
import uk.co.solbevo.holder.Restaurent_Category_List_Holder;

public class RestaurentCategoryAdapter extends ArrayAdapter<Restaurent_Category_Enitity>
{

	private final Context context;

	public RestaurentCategoryAdapter(Context context, int resource)    {          super(context, resource, Restaurent_Category_List_Holder.getRestaurentProductEnitityListHoloder());
		this.context = context;
	}


	
	/**
	 * getViewTypeCount is not overridden, so rows are recycled across positions and every field
	 * set here has to be set again on each bind.
	 */
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder = null;
		if (v == null) {
			  LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			        v = vi.inflate(R.layout.category_item_list, null);
			        holder = new ViewHolder();
			        holder.tvFromAddress = (TextView) v.findViewById(R.id.tvFromAddress);
			        holder.image = (ImageView) v.findViewById(R.id.image);
			        v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		Restaurent_Category_Enitity category = Restaurent_Category_List_Holder.getRestaurentProductEnitityListHoloder().elementAt(position);
        holder.tvFromAddress.setText(category.getNamerOfPro());
		// An empty path cancels any Picasso load still pending for this recycled ImageView, so an
		// image for the row's earlier category cannot arrive late. It then clears the image and
		// shows the spoon as background.
		if(category.getMPath().equalsIgnoreCase("")){
			Picasso.with(context).cancelRequest(holder.image);
			holder.image.setImageDrawable(null);
			holder.image.setBackgroundResource(R.drawable.spoon);
		}else{
			Picasso.with(context).load(category.getMPath()).error(R.drawable.spoon).into(holder.image);
		}
		return v;
	}
	static class ViewHolder
	{
		TextView tvFromAddress;
		ImageView image;

	}


}
