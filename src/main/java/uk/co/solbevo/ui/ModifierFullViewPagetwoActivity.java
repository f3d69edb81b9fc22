/*
 * Shows one modifier's options through a multi-selection list adapter and goes back when the user
 * continues. onCreate reads the modifier id, product id and header text from the Intent extras. It
 * loads modifier rows and that modifier's options from MyNetDatabase, then gives the options to
 * row_row_multi_selection_component_view_ListAdapter. There is no click listener here, so any
 * selection state is left to the adapter.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.row_row_multi_selection_component_view_ListAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.model.modifieroptionModel;
import uk.co.solbevo.model.modifiersModel;

public class ModifierFullViewPagetwoActivity extends HeaderFooterActivity {
    String modifieridforintent;
    public String modifierextraname;
    String part1, part2, part3;
    App comObserver;
    int userloginid;
    TextView settingHeader, chooseAddres;
    String LoactionIDFrmApi = "0";
    int productid;
    int Location = 0;
    String actiontype = "2";
    MyNetDatabase localdb;
    modifiersModel omodifiersModel;
    ArrayList<modifiersModel> omodifiersModelarray;
    row_row_multi_selection_component_view_ListAdapter boxAdapter;
    Context context;
    modifieroptionModel oModifieroptionModel;
    ArrayList<modifieroptionModel> omodifieroptionarray;
    Bundle savedInstance;
    String locationid = "";
    String address = "";
    String Street, Door;


    private ArrayList<Object> mList = new ArrayList<>();

    @Nullable
    @BindView(R.id.txtmultiselectioncomponentheader)
    TextView txtmultiselectioncomponentheader;

    @Nullable
    @BindView(R.id.modifierlist)
    ListView modifierlist;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedInstance = getIntent().getExtras();
        setContentView(R.layout.activity_modifier_component_pageone);
        ButterKnife.bind(this);



        modifieridforintent =  savedInstance.getString("modifieridforintent");
        productid = Integer.parseInt(savedInstance.getString("productid"));
        modifierextraname = savedInstance.getString("modifierextraname");
        context = this;
        omodifiersModel = new modifiersModel();
        oModifieroptionModel = new modifieroptionModel();
        //Get the list of optional products
        localdb = new MyNetDatabase(context);
        omodifiersModelarray = localdb.getmodifier(productid);


        mList.add(omodifiersModel);
        mList.add(oModifieroptionModel);
        mList.add("56674");

        omodifieroptionarray = localdb.getmodifieroption(modifieridforintent);
        txtmultiselectioncomponentheader.setText(modifierextraname);
        // The options list is looked up directly by id rather than through a bound field, and its
        // adapter receives the application context.
        ListView lv = (ListView) findViewById(R.id.modifiercomponent);

        lv.setAdapter(new row_row_multi_selection_component_view_ListAdapter(
                getApplicationContext(), omodifieroptionarray));

        // Registration with the App's observer and the token check happen only after the list is
        // filled, the reverse of the single-choice page.
        comObserver = ( App) getApplication();
        comObserver.getObserver().addObserver(this);
        // An empty or missing stored token makes the App request an authentication token.
        if (( Prefs.getString("token", "")).equalsIgnoreCase(""))
            comObserver.getOthenticationToken();


}

    /**
     * Leaves the page; nothing is passed back to the caller.
     */
    public void ONCONTINUE(View view)
    {

            onBackPressed();


    }

    /**
     * Sums the row heights, measured with unspecified specs, and adds one divider per gap between
     * rows. For example, 4 rows of 50px with 1px dividers give 203. A list with no adapter is left
     * as it is.
     */
    public void setListView(ListView lv2) {
        ListAdapter listadp = lv2.getAdapter();
        if (listadp != null) {
            int totalHeight = 0;
            for (int i = 0; i < listadp.getCount(); i++) {
                View listItem = listadp.getView(i, null, lv2);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = lv2.getLayoutParams();
            params.height = totalHeight
                    + (lv2.getDividerHeight() * (listadp.getCount() - 1));
            lv2.setLayoutParams(params);
            lv2.requestLayout();
        }
    }


    public void btnCreateView_clicked(View view) {

    }

}
