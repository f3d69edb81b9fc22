/*
 * Binds a shared list of products to order rows and lets the user change each product's count,
 * favourite flag and notes from the row. getView fills a recycled row from the product at its
 * position, shows a cached bitmap and then a Volley image load, and sets the price, the truncated
 * title and the count-times-price total. Each row stores its productID as the tag on the counter
 * view. The plus, minus and favourite click handlers and the notes watcher read that tag, look the
 * product up with getItemByID, change it in place, and write the change to MyNetDatabase between
 * open() and close(). Count changes are also reported to the hosting Context, which must implement
 * MyOrderAdapterCallback.
 */
package uk.co.solbevo.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.solbevo.R;
import uk.co.solbevo.base.CustomVolleyRequestQueue;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.ui.ProductImageItem;

public class MyOrderListAdapter extends ArrayAdapter<ProductImageItem> implements DialogInterface.OnClickListener{

	/**
	 * One database helper is shared by every row; each click handler and the notes watcher opens
	 * it and closes it around its own writes.
	 */
	MyNetDatabase db;
	private Context context;
	private ImageLoader mImageLoader;

	/**
	 * Taken from the constructor's Context; plus and minus clicks report each product's unit price
	 * through it.
	 */
	private MyOrderAdapterCallback mAdapterCallback;
	
	 // Declare variables
	public String[][] UserInfo;
	Context ctx;
	Gson gson = null;
	private ArrayList<ProductImageItem> data = new ArrayList<>();
	
	public int i = 0, j = 0, k=0;
	private int layoutResourceId;

	List<ProductImageItem> objects;
	LayoutInflater lInflater;
	final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
	/**
	 * Formats prices with two decimals, e.g. 2.5 gives "2.50".
	 */
	private final DecimalFormat dff = new DecimalFormat("#0.00");

	public static String Tag = "DEBUG";
	public static String debug = "Tarvik";
	public String[][] qty;

	int countItem = 0;


	/**
	 * The products list must be an ArrayList because of the cast to data. objects and data hold
	 * the same reference as the caller, so count, favourite and notes changes made here appear in
	 * the caller's list too.
	 */
	@SuppressWarnings("unchecked")
	public MyOrderListAdapter(Context ctx, int layoutResourceId,
							  List<ProductImageItem> products) {
		super(ctx, layoutResourceId, products);
		
		this.ctx = ctx;
		objects = products;
		lInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResourceId = layoutResourceId;
		this.context = ctx;
		this.db = new MyNetDatabase(ctx);
		data = (ArrayList<ProductImageItem>) products;
		try {
			// A Context that does not implement the callback fails here, at construction, rather
			// than on the first click.
			this.mAdapterCallback = ((MyOrderAdapterCallback) ctx);
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement AdapterCallback.");
		}

	}
	
	/**
	 * onAddToCart and onRemoveCart receive the product's unit price once per click, not the new
	 * line total.
	 */
	public interface MyOrderAdapterCallback {

		public void onAddToCart(double treePrice);
		public void onRemoveCart(double treePrice);
		public void refreshList();
		public void setTotalPriceButton(double totalPriceButton);

	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public ProductImageItem getItem(int position) {
		return (ProductImageItem) objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions are not stable item IDs, so the click handlers look products up by productID
		// taken from a view tag instead.
		return position;
	}

