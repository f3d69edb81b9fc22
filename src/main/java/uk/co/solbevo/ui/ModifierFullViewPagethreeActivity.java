/*
 * Shows one modifier's options as a single-choice list and goes back to the previous screen when
 * the user continues. onCreate reads the modifier id, product id and header text from the
 * launching Intent's extras. It then loads modifier rows and that modifier's options from
 * MyNetDatabase and hands the options to a SingleSelectionAdapter. The click listener keeps one
 * option flagged as selected by editing the shared omodifieroptionarray and remembering the last
 * position in preselec.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.SingleSelectionAdapter;
import uk.co.solbevo.adapter.row_row_single_selection_component_view_ListAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.model.modifieroptionModel;
import uk.co.solbevo.model.modifiersModel;

    public class ModifierFullViewPagethreeActivity extends HeaderFooterActivity{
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
    Context context;
    modifieroptionModel oModifieroptionModel;
    ArrayList<modifieroptionModel> omodifieroptionarray;

    row_row_single_selection_component_view_ListAdapter boxAdapter;
    Bundle savedInstance;
    String locationid = "";
    String address = "";
    String Street;
    private ArrayList<Object> mList = new ArrayList<>();

    @Nullable
    @BindView(R.id.modifiercomponent)
    ListView modifierlist;
    @Nullable
    @BindView(R.id.txtmultiselectioncomponentheader)
    TextView txtmultiselectioncomponentheader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read below without a check, so this screen expects to be started with an
        // Intent that carries them.
        savedInstance = getIntent().getExtras();
        setContentView(R.layout.activity_modifier_component_pageone);
        ButterKnife.bind(this);

        comObserver = ((App) getApplication());
        comObserver.getObserver().addObserver(this);
        // An empty stored token, including a missing one since the default is "", makes the App
        // request a new authentication token.
        if (((Prefs.getString("token", "")).equalsIgnoreCase("")))
        {
            comObserver.getOthenticationToken();
        }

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


        final SingleSelectionAdapter adapter = new SingleSelectionAdapter(this,
                omodifieroptionarray);
        modifierlist.setAdapter(adapter);

        modifierlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Selection lives in the option models themselves. Clicking position 4 after
                // position 1 sets item 4 to selected, clears item 1 and leaves preselec at 4.
                // Clicking the row that is already selected only marks it selected again.
                modifieroptionModel checkedcontact = omodifieroptionarray.get(position);
                checkedcontact.setSelected(true);
                // store the updated item back in the list
                omodifieroptionarray.set(position, checkedcontact);

                if (preselec > -1 && preselec != position) {
                    // uncheck the previous selected
                    modifieroptionModel prevcontact = omodifieroptionarray.get(preselec);
                    prevcontact.setSelected(false);
                    omodifieroptionarray.set(preselec, prevcontact);
                }
                 preselec = position;

                // update the adapter
                adapter.updateList(omodifieroptionarray);
            }
        });


    }

    /**
     * A value of -1 means no option has been picked yet, so the first click has nothing to clear.
     */
    int preselec=-1;
    /**
     * Sizes a ListView to show every row at once by measuring each row and adding the dividers
     * between rows. With 3 rows of 100px and a 2px divider, the height becomes 300 + 2 × 2 = 304.
     * A list without an adapter is left unchanged.
     */
    public void setListView(ListView lv2) {
        ListAdapter listadp = lv2.getAdapter();
        if (listadp != null) {
            int totalHeight = 0;
            for (int i = 0; i < listadp.getCount(); i++) {
                View listItem = listadp.getView(i, null, lv2);
                // Passing 0 for both specs means UNSPECIFIED, so each freshly inflated row reports
                // its natural height rather than one limited by the list.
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
    /**
     * Continuing only leaves the screen; any choice made here stays in the option objects and is
     * not sent back as a result.
     */
    public void ONCONTINUE(View view)
    {
      onBackPressed();

    }
        @Override
        protected void onResume() {
            super.onResume();
            // llcheckout and priceText are not declared in this class, so they come from
            // HeaderFooterActivity. Hiding them on every resume keeps the checkout bar and price
            // off this page, even after returning from another screen.
            llcheckout.setVisibility(View.GONE);
            priceText.setVisibility(View.GONE);

        }

}
