/*
 * Builds one list row for each modifier of a product, read from the local database. getCount and
 * getItemViewType query the database again on every call. getItemViewType sorts a modifier by its
 * view-type and selection-type names, and as a side effect loads that modifier's options into a
 * shared field. getView depends on that order: it calls getItemViewType first, then fills a nested
 * ListView with either those options or the product's component-view modifiers, and stretches the
 * nested list to its full height. The hosting Context must implement AdapterCallback, and
 * delivery-fee notifications are passed on to it.
 */
package uk.co.solbevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import uk.co.solbevo.R;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.model.modifieroptionModel;
import uk.co.solbevo.model.modifiersModel;

/**
 * Serves both as the outer row adapter and as a callback target of the single-selection full-view
 * adapter. The objects list given to ArrayAdapter is stored, but rows are built from database
 * queries instead.
 */
public class ModifierfirstAdapter extends ArrayAdapter<Object> implements row_row_single_selection_fuul_view_ListAdapter.AdapterCallback{
    Context context;
    private LayoutInflater mInflater;
    private ArrayList<Object> mList= new ArrayList<>();
    private List<String> list = new ArrayList<String>();
    /**
     * Selects the product that every query loads modifiers for; calls to getCount or getView made
     * after a change use the new value.
     */
    public  int productid;
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to be below this count. Types run
        // from 0 to 4, so the count is 5.
        omodifiersModelarray= localdb.getmodifier(productid);
        return 5;
    }
    /**
     * Holds the result of the most recent classification, so it is only meaningful right after
     * getItemViewType returns.
     */
    int type;
    /**
     * Maps the name pair, ignoring case: "Full view" with "Single Selection" gives 0, "Full view"
     * with "Multi selection" gives 1, "Component view" with "Multi selection" gives 2, and
     * "Component view" with "Single Selection" gives 3. For example, "full VIEW" with "multi
     * selection" gives 1.
     */
    public int getItemViewType(int position) {
        omodifiersModelarray= localdb.getmodifier(productid);
        if(omodifiersModelarray.get(position).viewtype_name.equalsIgnoreCase("Full view") && omodifiersModelarray.get(position).selectiontype_name.equalsIgnoreCase("Single Selection")) {
            type=0;
            omodifiersModelarrayforoption = localdb.getmodifier(productid);
            // This option list is what getView hands to the nested adapter for types 0 and 1.
            // Classifying another position before getView runs replaces it.
            omodifieroptionarray = localdb.getmodifieroption(omodifiersModelarrayforoption.get(position).modifier_id);
        }
        else if(omodifiersModelarray.get(position).viewtype_name.equalsIgnoreCase("Full view") && omodifiersModelarray.get(position).selectiontype_name.equalsIgnoreCase("Multi selection")) {
            omodifiersModelarrayforoption = localdb.getmodifier(productid);
            omodifieroptionarray = localdb.getmodifieroption(omodifiersModelarrayforoption.get(position).modifier_id);
            type= 1;
        }
        else
        if(omodifiersModelarray.get(position).viewtype_name.equalsIgnoreCase("Component view") && omodifiersModelarray.get(position).selectiontype_name.equalsIgnoreCase("Multi selection")) {
            type= 2;
            omodifiersModelarrayforoption = localdb.getmodifier(productid);
            omodifieroptionarray  = localdb.getmodifieroption(omodifiersModelarrayforoption.get(position).modifier_id);
            // Records this modifier's id; each later classification that ends in type 2, 3 or 4
            // overwrites it.
            modifieridforintent=omodifiersModelarrayforoption.get(position).modifier_id;
        }

        else
            if(omodifiersModelarray.get(position).viewtype_name.equalsIgnoreCase("Component view") && omodifiersModelarray.get(position).selectiontype_name.equalsIgnoreCase("Single Selection")) {
                type= 3;
                omodifiersModelarrayforoption = localdb.getmodifier(productid);
                omodifieroptionarray = localdb.getmodifieroption(omodifiersModelarrayforoption.get(position).modifier_id);
                modifieridforintent=omodifiersModelarrayforoption.get(position).modifier_id;
            }
            else {

                // Any other pair, including a name that matches none of the four, lands here and
                // is drawn by getView as an empty View.
                type= 4;
                omodifiersModelarrayforoption = localdb.getmodifier(productid);
                omodifieroptionarray  = localdb.getmodifieroption(omodifiersModelarrayforoption.get(position).modifier_id);
              modifieridforintent=omodifiersModelarrayforoption.get(position).modifier_id;
            }
        return type;
    }
    MyNetDatabase localdb;
    /**
     * Options of the modifier classified last, filled by getItemViewType.
     */
    ArrayList<modifieroptionModel> omodifieroptionarray;
    /**
     * Reloaded by getCount and getItemViewType. Rows of type 2 and 3 replace it with a
     * component-view list, so position lookups in getView rely on the reload that getItemViewType
     * does just before.
     */
    ArrayList<modifiersModel> omodifiersModelarray;
    ArrayList<modifiersModel> omodifiersModelarrayforoption;
    public row_row_multi_selection_fuul_view_ListAdapter boxAdapter;
    public row_row_single_selection_fuul_view_ListAdapter row_row_single_selection_fuul_view_listAdapter;
    public row_row_multi_selection_modifir_first_component_view_ListAdapter multiselection_first_adapter_component;
    public row_row_single_selection_modifir_first_component_view_ListAdapter singleselection_first_adapter_component;
    modifiersModel omodifiersModel;
    public class ViewHolder {
        // single selection full view modifier
        public TextView Single_silection_fullview_titletext;
        public ListView lst_single_selection_full_view;
        public  TextView txt_multi_selection_full_title;
        public TextView txt_multiselection_item_price;
        public Spinner spinner_size;
        // multi selection full view modifier
        public ListView listViewmultiselection_full_view;
        // multi selection component view modifier
        public RelativeLayout rl_multiselection_component;
        public  ListView listViewmultiselection_Component_view ;
        // single selection component view modifier
        public ListView listViewsingleselection_Component_view ;
    }
    /**
     * The hosting Context, cast in the constructor, which receives delivery-fee notifications.
     */
    private AdapterCallback mAdapterCallback;


    public ModifierfirstAdapter(Context context, int resource, ArrayList<Object> objects, int productid) {
        super(context, resource, objects);
        this.mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context= context;
        this.mList          = objects;
omodifiersModel=new modifiersModel();
        localdb=new MyNetDatabase(context);
        this.productid=productid;
        list.add("*Vehicle Type");
        list.add("CAR");
        list.add("MOPED");
        try {
            // A Context that does not implement AdapterCallback fails here with a
            // ClassCastException naming the requirement, so the adapter cannot be built without a
            // callback.
            mAdapterCallback = ((AdapterCallback) context);
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    /**
     * Implemented by the hosting Context. This adapter only calls plusdeliveryfeeforfirsttime on
     * it.
     */
    public interface AdapterCallback {
        void onAddToCart(double pprice, boolean isValueToBeAdded, int productQty);
        void onRemoveCart(double pprice);
        void plusdeliveryfeeforfirsttime();
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
       // Must run before anything else here, because it loads omodifieroptionarray for this
       // position.
       int rowType = getItemViewType(position);
        ViewHolder holder = null;
        // Rows are built on every call. A recycled view is not reused, as it holds another
        // modifier's content.
        view = null;
        if (view == null) {
            if (rowType == 0) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.row_modifier_singleselection_full_view, parent, false);
                holder.Single_silection_fullview_titletext = (TextView) view.findViewById(R.id.Single_silection_fullview_titletext);
                holder.lst_single_selection_full_view = (ListView) view.findViewById(R.id.lst_single_selection_full_view);
               // The title is set only when titleshow equals "true", ignoring case; otherwise the
               // layout's own text stays.
               if(omodifiersModelarray.get(position).titleshow.equalsIgnoreCase("true"))
               {
                   holder.Single_silection_fullview_titletext.setText(omodifiersModelarray.get(position).modifiername);

               }
                // A new nested adapter is built on every call, and the public field always points
                // to the one built last.
                row_row_single_selection_fuul_view_listAdapter = new row_row_single_selection_fuul_view_ListAdapter(getContext(),omodifieroptionarray);
                holder.lst_single_selection_full_view.setAdapter(row_row_single_selection_fuul_view_listAdapter);
                // Lets the nested ListView keep at most one option checked.
                holder.lst_single_selection_full_view.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                setListView( holder.lst_single_selection_full_view);


}
            else if (rowType == 1) {
                view = mInflater.inflate(R.layout.row_modifier_multi_selection_full_view, parent, false);
                holder = new ViewHolder();
                holder.listViewmultiselection_full_view = (ListView) view.findViewById(R.id.listViewmultiselection_full_view );
                holder.txt_multi_selection_full_title=(TextView) view.findViewById(R.id.txt_multi_selection_full_title);
                boxAdapter = new row_row_multi_selection_fuul_view_ListAdapter(getContext(),omodifieroptionarray);
                if(omodifiersModelarray.get(position).titleshow.equalsIgnoreCase("true"))
                {
                    holder.txt_multi_selection_full_title.setText(omodifiersModelarray.get(position).modifiername);

                }
                holder.listViewmultiselection_full_view.setAdapter(boxAdapter);
                setListView(holder.listViewmultiselection_full_view);

            }
            else if (rowType == 2) {
                view = mInflater.inflate(R.layout.row_modifier_multi_selection_first_adapter_component_view, parent, false);
                holder = new ViewHolder();
                holder.listViewmultiselection_Component_view = (ListView) view.findViewById(R.id.listViewmultiselection_Component_view );
                // A type 2 row lists every multi-selection component modifier of the product, not
                // only the one at this position.
                omodifiersModelarray = localdb.getmodifiercomponentviewmultiselection(productid);
                multiselection_first_adapter_component = new row_row_multi_selection_modifir_first_component_view_ListAdapter(getContext(),omodifiersModelarray);
                holder.listViewmultiselection_Component_view.setAdapter(multiselection_first_adapter_component);
                setListView(holder.listViewmultiselection_Component_view);
            }
            else  if (rowType == 3) {
                view = mInflater.inflate(R.layout.row_modifier_single_selection_first_adapter_component_view, parent, false);
                holder = new ViewHolder();
                holder.listViewsingleselection_Component_view = (ListView) view.findViewById(R.id.listViewsingleselection_Component_view );
                // Likewise, a type 3 row lists every single-selection component modifier of the
                // product.
                omodifiersModelarray = localdb.getmodifiercomponentviewsingleselection(productid);
                singleselection_first_adapter_component=new row_row_single_selection_modifir_first_component_view_ListAdapter(getContext(),omodifiersModelarray);
                holder.listViewsingleselection_Component_view.setAdapter(singleselection_first_adapter_component);
                setListView(holder.listViewsingleselection_Component_view);
            }
            else {
                // Type 4 rows take up no visible content.
                view = new View(getContext());
            }
        }

        return view;
    }
