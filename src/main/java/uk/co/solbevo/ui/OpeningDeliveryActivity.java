/*
 * Fills a fixed grid of fourteen text views, two per weekday, from the restaurant info fetched
 * once in onCreate. OpeningDeliveryParser stores the day entries in OpeninDeliveryHolder.
 * onVolleyResponse then matches each entry to a row by comparing its day with DAYS, ignoring case.
 * The order of DAYS must match the rows of the sessions array, because the same index selects
 * both, and session formats each cell.
 */
package uk.co.solbevo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.OpeningClosingRestaurantTime;
import uk.co.solbevo.holder.OpeninDeliveryHolder;
import uk.co.solbevo.parser.OpeningDeliveryParser;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * Opening times of the week (from the restaurant call): a lunch and a dinner time per day, "CLOSED" for a
 * closed session, or one opening-closing range in the lunch place. The table-booking image shows
 * when table reservation is among the assigned features and opens the booking form.
 */
public class OpeningDeliveryActivity extends HeaderFooterActivity implements IVolleyRespose {

    /**
     * Index 0 is Monday. An entry whose day is not in this list fills no row.
     */
    static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    @Nullable @BindView(R.id.mondayLunch) TextView mondayLunch;
    @Nullable @BindView(R.id.mondayDinner) TextView mondayDinner;
    @Nullable @BindView(R.id.tuesdayLunch) TextView tuesdayLunch;
    @Nullable @BindView(R.id.tuesdayDinner) TextView tuesdayDinner;
    @Nullable @BindView(R.id.wednesdayLunch) TextView wednesdayLunch;
    @Nullable @BindView(R.id.wednesdayDinner) TextView wednesdayDinner;
    @Nullable @BindView(R.id.thursdayLunch) TextView thursdayLunch;
    @Nullable @BindView(R.id.thursdayDinner) TextView thursdayDinner;
    @Nullable @BindView(R.id.fridayLunch) TextView fridayLunch;
    @Nullable @BindView(R.id.fridayDinner) TextView fridayDinner;
    @Nullable @BindView(R.id.saturdayLunch) TextView saturdayLunch;
    @Nullable @BindView(R.id.saturdayDinner) TextView saturdayDinner;
    @Nullable @BindView(R.id.sundayLunch) TextView sundayLunch;
    @Nullable @BindView(R.id.sundayDinner) TextView sundayDinner;
    @Nullable @BindView(R.id.imgtablebook) ImageView imgtablebook;

    TextView settingHeader;
    MyNetDatabase localDb;
    App comObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opening_delivery);
        ButterKnife.bind(this);
        infoSelected();
        settingHeader = (TextView) findViewById(R.id.tvSetHead);
        settingHeader.setText("OPENING TIMES");
        // Decided from the two AppConstant values before any data loads.
        imgtablebook.setVisibility(IsActive(AppConstant.TABLERESERVATION, AppConstant.ASSIGNEDFEATURES) ? View.VISIBLE : View.GONE);

        localDb = new MyNetDatabase(this);
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
        String url = prepareWebserviceRequestHtml(Constant.GET_SINGLE_RESTAURENT_INFO, new String[]{"resturentid"}, new String[]{AppConstant.RESTAURANTID});
        callVolley(this, "GET", Constant.GET_SINGLE_RESTAURENT_INFO, url, new HashMap<String, String>(), 100000, false, 1, true, false, this);
    }

    @Override
    public void onVolleyResponse(int code, String response, String methodName) {
        if (methodName.equals(Constant.GET_SINGLE_RESTAURENT_INFO)) {
            try {
                JSONObject jobject = new JSONObject(response);
                if (!jobject.getBoolean("is_success")) {
                    printToastShort(this, jobject.getString("message"));
                    return;
                }
                // The parser receives only the data object, as a string.
                OpeningDeliveryParser.connect(this, jobject.getJSONObject("data").toString());
                // Built here because the bound views are fields. Each row holds lunch first, then
                // dinner.
                TextView[][] sessions = {{mondayLunch, mondayDinner}, {tuesdayLunch, tuesdayDinner},
                        {wednesdayLunch, wednesdayDinner}, {thursdayLunch, thursdayDinner}, {fridayLunch, fridayDinner},
                        {saturdayLunch, saturdayDinner}, {sundayLunch, sundayDinner}};
                for (OpeningClosingRestaurantTime time : OpeninDeliveryHolder.getLocationListHoloder()) {
                    for (int i = 0; i < DAYS.length; i++) {
                        // If two entries name the same day, the later one overwrites the cells.
                        if (!DAYS[i].equalsIgnoreCase(time.getDay())) continue;
                        // an empty opening or closing time means the day has lunch and dinner
                        if (time.getOpeningTime().equals("") || time.getClosingTime().equals("")) {
                            sessions[i][0].setText(session(time.getLunchStart(), time.getLunchEnd()));
                            sessions[i][1].setText(session(time.getDinnerStart(), time.getDinnerEnd()));
                        } else {
                            sessions[i][0].setText(session(time.getOpeningTime(), time.getClosingTime()));
                            // A single opening range clears the dinner cell, so text from an
                            // earlier fill does not remain.
                            sessions[i][1].setText("");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** "12:00-14:30", or "CLOSED" when the session starts with CLOSED. */
    static String session(String start, String end) {
        // Only the start is checked, ignoring case, so "closed" with any end still shows CLOSED.
        return start.equalsIgnoreCase("CLOSED") ? "CLOSED" : start + "-" + end;
    }

    @Override
    public void onVolleyError(int code, String error, String methodName) {
    }

    public void OnBookTable(View v) {
        // Opens the booking form; the flag reuses an existing instance if there is one.
        Intent intent = new Intent(this, TableBookingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the basket footer is refreshed on resume; the opening times are not refetched.
        BasketFooter.show(this, localDb, localDb.getAllRestInfo(), comObserver);
    }
}
