/*
 * Shows a list of modifier options as rows with a radio button, option name and price, where a
 * selected option is checked and, unless it is free, shows its price. Drawing a selected row also
 * writes that selection to the local database through MyNetDatabase, which is opened and closed
 * around the two updates, so each getView call on a selected row touches storage. Only the
 * two-argument constructor sets the list, inflater and database that getCount and getView read.
 * updateList swaps the list and asks the list view to redraw.
 */
package uk.co.solbevo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.solbevo.R;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.model.modifieroptionModel;

public class SingleSelectionAdapter extends BaseAdapter {

    Context context;
    List<modifieroptionModel> objects;
    LayoutInflater inflater;
    /**
     * Backing list read by getCount and getView; it starts as the constructor's list and is
     * replaced by updateList.
     */
    private ArrayList<modifieroptionModel> omodifiersModelarray;
    Activity activity;
    public boolean asyncCheck = false;
    File pathName = null;
    public String response;
    public String ContentCode;
    public String mobileNo;
    private int selectedIndex = -1;
    final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
    /**
     * Always two decimals with at least one integer digit, so 2.5 formats as "2.50".
     */
    final DecimalFormat dff = new DecimalFormat("#0.00");
    modifieroptionModel oModifieroptionModel;
    private MyNetDatabase localdb;

    /**
     * Sets only the activity and leaves the list, inflater and database null, all of which
     * getCount and getView dereference.
     */
    public SingleSelectionAdapter(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("ResourceType")
    public SingleSelectionAdapter(Activity activity, ArrayList<modifieroptionModel> objects) {
        this.activity = activity;
        this.objects = objects;

        omodifiersModelarray = objects;
        // The context field is never assigned in this class, so the database helper is built from
        // the activity here.
        this.localdb = new MyNetDatabase(activity);
        inflater = activity.getLayoutInflater();
    }

    /**
     * Holds a row's views, found once when the row is inflated and stored as the row's tag, so a
     * reused row skips findViewById.
     */
    static class ViewHolder {
        TextView tvUserName;
        RadioButton ivCheckbox;
        TextView txt_single_selection_componet_price;
    }

    @Override
    public int getCount() {
        return omodifiersModelarray.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed, rather than the option model.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.single_item_list, parent, false);
            holder = new ViewHolder();

            holder.tvUserName = (TextView) convertView
                    .findViewById(R.id.tvUserName);

            holder.ivCheckbox = (RadioButton) convertView
                    .findViewById(R.id.rd_single_selection_component_view);

            holder.txt_single_selection_componet_price = (TextView) convertView
                    .findViewById(R.id.txt_single_selection_componet_price);


            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches below set the checked state and price visibility, because a reused row
        // still holds the previous option's state.
        modifieroptionModel p = omodifiersModelarray.get(position);
        holder.tvUserName.setText(p.getName());


        if (p.isSelected()) {
            holder.ivCheckbox.setChecked(true);

            // Persist the selected option and deselect the other options of the same modifier
            localdb.open();

            localdb.updatemodifieroption(omodifiersModelarray.get(position).modifieroptionid, "true");
            localdb.updatemodifieroptionupdatesecond(omodifiersModelarray.get(position).modifierid, "false",omodifiersModelarray.get(position).modifieroptionid);

            localdb.close();


            // A nocost value of "false" in any case means the option costs extra. The price must
            // parse as a double, or NumberFormatException is thrown; a price of "2.5" shows "+£
            // 2.50".
            if (omodifiersModelarray.get(position).nocost.equalsIgnoreCase("false")) {
                holder.txt_single_selection_componet_price.setVisibility(View.VISIBLE);
                holder.txt_single_selection_componet_price.setText("+" + "\u00A3" + " " + dff.format(Double.parseDouble(omodifiersModelarray.get(position).price.toString())));
            } else {
                holder.txt_single_selection_componet_price.setVisibility(View.GONE);
            }
        } else {
            // The price view is hidden for an option that is not selected.
            holder.ivCheckbox.setChecked(false);
            holder.txt_single_selection_componet_price.setVisibility(View.GONE);

        }


        return convertView;
    }

    public void updateList(ArrayList<modifieroptionModel> list) {
        // Replaces the list reference rather than copying it, and notifyDataSetChanged makes the
        // list view rebind its visible rows.
        omodifiersModelarray = list;
        notifyDataSetChanged();
    }


}
