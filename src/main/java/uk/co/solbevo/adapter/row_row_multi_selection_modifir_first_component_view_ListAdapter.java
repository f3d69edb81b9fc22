/*
 * Lists modifiers as rows. Only rows whose viewtype_name is "Component view" and whose
 * selectiontype_name is "Multi selection", both ignoring case, get a title and a click action. The
 * click starts ModifierFullViewPagetwoActivity with the modifier id, the product id and the
 * modifier name as extras. Rows that do not match are returned as inflated, with nothing set on
 * them.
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
import uk.co.solbevo.ui.ModifierFullViewPagetwoActivity;

public class row_row_multi_selection_modifir_first_component_view_ListAdapter extends
        ArrayAdapter<modifiersModel> {

    File pathName = null;
    public String ContentCode;
    public String mobileNo;
    public String response;
    public boolean asyncCheck = false;
    private String[] carArray = { "CAR", "BYCYCLE" };

    Context context;
    List<modifiersModel> objects;
    /**
     * The same list instance as the adapter's own data.
     */
    ArrayList<modifiersModel> omodifiersModelarray;
    @SuppressLint("ResourceType")
    public row_row_multi_selection_modifir_first_component_view_ListAdapter(Context context,
                                                                            ArrayList<modifiersModel> objects) {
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
                    R.layout.row_modifier_multi_selection_component_view,
                    null);
            holder = new ViewHolder();
            // The views are looked up at inflation only for a matching row. Otherwise the holder
            // fields stay null until the check below fills them.
            if (omodifiersModelarray.get(position).viewtype_name.equalsIgnoreCase("Component view") &&
                    (omodifiersModelarray.get(position).selectiontype_name.equalsIgnoreCase("Multi selection"))) {

                holder.txt_multiselection_item_title = (TextView) convertView.findViewById(R.id.txt_multiselection_item_title);

                holder.rl_multiselection_component = (RelativeLayout) convertView.findViewById(R.id.rl_multiselection_component);

            }
            convertView.setTag(holder);

        } else
            holder = (ViewHolder) convertView.getTag();

        // If a recycled view was first built for a non-matching row, its holder fields are null
        // and are filled in here.
        if (omodifiersModelarray.get(position).viewtype_name.equalsIgnoreCase("Component view") &&
                (omodifiersModelarray.get(position).selectiontype_name.equalsIgnoreCase("Multi selection"))) {

            if (holder.txt_multiselection_item_title == null || holder.rl_multiselection_component == null) {
                holder.txt_multiselection_item_title = (TextView) convertView.findViewById(R.id.txt_multiselection_item_title);
                holder.rl_multiselection_component = (RelativeLayout) convertView.findViewById(R.id.rl_multiselection_component);
            }

            // The title comes from modifiername.
            holder.txt_multiselection_item_title.setText(omodifiersModelarray.get(position).modifiername);




            // A new listener is set on each bind, so the position it captures is always the row
            // now shown.
            holder.rl_multiselection_component.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent in = new Intent(context, ModifierFullViewPagetwoActivity.class);
                    // This flag lets startActivity work even when context is not an Activity.
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // These extra keys must match the names the launched activity reads.
                    in.putExtra("modifieridforintent", omodifiersModelarray.get(position).modifier_id);
                    in.putExtra("productid", omodifiersModelarray.get(position).producidmodifier);
                    in.putExtra("modifierextraname", omodifiersModelarray.get(position).modifiername);

                    context.startActivity(in);
                }
            });

        }



        // Rows that fail the view type and selection type check get no text or listener set here.
        return convertView;
    }

    /**
     * Caches the title and the clickable layout for a matching row.
     */
    static class ViewHolder {



        TextView txt_multiselection_item_title;
        TextView txt_multiselection_item_price;
        RelativeLayout rl_multiselection_component;

    }




}
