/*
 * On every resume, if MyNetDatabase holds a non-zero user id, requests the loyalty list for that
 * user and the configured restaurant. The tagged reply becomes newLoyaltyProductItem rows in a new
 * adapter and also sets SumPoints. Tapping a row opens MyOrderActivity with that row's order id,
 * date and time, and the star button passes SumPoints on to LoyaltyPointsActivity, so it reflects
 * the latest reply. onCreate only binds views, registers with App's observer and asks for a token
 * when none is stored.
 */
package uk.co.solbevo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.newLoyaltyPointAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.newLoyaltyPointUser;
import uk.co.solbevo.entities.newLoyaltyProductItem;
import uk.co.solbevo.holder.newLoyaltyPointHolder;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonURL;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * Loyalty points history of the signed-in user (GetAllLoyaltyPoints), one row per order with its
 * date, time, amount and points; a row opens that order. The star, calendar and "?" buttons of the
 * layout lead to the points, this history and the introduction.
 */
public class LoyaltyHistoryActivity extends HeaderFooterActivity implements AdapterView.OnItemClickListener, IVolleyRespose {

    /** Request tag of the history call. */
    static final String GET_ALL_LOYALTY_POINTS = "GetAllLoyaltyPoints";

    TextView settingHeader;
    ListView loyaltyPointListView;
    newLoyaltyPointAdapter loyaltyAdapter;
    /**
     * Total from the latest reply, which the star button sends as POINTS; it is 0 until a reply
     * arrives.
     */
    double SumPoints = 0;
    MyNetDatabase localDb;
    App comObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loyalty_history);
        settingHeader = (TextView) findViewById(R.id.tvSetHead);
        loyaltyPointListView = (ListView) findViewById(R.id.loyaltyList);
        settingHeader.setText("LOYALTY POINTS HISTORY");
        loyaltyPointListView.setOnItemClickListener(this);
        homeSelected();

        localDb = new MyNetDatabase(this);
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    /** Fetched on every resume, so points earned meanwhile show up. */
    private void getLoyaltyHistory() {
        int userId = localDb.getUserID();
        // With no signed-in user, nothing is requested and the list keeps whatever it showed
        // before.
        if (userId != 0) {
            // The template is filled with APP_LOYALTY_LEBEL, the user id and RESTAURANTID, in that
            // order.
            String url = String.format(CommonURL.getInstance().GetAllLoyaltyPoints, AppConstant.APP_LOYALTY_LEBEL, userId, AppConstant.RESTAURANTID);
            callVolley(this, "GET", GET_ALL_LOYALTY_POINTS, url, new HashMap<String, String>(),
                    100000, false, 1, true, false, this);
        }
    }

    @Override
    public void onVolleyResponse(int code, String response, String methodName) {
        if (methodName.equals(GET_ALL_LOYALTY_POINTS)) {
            try {
                newLoyaltyPointHolder holder = new Gson().fromJson(response, newLoyaltyPointHolder.class);
                ArrayList<newLoyaltyProductItem> items = new ArrayList<>();
                // Reset before summing, so repeated resumes do not count the same rows twice.
                SumPoints = 0;
                for (newLoyaltyPointUser row : holder.loyaltyPointList) {
                    // Adds each row's LoyaltyPrice: rows of "2.5" and "1.5" give 4.0. A null or
                    // non-numeric value throws, and the catch then leaves the old adapter in place
                    // with SumPoints only partly summed.
                    SumPoints += Double.parseDouble(row.LoyaltyPrice);
                    items.add(new newLoyaltyProductItem(row.DeliveryDate, row.LoyaltyTime, row.LoyaltyPrice,
                            row.LoyaltyPoints, row.CustomerOrderID, row.hasFeedback, row.TotalAmount));
                }
                // A fresh adapter for each reply replaces the old list as a whole.
                loyaltyAdapter = new newLoyaltyPointAdapter(this, items);
                loyaltyPointListView.setAdapter(loyaltyAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVolleyError(int code, String error, String methodName) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions map onto loyaltyAdapter's items, and rows exist only once a reply has set that
        // adapter.
        newLoyaltyProductItem item = loyaltyAdapter.getItem(position);
        Intent intent = new Intent(this, MyOrderActivity.class);
        intent.putExtra("ORDER_ID", item.getOrderID());
        intent.putExtra("ORDER_DATE", item.getLoyaltyDate());
        intent.putExtra("ORDER_TIME", item.getLoyaltyTime());
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void OnPressloyaltystar(View v) {
        Intent intent = new Intent(this, LoyaltyPointsActivity.class);
        // Sends the total from the most recent reply, or 0 if none has arrived.
        intent.putExtra("POINTS", SumPoints);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void OnPressloyaltyCalendar(View v) {
        // Opens this same screen; the reorder flag brings the existing instance forward rather
        // than stacking another.
        Intent intent = new Intent(this, LoyaltyHistoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void OnPressloyaltyQuestion(View v) {
        Intent intent = new Intent(this, LoyaltyIntroductionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void btnCreateView_clicked(View view) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the history each time before refreshing the footer.
        getLoyaltyHistory();
        BasketFooter.show(this, localDb, localDb.getAllRestInfo(), comObserver);
    }
}
