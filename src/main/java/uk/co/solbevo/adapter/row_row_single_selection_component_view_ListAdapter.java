/*
 * Shows modifier options with radio buttons, allowing one choice. selectedIndex is -1 until a tap.
 * Until then, each row's check state comes from its selected string. A tap on a row or on its
 * radio sets selectedIndex to that row, checks it, and stores the choice. It calls
 * updatemodifieroption with "true" for the option, then updatemodifieroptionupdatesecond with the
 * option's modifierid, "false" and its modifieroptionid. notifyDataSetChanged then rebinds the
 * rows, so only the chosen one stays checked. Each bind of the chosen row repeats those database
 * writes.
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

public class row_row_single_selection_component_view_ListAdapter extends
        ArrayAdapter<modifieroptionModel> {

    File pathName = null;
    public String ContentCode;
    public String mobileNo;
    public String response;
    public boolean asyncCheck = false;
    private String[] carArray = { "CAR", "BYCYCLE" };
    /**
     * The value -1 means no tap has happened yet, so the stored selected values decide the check
     * state.
     */
    int selectedIndex = -1;
    Context context;
    List<modifieroptionModel> objects;
    ArrayList<modifieroptionModel> omodifiersModelarray;
    final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
    final DecimalFormat dff = new DecimalFormat("#0.00");
    @SuppressLint("ResourceType")
    public row_row_single_selection_component_view_ListAdapter(Context context,
                                                               ArrayList<modifieroptionModel> objects) {
        super(context, 1, objects);
        this.context = context;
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
                    R.layout.row_row_modifier_single_selection_component_view,
                    null);
            holder = new ViewHolder();

            holder.rlsingleselection = (RelativeLayout) convertView.findViewById(R.id.rlsingleselection);

            holder.txt_single_selection_componet_price = (TextView) convertView.findViewById(R.id.txt_single_selection_componet_price);


            holder.rd_single_selection_component_view=(RadioButton) convertView.findViewById(R.id.rd_single_selection_component_view);



            holder.txt_single_selection_componet_name=(TextView)convertView.findViewById(R.id.txt_single_selection_componet_name);


            // Row and radio taps run the same steps, so either one selects the option.
            holder.rlsingleselection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This local shadows the getView parameter. It reads the holder so the tap
                    // acts on the option the row shows now.
                    final int position = holder.position;
                    setSelectedIndex(position);


                    // setSelectedIndex has just stored this row's index, so the matching branch
                    // runs. The radio is checked and the choice is stored.
                    if (selectedIndex == -1) {
                        if (omodifiersModelarray.get(position).selected.equalsIgnoreCase("true")) {
                            holder.rd_single_selection_component_view.setChecked(true);
                        } else {
                            holder.rd_single_selection_component_view.setChecked(false);
                        }
                    } else {
                        if (selectedIndex == position) {
                            holder.rd_single_selection_component_view.setChecked(true);
                            // The helper is opened before the two writes and closed right after
                            // them.
                            localdb.open();
                            localdb.updatemodifieroption(omodifiersModelarray.get(position).modifieroptionid, "true");
                            localdb.updatemodifieroptionupdatesecond(omodifiersModelarray.get(position).modifierid, "false",omodifiersModelarray.get(position).modifieroptionid);
                            localdb.close();
                        } else {
                            holder.rd_single_selection_component_view.setChecked(false);
                        }
                    }
                    // Rebinding makes getView run again for visible rows, which unchecks every row
                    // except selectedIndex.
                    notifyDataSetChanged();
                }
            });
            // Works the same as the row listener above.
            holder.rd_single_selection_component_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final int position = holder.position;
                    setSelectedIndex(position);


                    if (selectedIndex == -1) {
                        if (omodifiersModelarray.get(position).selected.equalsIgnoreCase("true")) {
                            holder.rd_single_selection_component_view.setChecked(true);
                        } else {
                            holder.rd_single_selection_component_view.setChecked(false);
                        }
                    } else {
                        if (selectedIndex == position) {
                            holder.rd_single_selection_component_view.setChecked(true);
                            localdb.open();
                            localdb.updatemodifieroption(omodifiersModelarray.get(position).modifieroptionid, "true");

                            localdb.updatemodifieroptionupdatesecond(omodifiersModelarray.get(position).modifierid, "false",omodifiersModelarray.get(position).modifieroptionid);
                            localdb.close();
                        } else {
                            holder.rd_single_selection_component_view.setChecked(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });


            convertView.setTag(holder);

        } else
            holder = (ViewHolder) convertView.getTag();
        // Listeners read this value, so it must be refreshed on each bind of a recycled row.
        holder.position = position;


        // Before any tap, only a selected value equal to "true", ignoring case, checks the radio.
        // The value is not trimmed, and a null throws.
        if (selectedIndex == -1) {
            if (omodifiersModelarray.get(position).selected.equalsIgnoreCase("true")) {
                holder.rd_single_selection_component_view.setChecked(true);
            } else {
                holder.rd_single_selection_component_view.setChecked(false);
            }
        } else {
            // For example, with selectedIndex 2, row 2 is checked and its option is written to the
            // database each time it binds, such as while scrolling. Rows 0, 1 and 3 are unchecked.
            if (selectedIndex == position) {
                holder.rd_single_selection_component_view.setChecked(true);
                localdb.open();
                localdb.updatemodifieroption(omodifiersModelarray.get(position).modifieroptionid, "true");
                localdb.updatemodifieroptionupdatesecond(omodifiersModelarray.get(position).modifierid, "false", omodifiersModelarray.get(position).modifieroptionid);
                localdb.close();
            } else {
                holder.rd_single_selection_component_view.setChecked(false);
            }
        }

        currencyFormatter.format(Double.parseDouble(omodifiersModelarray.get(position).price.toString()));
        // The price shows only when nocost equals "false", ignoring case. Otherwise it is hidden
        // with GONE.
        if (omodifiersModelarray.get(position).nocost.equalsIgnoreCase("false")) {
            holder.txt_single_selection_componet_price.setVisibility(View.VISIBLE);
            // Two decimals from "#0.00", so "1.5" shows as "+£ 1.50".
            holder.txt_single_selection_componet_price.setText("+\u00a3 "
                    + dff.format(Double.parseDouble(omodifiersModelarray.get(position).price.toString())));
        } else {
            holder.txt_single_selection_componet_price.setVisibility(View.GONE);
        }

        // A null name throws here.
        holder.txt_single_selection_componet_name.setText(omodifiersModelarray.get(position).name.toString());
        return convertView;
    }

    /**
     * This only stores the index and does not refresh the list, so the caller must call
     * notifyDataSetChanged. An index that matches no row leaves every row unchecked on the next
     * bind.
     */
    public void setSelectedIndex(int index) {

        selectedIndex = index;
    }
    /**
     * Caches one row's views and the index of the option it shows.
     */
    static class ViewHolder {

        RadioButton rd_single_selection_component_view;

        TextView txt_single_selection_componet_price;
        TextView txt_single_selection_componet_name;
        RelativeLayout rlsingleselection;
        int position;


    }




}
