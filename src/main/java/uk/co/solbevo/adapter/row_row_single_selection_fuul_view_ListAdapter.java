/*
 * Binds a list of modifier options to single-choice rows, each showing a name, an optional price
 * and a radio button, and keeps the choice in the local database. getView fills a recycled or
 * freshly inflated row through a ViewHolder. It then wires both the row and its radio button to
 * one path: mark the tapped option in the database, call the first-step adapter, reload that
 * modifier's options and hand them to updateResults, which swaps the backing list and redraws.
 * Selection state lives in each model's selected string, not in the radio buttons, so every bind
 * resets the button from the data.
 */
package uk.co.solbevo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.solbevo.R;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.model.modifieroptionModel;

public class row_row_single_selection_fuul_view_ListAdapter extends ArrayAdapter<modifieroptionModel> {
    public boolean asyncCheck = false;
    File pathName = null;
    public String response, mobileNo, ContentCode;
    Context context;
    List<modifieroptionModel> objects;
    private String[] carArray = {"CAR", "BYCYCLE"};
    private boolean userSelected = false;
    int selectedIndex = -1;
    /**
     * Nothing in this class adds to this list; it only serves as the list for the
     * ModifierfirstAdapter built in the constructor.
     */
    private ArrayList<Object> mList = new ArrayList<Object>();
    ModifierfirstAdapter modifierfirstAdapter;
    ArrayList<modifieroptionModel> omodifiersModelarray;
    final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
    /**
     * Pattern #0.00 always prints two decimals and at least one integer digit, so 0.5 becomes 0.50
     * and 12 becomes 12.00.
     */
    final DecimalFormat dff = new DecimalFormat("#0.00");
    MyNetDatabase localdb;

