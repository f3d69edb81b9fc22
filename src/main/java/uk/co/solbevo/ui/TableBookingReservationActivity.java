/*
 * Shows a table booking for review and sends it when the user confirms. onCreate copies the extras
 * written by TableBookingActivity into the labels and keeps the Bundle. OnConfirmBooking builds a
 * GET request from that Bundle, and the answer comes back through onVolleyResponse. On success,
 * the booking number, day and time, and the address and logo from the restaurant info loaded in
 * onResume are written to AppConstant statics before FMPTableReservationActivity is started. This
 * screen then finishes.
 */
package uk.co.solbevo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * Review of a table booking made in TableBookingActivity (its details come as extras). Confirm
 * sends it (SET_TABLE_BOOKING); on success the booking number, day and time and the restaurant's
 * address and logo are kept in AppConstant for FMPTableReservationActivity, which is opened.
 */
public class TableBookingReservationActivity extends HeaderFooterActivity implements IVolleyRespose {

    /** Method name of the booking call. */
    static final String SET_TABLE_BOOKING = "SET_TABLE_BOOKING";

    @Nullable @BindView(R.id.etFirstName) TextView etFirstName;
    @Nullable @BindView(R.id.etLastName) TextView etLastName;
    @Nullable @BindView(R.id.etMobileNo) TextView etMobileNo;
    @Nullable @BindView(R.id.etEmail) TextView etEmail;
    @Nullable @BindView(R.id.etPartySize) TextView etPartySize;
    @Nullable @BindView(R.id.etDateTime) TextView etDateTime;
    @Nullable @BindView(R.id.etxt_fromdate) TextView etxt_fromdate;
    @Nullable @BindView(R.id.etNotes) TextView etNotes;
    @Nullable @BindView(R.id.etxt_fromtime) TextView etxt_fromtime;

    TextView settingHeader;
    /**
     * Holds the extras for the screen's whole life. The confirm call and the success handler both
     * read the booking values from here.
     */
    Bundle booking;
    MyNetDatabase localDb;
    App comObserver;
    /**
     * Loaded in onResume, which always runs before the user can tap confirm, so it is available
     * when the success reply is handled.
     */
    RestaurantInfo restaurantInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_booking_reservation);
        ButterKnife.bind(this);
        homeSelected();
        settingHeader = (TextView) findViewById(R.id.tvSetHead);
        settingHeader.setText("YOUR BOOKING");
        // These keys must match those written in TableBookingActivity.submit. A missing key shows
        // as an empty label.
        booking = getIntent().getExtras();
        etFirstName.setText(booking.getString("FIRST_NAME"));
        etLastName.setText(booking.getString("LAST_NAME"));
        etMobileNo.setText(booking.getString("MOBILE_NO"));
        etEmail.setText(booking.getString("EMAIL"));
        etPartySize.setText(booking.getString("PARTY_SIZE"));
        etxt_fromdate.setText(booking.getString("BOOKING_DATE"));
        etxt_fromtime.setText(booking.getString("BOOKING_TIME"));
        etNotes.setText(booking.getString("NOTES"));

        localDb = new MyNetDatabase(this);
        comObserver = (App) getApplication();
        // Registers with the application's observer and asks for an authentication token when none
        // is stored in Prefs.
        comObserver.getObserver().addObserver(this);
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    public void OnConfirmBooking(View v) {
        // The keys and values arrays are paired by index, so adding or reordering a parameter
        // means changing both arrays in the same way.
        String[] keys = {"restaurantid", "userloginid", "firstname", "lastname", "mobileno", "email",
                "partysize", "bookingdate", "bookingtime", "notes"};
        // When nobody is signed in, getUserID returns 0 and the booking is sent with user login id
        // "0".
        String[] values = {AppConstant.RESTAURANTID, String.valueOf(localDb.getUserID()), booking.getString("FIRST_NAME"),
                booking.getString("LAST_NAME"), booking.getString("MOBILE_NO"), booking.getString("EMAIL"),
                booking.getString("PARTY_SIZE"), booking.getString("BOOKING_DATE"), booking.getString("BOOKING_TIME"),
                booking.getString("NOTES")};
        // free text (e-mail "+", notes "&") is sent encoded
        for (int i = 0; i < values.length; i++) {
            // Uri.encode percent-encodes reserved characters, so "a+b" becomes "a%2Bb" and "&" in
            // notes cannot start a new query parameter.
            values[i] = Uri.encode(values[i]);
        }
        String url = prepareWebserviceRequestHtml(SET_TABLE_BOOKING, keys, values);
        // Passing this as the listener, with SET_TABLE_BOOKING as the method name, routes the
        // reply to onVolleyResponse below.
        callVolley(this, "GET", SET_TABLE_BOOKING, url, new HashMap<String, String>(), 100000, false, 1, true, false, this);
    }

    @Override
    public void onVolleyResponse(int code, String response, String methodName) {
        // Only replies tagged with the booking method name are handled; any other tag is ignored.
        if (methodName.equals(SET_TABLE_BOOKING)) {
            try {
                JSONObject jobject = new JSONObject(response);
                // A refusal shows the server's message and leaves the user on this screen, so they
                // can change nothing here but may confirm again.
                if (!jobject.getBoolean("is_success")) {
                    printToastShort(this, jobject.getString("message"));
                    return;
                }
                // FMPTableReservationActivity reads these statics, so they must all be written
                // before it is started.
                AppConstant.TABLE_BOOKING_NAUMBER = jobject.getJSONObject("data").getString("BookingNumber");
                AppConstant.TABLEBOOKINGDAY = booking.getString("BOOKING_DATE");
                AppConstant.TABLEBOOKINGTIME = booking.getString("BOOKING_TIME");
                AppConstant.ResturantAddress = restaurantInfo.getResturantAddress();
                AppConstant.ResturantLogo = restaurantInfo.getResturantLogo();
                AppConstant.SERVICE_TYPE_ID_CONFIRMATION = AppConstant.TABLERESERVATION;
                startActivity(new Intent(this, FMPTableReservationActivity.class));
                // Finishing here means Back from the confirmation screen does not return to a
                // booking that has already been sent.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                // This covers malformed JSON, missing keys and a failure while reading the
                // restaurant info. The booking may already exist on the server, hence the advice
                // to check bookings before retrying.
                printToastShort(this, "Your booking could not be confirmed. Please check your bookings before trying again.");
            }
        }
    }

    @Override
    public void onVolleyError(int code, String error, String methodName) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume and shared with the footer, so the success handler uses the
        // latest stored restaurant details.
        restaurantInfo = localDb.getAllRestInfo();
        BasketFooter.show(this, localDb, restaurantInfo, comObserver);
    }
}