	/**
	 * One view type for all rows; a recycled view may be handed to any position, so getView
	 * refreshes the holder's position and item on every call.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	// UI container
	public class ViewHolder {

		public NetworkImageView networkImage;
		public TextView tvPrice;
		public TextView title;
		public EditText etNotes;
		public ImageView plusImage;
		public TextView minusImage;
		public ImageView favImage;
		int position;
		ProductImageItem item;
		public TextView itemCounter;
		public TextView tvTotal;
		public RelativeLayout minusItemLayout;
		TextWatcher notesWatcher;
		
	}

	@Override
	public View getView(final int position, View convertView,
			 ViewGroup parent) {

		final ViewHolder holder;
		
		 if(convertView == null) {
			 
			// Passing parent with attachToRoot false applies the parent's layout params without
			// adding the row to the list.
			convertView = lInflater.inflate(R.layout.my_order_item, parent, false);

			holder = new ViewHolder();
			
		 holder.title= (TextView)convertView.findViewById(R.id.tvDescr);

		 holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
		 
		 holder.itemCounter = (TextView) convertView.findViewById(R.id.itemtext);
		 holder.tvTotal = (TextView) convertView.findViewById(R.id.tvTotal);
		 holder.plusImage= (ImageView) convertView.findViewById(R.id.ivImage);
		 holder.etNotes= (EditText) convertView.findViewById(R.id.etnotes);
		 holder.minusImage=  (TextView) convertView.findViewById(R.id.itemminus);
		 
		 holder.favImage=  (ImageView) convertView.findViewById(R.id.favImage);
		 holder.networkImage= (NetworkImageView)convertView.findViewById(R.id.image);
		 holder.minusItemLayout= (RelativeLayout) convertView.findViewById(R.id.clickableLayout);

		 holder.position = position;
		 // The holder's item is read here on inflate and again below on every call; the image URL
		 // and bitmap come from it.
		 holder.item = data.get(holder.position);


			convertView.setTag(holder);
		 } else {
			holder = (ViewHolder) convertView.getTag();
		}

		 final ProductImageItem product = getProduct(position);
		 holder.position = position;
		 holder.item = product;

		 // A price of 2.5, for example, shows as "Item £2.50".
		 holder.tvPrice.setText("Item " + "\u00a3" + dff.format(product.getPrice()));
		 String title = product.getTitle();
		 
		 // Titles longer than 17 characters keep their first 16 characters plus "..", so a
		 // 20-character title is shown as 18 characters.
		 if(title.length()>17){
			 title = title.substring(0, 16);
			 title = title +"..";
		 }

		 // Both branches set the same size; only the background changes. isFavorite 0 gives the
		 // outline heart and any other value the filled one.
		 if(product.isFavorite==0){
			 ViewGroup.LayoutParams params = holder.favImage.getLayoutParams();
			 params.width = (int) getContext().getResources().getDimension(R.dimen.fav_width);
			 params.height = (int) getContext().getResources().getDimension(R.dimen.fav_height);
			 holder.favImage.setLayoutParams(params);
			 holder.favImage.setBackgroundResource(R.drawable.heart);
		 }else{
			 ViewGroup.LayoutParams params = holder.favImage.getLayoutParams();
			 params.width = (int) getContext().getResources().getDimension(R.dimen.fav_width);
			 params.height = (int) getContext().getResources().getDimension(R.dimen.fav_height);
			 holder.favImage.setLayoutParams(params);
			 holder.favImage.setBackgroundResource(R.drawable.heart_filled);
			 holder.favImage.setLayoutParams(params);
		 }

		 holder.title.setText(title);
		 // Counter and minus button are hidden when the count is below one and shown otherwise, so
		 // a recycled row follows the current count.
		 if(product.itemCount<1){
			 holder.itemCounter.setVisibility(View.INVISIBLE);
			 holder.minusImage.setVisibility(View.INVISIBLE);

		 } else {
			 holder.itemCounter.setVisibility(View.VISIBLE);
			 holder.minusImage.setVisibility(View.VISIBLE);
		 }
		 
		 // Both branches give the minus view and the counter the same square text_view_size, so
		 // counts of 10 or more use the same size as smaller counts.
		 if(product.itemCount>9){
			 ViewGroup.LayoutParams counterParams = holder.itemCounter.getLayoutParams();
			 ViewGroup.LayoutParams params = holder.minusImage.getLayoutParams();
			    params.width = (int) getContext().getResources().getDimension(R.dimen.text_view_size);
			    params.height =  (int) getContext().getResources().getDimension(R.dimen.text_view_size);
		           holder.minusImage.setLayoutParams(params);

			   counterParams.width= params.width;
			   counterParams.height= params.height;
				 
			   holder.itemCounter.setLayoutParams(counterParams);
		 }else{
			
			 ViewGroup.LayoutParams params = holder.minusImage.getLayoutParams();
			    params.width = (int) getContext().getResources().getDimension(R.dimen.text_view_size);
			    params.height =  (int) getContext().getResources().getDimension(R.dimen.text_view_size);
		           holder.minusImage.setLayoutParams(params);
				 
		           ViewGroup.LayoutParams counterParams = holder.itemCounter.getLayoutParams();
					 counterParams.width= params.width;
					 counterParams.height= params.width;
					 
					 holder.itemCounter.setLayoutParams(counterParams);
		 }
		 holder.itemCounter.setText(product.itemCount+ "");
		 // Removing the old watcher before setText stops the refill for this position from firing
		 // the previous product's watcher and overwriting that product's notes.
		 holder.etNotes.removeTextChangedListener(holder.notesWatcher);
		 if(product.specialNotes!=null){
			 holder.etNotes.setText(product.specialNotes);
		 } else {
			 holder.etNotes.setText("");
		 }
		
		 // The total parses the counter text set just above, multiplies it by the price, rounds to
		 // three places half-up, and prints two places. For example, 3 × 1.25 gives "Total £3.75".
		 holder.tvTotal.setText("Total " + "\u00a3"+ dff.format(new BigDecimal(Integer.parseInt(holder.itemCounter.getText().toString())*product.getPrice()).setScale(3,BigDecimal.ROUND_HALF_UP).doubleValue()));
		 
		 holder.item.getUrl();
		 
		 // The item's stored bitmap is shown at once. The ImageLoader request uses the spoon
		 // drawable as both placeholder and error image, and setImageUrl then binds the view to
		 // the same URL.
		 holder.networkImage.setImageBitmap(holder.item.getImage());

			mImageLoader = CustomVolleyRequestQueue.getInstance(this.context)
					.getImageLoader();
			mImageLoader.get(holder.item.getUrl(), ImageLoader.getImageListener(
					holder.networkImage, R.drawable.spoon,
                    R.drawable.spoon));
            holder.networkImage.setImageUrl(holder.item.getUrl(), mImageLoader);


		 // Every handler below finds its product through this productID tag, so the tag must be
		 // refreshed on each bind for reused rows.
		 holder.itemCounter.setTag(product.productID);
		 holder.etNotes.setTag(position);
		 
		 // The plus handler assumes the button's grandparent is the row LinearLayout that contains
		 // itemtext. The tagged ID must match a product in objects. The count is raised by one,
		 // saved with updateData, and the unit price is reported through onAddToCart.
		 holder.plusImage.setOnClickListener(new View.OnClickListener() {
		      @Override
		    public void onClick(View v) {  
				  
				  InputMethodManager imm = 
							(InputMethodManager) v.getContext().getSystemService(
							      Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		    	  LinearLayout vwParentRow = (LinearLayout) v.getParent().getParent();
		    	  TextView itemTxt =(TextView)vwParentRow.findViewById(R.id.itemtext);
		    	 int productID = Integer.valueOf(String.valueOf(itemTxt.getTag()));
		    	 	//Get clicked Item from List
		    	  ProductImageItem product = getItemByID(productID);

			    		product.itemCount = product.itemCount + 1;
			    		
			    		notifyDataSetChanged();
			    		db.open();
			    		db.updateData(product.productID, product.itemCount) ;
			    		mAdapterCallback.onAddToCart(product.price);
			    		db.close();

		      
		      }
		     });
		 
		 // Acts only while the counter is visible, which is a count of at least one. The count
		 // drops by one. When the counter read "1", the DB row is deleted, the count is forced to
		 // 0 and both views are hidden. updateData still runs afterwards with the new count, and
		 // onRemoveCart receives the unit price.
		 holder.minusItemLayout.setOnClickListener(new View.OnClickListener() {
		      @Override
		    public void onClick(View v) {  
		    	  
		    	  // Unlike the plus button, this layout's direct parent is the row LinearLayout.
		    	  LinearLayout vwParentRow = (LinearLayout) v.getParent();
		    	 TextView cartCounter = (TextView) vwParentRow.findViewById(R.id.itemtext);
			      if(cartCounter.getVisibility()==v.VISIBLE){
			    	  TextView minusTxt =(TextView)v.findViewById(R.id.itemminus);
			    	 
				    	 int productID = Integer.valueOf(String.valueOf(cartCounter.getTag()));

				    	    //Get clicked Item from List
				    	  ProductImageItem product = getItemByID(productID);

						  product.itemCount = product.itemCount - 1;

						  db.open();

						  if(cartCounter.getText().toString().equals("1")){
							  db.deleteRowByID(product.productID);
							  product.setItemCount(0);
							  cartCounter.setVisibility(v.INVISIBLE);
							  minusTxt.setVisibility(v.INVISIBLE);

						  }
				    		
							notifyDataSetChanged();
							db.updateData(product.productID, product.itemCount);
							mAdapterCallback.onRemoveCart(product.price);
							db.close();

				}
		      
		      }
		     });

		 // The current favourite state is read from the database with isFavorite(productID), not
		 // from product.isFavorite. Both the database and the product are then set to the opposite
		 // value, and the heart background and toast match the new state.
		 holder.favImage.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {

				 InputMethodManager imm =
						 (InputMethodManager) v.getContext().getSystemService(
								 Context.INPUT_METHOD_SERVICE);
				 imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				 LinearLayout vwParentRow = (LinearLayout) v.getParent().getParent();

				 TextView cartCounter =(TextView)vwParentRow.findViewById(R.id.itemtext);

				 // The heart view is found in the clicked view's parent RelativeLayout, while the
				 // ID comes from the counter two levels up.
				 RelativeLayout rLayout = (RelativeLayout) v.getParent();
				 ImageView favImage = (ImageView) rLayout.findViewById(R.id.favImage);

				 int productID = Integer.valueOf(String.valueOf(cartCounter.getTag()));

				 //Get clicked Item from List
				 ProductImageItem product = getItemByID(productID);

				 db.open();

				 if(db.isFavorite(productID)){

					 db.updateFavorite(product.productID, 0);
					 product.isFavorite = 0;
					 favImage.setImageDrawable(null);

					 favImage.setBackgroundResource(R.drawable.heart);
					 Toast.makeText(getContext(), "Item has been removed to My Favourites", Toast.LENGTH_LONG).show();

				 } else {

					 db.updateFavorite(product.productID, 1);
					 product.isFavorite = 1;
					 favImage.setImageDrawable(null);
					 favImage.setBackgroundResource(R.drawable.heart_filled);
					 Toast.makeText(getContext(), "Item has been added to My Favourites", Toast.LENGTH_LONG).show();

				 }

				 db.close();

			 }
		 });
		 
		 final ViewHolder finalHolder = holder;
		 // The row's previous watcher was removed above, so each row keeps one watcher; it saves
		 // the notes for the product whose ID is on the counter at that moment.
		 holder.notesWatcher = new TextWatcher() {

					    @Override
					    public void onTextChanged(CharSequence s, int start, int before,
				            int count) {
					    }

					    @Override
					    public void beforeTextChanged(CharSequence s, int start, int count,
				            int after) {
					    	
					    }

					    @Override
					    public void afterTextChanged(Editable s) {
					    	// The ID is read when the text changes, not when the watcher is
					    	// created, so the notes go to whichever product the holder's counter
					    	// is tagged with at that moment.
					    	int productID = Integer.valueOf(String.valueOf(finalHolder.itemCounter.getTag()));
					    	ProductImageItem product = getItemByID(productID);
					    	db.open();
					        product.specialNotes = finalHolder.etNotes.getText().toString();
		
					        db.updateSpecialNotes(productID, product.specialNotes);
			        		db.close();

					    }

					    };
		 holder.etNotes.addTextChangedListener(holder.notesWatcher);



		return convertView;
	}

	public void onClick(DialogInterface dialog, int which) {
		
	}
	/**
	 * Delegates to getItem, so a position outside objects throws IndexOutOfBoundsException.
	 */
	ProductImageItem getProduct(int position){
		return ((ProductImageItem)getItem(position));		
	}
	

	/**
	 * Linear scan that returns the first product with a matching ID, or null when none matches.
	 */
	public ProductImageItem getItemByID(int productID) {
		for (ProductImageItem p : objects) {
			if (p.productID == productID) return p;			
		}
		return null;
	}


	/**
	 * Returns a new list holding the same product objects. Changing a product's fields affects the
	 * adapter, but adding to or removing from the returned list does not.
	 */
	public ArrayList<ProductImageItem> getBox() {
		ArrayList<ProductImageItem> box = new ArrayList<ProductImageItem>();
		for (ProductImageItem p : objects) {
			box.add(p);
		}
		return box;
	}
	

}