    @SuppressLint("ResourceType")
    public row_row_single_selection_fuul_view_ListAdapter(Context context, ArrayList<modifieroptionModel> objects) {
        super(context, 1, objects);
        this.context = context;
        this.objects = objects;
        // Rows are drawn from omodifiersModelarray, while the count that ArrayAdapter reports
        // comes from the list given to super. Any list later passed to updateResults therefore
        // needs at least as many entries as that one.
        this.omodifiersModelarray = objects;
        localdb = new MyNetDatabase(context);
        // Built over the empty mList; in this class it is used only for the
        // plusdeliveryfeeforfirsttime call in the two click handlers.
        modifierfirstAdapter = new ModifierfirstAdapter(getContext(), 0, mList, 0);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        final ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are cached in a ViewHolder stored as the tag; otherwise the cached holder is
        // reused.
        if (rowView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = layoutInflater.inflate(R.layout.row_row_modifier_single_selection_full_view, null);
            holder = new ViewHolder();

            holder.txt_single_selection_price = (TextView) rowView.findViewById(R.id.txt_single_selection_price);
            holder.txt_single_selection_name = (TextView) rowView.findViewById(R.id.txt_single_selection_name);
            holder.rd_single_selection_full_view = (RadioButton) rowView.findViewById(R.id.rd_single_selection_full_view);
            holder.txt_modifieroptionid = (TextView) rowView.findViewById(R.id.txt_modifieroptionid);
            holder.txt_modifierid = (TextView) rowView.findViewById(R.id.txt_modifierid);
            holder.rl_single_selection_full_row = (RelativeLayout) rowView.findViewById(R.id.rl_single_selection_full_row);

            holder.txt_single_selection_price.getText().toString();
            // store the views for easy access later


            rowView.setTag(holder);
        } else {
            // get the views back and populate them
            holder = (ViewHolder) rowView.getTag();
        }
        // The price string must parse as a double, or parseDouble throws NumberFormatException and
        // the row cannot be drawn.
        double d = Double.parseDouble(omodifiersModelarray.get(position).price.toString());
        currencyFormatter.format(d);
        // The price shows only when nocost is the text false, in any case. For price 2.5 the label
        // reads +£ 2.50. Any other nocost value hides the label, and GONE frees its space.
        if (omodifiersModelarray.get(position).nocost.equalsIgnoreCase("false")) {
           
            holder.txt_single_selection_price.setVisibility(View.VISIBLE);
            holder.txt_single_selection_price.setText("+\u00a3 " + dff.format(Double.parseDouble(omodifiersModelarray.get(position).price.toString())));
        } else {
            
            holder.txt_single_selection_price.setVisibility(View.GONE);
        }
        holder.txt_single_selection_name.setText(omodifiersModelarray.get(position).name.toString());
        holder.txt_modifieroptionid.setText(omodifiersModelarray.get(position).modifieroptionid.toString());
        holder.txt_modifierid.setText(omodifiersModelarray.get(position).modifierid.toString());
        // Both branches are needed because a recycled row may still hold the checked state of the
        // option it showed before.
        if (omodifiersModelarray.get(position).selected.equalsIgnoreCase("true")) {
            holder.rd_single_selection_full_view.setChecked(true);
        }
        else {
            holder.rd_single_selection_full_view.setChecked(false);
        }

        // A new listener is set on every bind so it captures this row's holder; the ids come from
        // the row's hidden text views, which were just filled for this position.
        holder.rl_single_selection_full_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String price = holder.txt_single_selection_price.getText().toString();
                String modifieroptionid = holder.txt_modifieroptionid.getText().toString();
                String modifierid = holder.txt_modifierid.getText().toString();
                // Checking the button at once gives feedback before the list is reloaded and
                // redrawn.
                holder.rd_single_selection_full_view.setChecked(true);
                // Between open and close, the tapped option is stored as true, and then the
                // modifier's options are updated with false alongside the tapped id.
                localdb.open();
                localdb.updatemodifieroption(modifieroptionid, "true");
                localdb.updatemodifieroptionupdatesecond(modifierid, "false",modifieroptionid);
                modifierfirstAdapter.plusdeliveryfeeforfirsttime();
                localdb.close();
                // The fresh list for the same modifier replaces the adapter's data, so every row's
                // radio button is redrawn from the stored selected values.
                omodifiersModelarray = localdb.getmodifieroption(modifierid);
                updateResults(omodifiersModelarray);

            }
        });
        // Runs the same steps as the row click, so tapping the button directly behaves like
        // tapping the row; it also sets userSelected.
        holder.rd_single_selection_full_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userSelected = true;
                String price = holder.txt_single_selection_price.getText().toString();
                String modifieroptionid = holder.txt_modifieroptionid.getText().toString();
                String modifierid = holder.txt_modifierid.getText().toString();
                holder.rd_single_selection_full_view.setChecked(true);
                localdb.open();
                localdb.updatemodifieroption(modifieroptionid, "true");
                localdb.updatemodifieroptionupdatesecond(modifierid, "false",modifieroptionid);
                modifierfirstAdapter.plusdeliveryfeeforfirsttime();
                localdb.close();
                omodifiersModelarray = localdb.getmodifieroption(modifierid);
                updateResults(omodifiersModelarray);
            }
        });
        return rowView;
    }

    static class ViewHolder {
        TextView txt_single_selection_price;
        TextView txt_single_selection_name;
        TextView txt_modifieroptionid;
        TextView txt_modifierid;
        RadioButton rd_single_selection_full_view;
        RelativeLayout rl_single_selection_full_row;
    }

    public interface AdapterCallback {
        void onAddToCart(double price, boolean addOrRemove, int menuId);

        void onRemoveCart(double discountPercentage);

        void plusdeliveryfeeforfirsttime();
    }

    /**
     * Replaces only the list that getView reads from and asks the list to redraw; the superclass
     * list, and so the row count, stay as they were.
     */
    public void updateResults(ArrayList<modifieroptionModel> modifieroptionModels) {
        //Triggers the list update
        omodifiersModelarray = modifieroptionModels;
        notifyDataSetChanged();
    }
}
