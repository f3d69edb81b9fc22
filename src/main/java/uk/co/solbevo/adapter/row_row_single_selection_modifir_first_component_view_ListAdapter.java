/*
 * Shows a list of modifiers as tappable rows that open a full page for choosing a single option.
 * getView reuses a row through its ViewHolder, then fills it only for modifiers whose view type is
 * Component view and whose selection type is Single Selection, both compared ignoring case. Those
 * rows get the modifier name and a click that starts ModifierFullViewPagethreeActivity with the
 * modifier id, product id and name. Every other modifier gets a blank, unclickable row.
 */
package uk.co.solbevo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.solbevo.R;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.model.modifiersModel;
import uk.co.solbevo.ui.ModifierFullViewPagethreeActivity;

public class row_row_single_selection_modifir_first_component_view_ListAdapter extends ArrayAdapter<modifiersModel> {
    public boolean asyncCheck = false;
    File pathName = null;
    public String response, mobileNo, ContentCode;
    Context context;
    List<modifiersModel> objects;
    private String[] carArray = {"CAR", "BYCYCLE"};
    ArrayList<modifiersModel> omodifiersModelarray;
    MyNetDatabase localdb;

    @SuppressLint("ResourceType")
    public row_row_single_selection_modifir_first_component_view_ListAdapter(Context context, ArrayList<modifiersModel> objects) {
        super(context, 1, objects);
        this.context = context;
        this.objects = objects;
        this.omodifiersModelarray = objects;
        localdb = new MyNetDatabase(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        final ViewHolder holder;
        if (rowView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = layoutInflater.inflate(R.layout.row_modifier_multi_selection_component_view, null);
            // configure view holder
            holder = new ViewHolder();

            // Views are looked up for every inflated row, so a recycled view of any row type
            // holds them.
                
            holder.txt_multiselection_item_title = (TextView) rowView.findViewById(R.id.txt_multiselection_item_title);
            holder.txt_multiselection_item_price = (TextView) rowView.findViewById(R.id.txt_multiselection_item_price);
            holder.rl_multiselection_component = (RelativeLayout) rowView.findViewById(R.id.rl_multiselection_component);


            rowView.setTag(holder);
        } else {
            // get the views back and populate them
            holder = (ViewHolder) rowView.getTag();
        }
        // Both values must be non-null strings; a null viewtype_name or selectiontype_name throws
        // before either branch runs.
        if (omodifiersModelarray.get(position).viewtype_name.equalsIgnoreCase("Component view") && omodifiersModelarray.get(position).selectiontype_name.equalsIgnoreCase("Single Selection")) {
            holder.txt_multiselection_item_title.setText(omodifiersModelarray.get(position).modifiername);
            holder.rl_multiselection_component.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent menu_item_intent = new Intent(context, ModifierFullViewPagethreeActivity.class);
                    // Needed because the activity is started from the adapter's context, which may
                    // not be an Activity, and Android refuses to start an activity from outside
                    // one without a new task.
                    menu_item_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // These extra keys must match the ones the started page reads to know which
                    // modifier and product to show.
                    menu_item_intent.putExtra("modifieridforintent", omodifiersModelarray.get(position).modifier_id);
                    menu_item_intent.putExtra("productid", omodifiersModelarray.get(position).producidmodifier);
                    menu_item_intent.putExtra("modifierextraname", omodifiersModelarray.get(position).modifiername);
                    context.startActivity(menu_item_intent);
                }
            });

        } else {
            // Clearing both the title and the listener matters for recycled rows, which may still
            // carry the text and click of a qualifying modifier shown earlier.
            holder.txt_multiselection_item_title.setText("");
            holder.rl_multiselection_component.setOnClickListener(null);
        }

        return rowView;
    }

    /**
     * Holds the views found once at inflation, so rebinding a recycled row needs no further
     * lookups.
     */
    static class ViewHolder {
        TextView txt_multiselection_item_title;
        TextView txt_multiselection_item_price;
        RelativeLayout rl_multiselection_component;
    }

}