@Override
    public int getCount() {
    // The row count equals the number of modifiers for productid, re-read on each call.
    omodifiersModelarray= localdb.getmodifier(productid);
    return omodifiersModelarray.size();
}
    String modifieridforintent;
    @Override
    public Object getItem(int position) {
        // Every position returns null, because row data is read from the database by position, not
        // from the adapter's item list.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    // Sizes the list to the sum of its rows so it can sit inside another scrolling list
    public void setListView(ListView listView)
    {
        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {

            return;
        }

        int totalHeight = 0;

        for (int i = 0; i < adapter.getCount(); i++) {

            View listItem = adapter.getView(i, null, listView);

            // A zero spec decodes as MeasureSpec.UNSPECIFIED with size 0, so each row reports its
            // natural height.
            listItem.measure(0, 0);

            totalHeight += listItem.getMeasuredHeight();

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Adds one divider between each pair of rows. For example, three rows of 48px with a 2px
        // divider give 144 + 2 × 2 = 148.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));

        listView.setLayoutParams(params);

        listView.requestLayout();
    }
    /**
     * Shows a long toast, then passes the delivery-fee notification to the hosting Context.
     */
    public void s()
    {
        Toast.makeText(getContext(), "Please observe for modifier", Toast.LENGTH_LONG).show();
        mAdapterCallback.plusdeliveryfeeforfirsttime();
    }

    /**
     * Empty, so add-to-cart calls that reach this adapter do nothing.
     */
    @Override
    public void onAddToCart(double pprice, boolean isValueToBeAdded, int productQty) {

    }

    @Override
    public void onRemoveCart(double pprice) {

    }

    @Override
    public void plusdeliveryfeeforfirsttime() {
        // Passes the notification on to the hosting Context's callback.
        mAdapterCallback.plusdeliveryfeeforfirsttime();
    }

}
