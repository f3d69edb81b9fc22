/*
 * Shows one row per modifier option, with its name, its price and a checkbox for picking several
 * options. A tap on the row or on the checkbox writes the new state to the local database through
 * updatemodifieroption, keyed by the option's modifieroptionid. The same tap stores the state in
 * the option's selected string. getView reads that string back on every bind, so the list and the
 * stored data agree after scrolling. The listeners are attached once, when a row is inflated, and
 * they find their option through ViewHolder.position, which each bind refreshes.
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
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.solbevo.R;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.model.modifieroptionModel;

public class row_row_multi_selection_component_view_ListAdapter extends
        ArrayAdapter<modifieroptionModel> {

    File pathName = null;
    public String ContentCode;
    public String mobileNo;
    public String response;
    public boolean asyncCheck = false;
    private String[] carArray = { "CAR", "BYCYCLE" };

    Context context;
    List<modifieroptionModel> objects;
    ArrayList<modifieroptionModel> omodifiersModelarray;
    final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
    final DecimalFormat dff = new DecimalFormat("#0.00");
    @SuppressLint("ResourceType")
    public row_row_multi_selection_component_view_ListAdapter(Context context,
                                                              ArrayList<modifieroptionModel> objects) {
        // The resource id handed to super does not affect the rows, because getView inflates its
        // own layout.
        super(context, 1, objects);
        this.context = context;
        // Both fields hold the same list the adapter was built with, so a change to selected in a
        // listener is seen by later binds.
        this.objects = objects;
        this.omodifiersModelarray = objects;
        localdb = new MyNetDatabase(context);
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
                    R.layout.row_row_modifier_multi_selection_component_view,
                    null);
            // The view lookups and listeners happen only for a newly inflated row; a recycled row
            // reuses them through its tag.
            holder = new ViewHolder();


            holder.txtmultiselectioncomponentprice = (TextView) convertView.findViewById(R.id.txtmultiselectioncomponentprice);
            holder.txtmultiselectioncomponentname = (TextView) convertView.findViewById(R.id.txtmultiselectioncomponentname);
            holder.chkmultiselectioncomponent=(CheckBox)convertView.findViewById(R.id.chkmultiselectioncomponent);
            holder.rl_multi_selection_full_row=(RelativeLayout)convertView.findViewById(R.id.rl_multi_selection_full_row);

            // A row tap reads the checkbox before changing it. For example, if the box is
            // unchecked, the option is stored as "true" and the box becomes checked.
            holder.rl_multi_selection_full_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(holder.chkmultiselectioncomponent.isChecked()==false){
                        // holder.position is used instead of the position parameter, because this
                        // listener outlives the bind that created it.
                        localdb.updatemodifieroption(omodifiersModelarray.get(holder.position).modifieroptionid, "true");
                        holder.chkmultiselectioncomponent.setChecked(true);

                    }else {
                        localdb.updatemodifieroption(omodifiersModelarray.get(holder.position).modifieroptionid, "false");
                        holder.chkmultiselectioncomponent.setChecked(false);
                    }
                    // The model is updated after the checkbox, so selected always matches what the
                    // box now shows.
                    omodifiersModelarray.get(holder.position).selected = String.valueOf(holder.chkmultiselectioncomponent.isChecked());
                }
            });
            // A CheckBox has already toggled itself when onClick runs, so isChecked gives the new
            // state. That is why this mapping is the reverse of the row listener's.
            holder.chkmultiselectioncomponent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    localdb.close();
                    if(holder.chkmultiselectioncomponent.isChecked()==false){
                        localdb.updatemodifieroption(omodifiersModelarray.get(holder.position).modifieroptionid, "false");

                    }else {
                        localdb.updatemodifieroption(omodifiersModelarray.get(holder.position).modifieroptionid, "true");
                    }
                    omodifiersModelarray.get(holder.position).selected = String.valueOf(holder.chkmultiselectioncomponent.isChecked());
                }
            });

            convertView.setTag(holder);

        } else
            holder = (ViewHolder) convertView.getTag();

        // This must be set on every bind, because recycled views keep their listeners.
        holder.position = position;
        // The checked state is set on every getView, so a recycled view shows this option's
        // state. Any value other than "false" (after trimming) counts as checked, and a null
        // selected throws.
        if(omodifiersModelarray.get(position).selected.toString().trim().equalsIgnoreCase("false") || omodifiersModelarray.get(position).selected.equalsIgnoreCase(" false")){
            holder.chkmultiselectioncomponent.setChecked(false);
        }else {
            holder.chkmultiselectioncomponent.setChecked(true);
        }




        // A null name throws here.
        holder.txtmultiselectioncomponentname.setText(omodifiersModelarray.get(position).name.toString());
        currencyFormatter.format(Double.parseDouble(omodifiersModelarray.get(position).price.toString()));
        // The price is parsed as a double and shown with two decimals, so "4.5" shows as "+£
        // 4.50". Text that is not a number throws NumberFormatException.
        holder.txtmultiselectioncomponentprice.setText("+\u00a3 "+dff.format(Double.parseDouble(omodifiersModelarray.get(position).price.toString())));
        return convertView;
    }

    /**
     * Caches one row's views, with position holding the index last bound to the row.
     */
    static class ViewHolder {

        TextView txtmultiselectioncomponentprice;
        TextView txtmultiselectioncomponentname;
        CheckBox chkmultiselectioncomponent;
        RelativeLayout rl_multi_selection_full_row;
        int position;

    }




}
