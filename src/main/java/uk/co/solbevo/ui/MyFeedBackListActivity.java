/*
 * Lists past orders that can take feedback and opens the matching feedback screen for a row.
 * onResume requests the list for the signed-in user. onVolleyResponse has TrackParser fill the
 * list held by TrackHolder, prunes it to statuses 5 and 15, and hands FeedbackAdapter only a
 * layout. The adapter and onItemClick both read that same TrackHolder list. Row positions in
 * onItemClick index straight into it, so the pruning has to finish before the adapter is set.
 */
package uk.co.solbevo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.FeedbackAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.Track_Enity;
import uk.co.solbevo.holder.TrackHolder;
import uk.co.solbevo.parser.TrackParser;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * The signed-in user's delivered and collected orders with the feedback given on each
 * (SET_GET_CUSTOMER_FEEDBACK_INFO, as TrackParser reads it); a row opens the rating form, or the
 * feedback already given.
 */
public class MyFeedBackListActivity extends HeaderFooterActivity implements AdapterView.OnItemClickListener, IVolleyRespose {

    @Nullable
    @BindView(R.id.myfeedback_list)
    ListView feedbackListView;

    TextView settingHeader;
    /**
     * Formats the order total to two decimals, so "12.5" becomes "12.50" before the pound sign is
     * put in front.
     */
    final DecimalFormat dff = new DecimalFormat("#0.00");
    MyNetDatabase localDb;
    App comObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_feedback_list);
        ButterKnife.bind(this);
        settingHeader = (TextView) findViewById(R.id.tvSetHead);
        settingHeader.setText("MY FEEDBACK");
        feedbackListView.setOnItemClickListener(this);
        settingsSelected();

        localDb = new MyNetDatabase(this);
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    private void getFeedbackList() {
        int userId = localDb.getUserID();
        // When signed out (ID 0), nothing is sent, and the list keeps whatever it last showed.
        if (userId != 0) {
            String url = prepareWebserviceRequestHtml(Constant.SET_GET_CUSTOMER_FEEDBACK_INFO,
                    new String[]{"userloginid"}, new String[]{String.valueOf(userId)});
            callVolley(this, "GET", Constant.SET_GET_CUSTOMER_FEEDBACK_INFO, url, new HashMap<String, String>(),
                    100000, false, 1, true, false, this);
        }
    }

    @Override
    public void onVolleyResponse(int code, String response, String methodName) {
        if (methodName.equals(Constant.SET_GET_CUSTOMER_FEEDBACK_INFO)) {
            try {
                JSONObject jobject = new JSONObject(response);
                if (jobject.getBoolean("is_success")) {
                    TrackParser.connect(this, response);
                    // only delivered (5) and collected (15) orders take feedback
                    for (int i = TrackHolder.getLocationListHoloder().size() - 1; i >= 0; i--) {
                        // matches needs the whole status string to equal 5 or 15, so "15" is kept
                        // while "51" or "150" is removed.
                        if (!TrackHolder.getLocationListHoloder().get(i).getMDCustomerOrderStatusID().matches("5|15")) {
                            TrackHolder.getLocationListHoloder().remove(i);
                        }
                    }
                } else {
                    // A failed reply empties the holder, so older orders are not shown.
                    TrackHolder.removeLocationList();
                }
                // no delivered orders: no rows, and say so
                if (TrackHolder.getLocationListHoloder().size() == 0) {
                    // A null adapter removes rows left from an earlier resume.
                    feedbackListView.setAdapter(null);
                    Toast.makeText(this, "There are currently no delivered orders to show", Toast.LENGTH_LONG).show();
                } else {
                    feedbackListView.setAdapter(new FeedbackAdapter(this, R.layout.feedback_history_item_new));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVolleyError(int code, String error, String methodName) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the pruned holder list that the adapter was built from.
        Track_Enity order = TrackHolder.getLocationListHoloder().elementAt(position);
        // "false" as the feedback date marks an order not rated yet
        Intent intent = new Intent(this, order.getFeedbackDate().equalsIgnoreCase("false")
                ? newFeedBackActivity.class : newFeedBackShowActivity.class);
        intent.putExtra("CustomerOrderid", order.getCustomerOrderID());
        intent.putExtra("date", order.getOrderDate());
        // The amount string is parsed and reformatted, so "9.5" is passed as "£9.50".
        intent.putExtra("totalprice", "\u00A3" + dff.format(Double.parseDouble(order.getTotalAmount())));
        intent.putExtra("OrderTime", order.getOrderTime());
        // Brings an existing instance of the target screen forward instead of stacking another
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so feedback given on the next screen shows on
        // return.
        getFeedbackList();
        BasketFooter.show(this, localDb, localDb.getAllRestInfo(), comObserver);
    }
}
