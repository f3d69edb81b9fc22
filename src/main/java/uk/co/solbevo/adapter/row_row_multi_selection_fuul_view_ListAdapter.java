/*
 * Shows modifier options as rows with checkboxes for picking several at once. Each tap stores the
 * new state both in the local database and in the option's selected string, which getView reads
 * back on every bind. After each toggle the adapter calls plusdeliveryfeeforfirsttime on a
 * ModifierfirstAdapter that it builds once in the constructor. The price is shown only for options
 * whose nocost is "false". ViewHolder.position lets listeners made at inflation act on whichever
 * option the row currently shows.
 */
package uk.co.solbevo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.solbevo.R;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.model.modifieroptionModel;

public class row_row_multi_selection_fuul_view_ListAdapter extends
        ArrayAdapter<modifieroptionModel> {

    File pathName = null;
    public String ContentCode;
    public String mobileNo;
    public String response;
    public boolean asyncCheck = false;
    private String[] carArray = { "CAR", "BYCYCLE" };
    /**
     * Built once per adapter and called after every toggle from either the row or the checkbox.
     */
    ModifierfirstAdapter modifierfirstAdapter;

    Context context;
    List<modifieroptionModel> objects;
    ArrayList<modifieroptionModel> omodifiersModelarray;
    final DecimalFormat dff = new DecimalFormat("#0.00");
    /**
     * A list of its own, empty at construction, that is given only to modifierfirstAdapter.
     */
    private ArrayList<Object> mList = new ArrayList<Object>();
    @SuppressLint("ResourceType")
    public row_row_multi_selection_fuul_view_ListAdapter(Context context,
                                                         ArrayList<modifieroptionModel> objects) {
        super(context, 1, objects);
        this.context = context;
        this.objects = objects;
        // The same list instance the adapter was built with, so changes to selected show on later
        // binds.
        this.omodifiersModelarray = objects;
        localdb = new MyNetDatabase(context);
        // getContext() returns the context passed to super, so the helper adapter shares this
        // adapter's context.
        modifierfirstAdapter = new ModifierfirstAdapter(getContext(), 0, mList, 0);
    }

    MyNetDatabase localdb;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater =

                    (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.row_row_modifier_multi_selection_full_view,
                    null);
            holder = new ViewHolder();


            holder.txtmultiselectionprice = (TextView) convertView.findViewById(R.id.txtmultiselectionprice);
            holder.txtmultiselectionname = (TextView) convertView.findViewById(R.id.txtmultiselectionname);
            holder.chkmultiselection=(CheckBox)convertView.findViewById(R.id.chkmultiselection);
            holder.rl_multi_selection_full_row=(RelativeLayout)convertView.findViewById(R.id.rl_multi_selection_full_row);
            // A row tap flips the checkbox. It writes the opposite of the state before the tap,
            // then updates the box to match.
            holder.rl_multi_selection_full_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(holder.chkmultiselection.isChecked()==false){
                        localdb.updatemodifieroption(omodifiersModelarray.get(holder.position).modifieroptionid, "true");
                        holder.chkmultiselection.setChecked(true);

                    }else {
                        localdb.updatemodifieroption(omodifiersModelarray.get(holder.position).modifieroptionid, "false");
                        holder.chkmultiselection.setChecked(false);
                    }
                    omodifiersModelarray.get(holder.position).selected = String.valueOf(holder.chkmultiselection.isChecked());
                    // This runs after both the database write and the model update for this tap.
                    modifierfirstAdapter.plusdeliveryfeeforfirsttime();

                }
            });
            // The checkbox has already toggled by the time onClick runs, so isChecked is the new
            // value, and it is written as-is.
            holder.chkmultiselection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(holder.chkmultiselection.isChecked()==false){
                        localdb.updatemodifieroption(omodifiersModelarray.get(holder.position).modifieroptionid, "false");
                        modifierfirstAdapter.plusdeliveryfeeforfirsttime();
                    }else {
                        localdb.updatemodifieroption(omodifiersModelarray.get(holder.position).modifieroptionid, "true");
                        modifierfirstAdapter.plusdeliveryfeeforfirsttime();
                    }
                    omodifiersModelarray.get(holder.position).selected = String.valueOf(holder.chkmultiselection.isChecked());
                    // The database helper is closed after the update.
                    localdb.close();
                }
            });

            convertView.setTag(holder);

        } else
            holder = (ViewHolder) convertView.getTag();
        // Refreshed on each bind, because the listeners above read it rather than the position
        // parameter.
        holder.position = position;
        // The checked state is read from the stored value on every bind. The value " false"
        // with a leading space is also treated as unchecked.
        if(omodifiersModelarray.get(position).selected.toString().trim().equalsIgnoreCase("false") || omodifiersModelarray.get(position).selected.equalsIgnoreCase(" false")){
            holder.chkmultiselection.setChecked(false);
        }else {
            holder.chkmultiselection.setChecked(true);
        }
        holder.txtmultiselectionname.setText(omodifiersModelarray.get(position).name.toString());

        // The price shows only when nocost equals "false", ignoring case. Any other value hides
        // it, and GONE also frees the space it took. A null nocost throws.
        if (omodifiersModelarray.get(position).nocost.equalsIgnoreCase("false")) {
            holder.txtmultiselectionprice.setVisibility(View.VISIBLE);
            // Formatted with "#0.00", so a price of "2" shows as "+£ 2.00". A price that is not a
            // number throws.
            holder.txtmultiselectionprice.setText("+\u00a3 "
                    + dff.format(Double.parseDouble(omodifiersModelarray.get(position).price.toString())));
        } else {
            holder.txtmultiselectionprice.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds one row's cached views and the index of the option it shows.
     */
    static class ViewHolder {



        TextView txtmultiselectionprice;
        TextView txtmultiselectionname;
        CheckBox chkmultiselection;
        RelativeLayout rl_multi_selection_full_row;
        int position;

    }




}
