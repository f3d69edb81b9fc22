/*
 * Base activity that wraps each screen's layout in a shared frame. The frame has a header, footer
 * tabs, a basket price badge and a side menu that slides in from the right. It also provides
 * helpers for calling web services through Volley. onCreate installs the frame, registers with the
 * App's observer, opens the local database and wires the drawer rows. Subclass layouts then go
 * into linBase through the overridden setContentView. onResume refreshes the badge and the
 * signed-in user id, and that id gates several drawer actions. callVolley sends requests with a
 * JSON form field and a bearer header, and reports results to an IVolleyRespose.
 */
package uk.co.solbevo.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pixplicity.easyprefs.library.Prefs;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonTask;
import uk.co.solbevo.utils.CommonURL;
import uk.co.solbevo.utils.GPSTracker;
import uk.co.solbevo.utils.SharedPreferencesHelper;
import uk.co.solbevo.webserviceutil.CircleProgressBar;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * Subclasses get the frame by calling setContentView after super.onCreate. The touch,
 * item-selected and item-click listener methods do nothing here, so a subclass overrides only the
 * ones it needs.
 */
@SuppressLint("ClickableViewAccessibility")
public class HeaderFooterActivity extends AppCompatActivity implements Observer, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
    /**
     * Status codes passed to the IVolleyRespose callbacks. They are not the server's HTTP status:
     * 200 is sent for any non-null body, and 404 for a null body or any Volley error.
     */
    public static final int RESPONSE_OK = 200;
    public static final int RESPONSE_ERROR = 404;
    /**
     * Formats a price with two decimals and at least one integer digit: 3.5 gives "3.50", 12 gives
     * "12.00" and 0.456 gives "0.46".
     */
    final DecimalFormat dff = new DecimalFormat("#0.00");
    public ImageView tellafriend_imageview, checkout_image,
            drawer_arrow, menu_image, home_image, ivsettings;
    public TextView backarrow;
    /**
     * Created lazily by the first callVolley call, shared by later calls from this activity, and
     * stopped in onDestroy.
     */
    public RequestQueue queue;
    /**
     * Holds the last response body, or "" after a Volley error.
     */
    String res = null;
    public boolean isanimate = false;
    public LinearLayout llhome, llmenu, lltellfriend;
    public RelativeLayout llcheckout;
    RelativeLayout rlheader, lldrawer, llhamber, backheader;
    public ImageView quran_menuber;
    public CircleProgressBar cm;
    LinearLayout footer;
    TextView txthome, txtMEnu, txtcheckout, txtctellfriend;
    Context ctx;
    RelativeLayout linBase;
    NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(Locale.UK);
    private LinearLayout menu_li;
    LinearLayout menu_linear;
    TextView priceText;
    ArrayList<CustomerShoppingCart> shoppingCart;
    App myBase;
    MyNetDatabase db;
    /**
     * Refreshed from the local database on every onResume. A user id of 0 means nobody is signed
     * in, and several drawer rows then show a toast instead of opening their screen.
     */
    int userLoginID, orderStatus;
    /**
     * Tracks whether the side menu is open, so a tap on llhamber knows whether to slide it in or
     * out.
     */
    private boolean isMenuopen = false;
    private LinearLayout ll_help;
    private LinearLayout ll_managelocation_dr;
    private LinearLayout ll_log_out_dr;
    private LinearLayout ll_mydetails_dr;
    private LinearLayout ll_order_history_dr;
    private LinearLayout ll_myfeedback_dr;
    private LinearLayout ll_myfaviourite_dr;
    private LinearLayout ll_offer_dr;
    private LinearLayout ll_aboutus_dr;
    private LinearLayout ll_find_us;
    private LinearLayout ll_opening_times;
    private LinearLayout ll_gallery_dr;
    private LinearLayout ll_tip_calulator_dr;
    private LinearLayout ll_fededback, ll_change_password, ll_eula;
    private boolean openforOutside = false;
    private GPSTracker gpsTracker;
    private ProgressDialog mProgressDialog;
    ProgressDialog progressDialog;
    /**
     * Read once in onCreate from SharedPreferencesHelper. The change-password row compares it with
     * "true", ignoring case.
     */
    String Fromsocial;
    /**
     * The request most recently built by callVolley; each call replaces it.
     */
    StringRequest jsStrRequest;
    SharedPreferencesHelper sharedPreferencesHelper;
    public static String Tag = "DEBUG";
    private boolean isInSideClicked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super directly so the base layout becomes the window content. This class's own
        // setContentView inflates into linBase, which is not yet found at this point.
        super.setContentView(R.layout.neat_base);
        linBase = (RelativeLayout) findViewById(R.id.linBase);
        myBase = (App) getApplication();
        // Removed again in onDestroy. While registered, update() runs whenever the App's observer
        // notifies, and keeps the price badge in step with the basket.
        myBase.getObserver().addObserver(this);
        ctx = this;
        priceText = (TextView) findViewById(R.id.pricetext);
        // Must run before setPriceInFooter, which reads the total from db.
        openLocalDB();
        setPriceInFooter();
        sharedPreferencesHelper = new SharedPreferencesHelper();
        Fromsocial = sharedPreferencesHelper.getuserfromsocial(ctx);
        gpsTracker = new GPSTracker(ctx);
        // The spinner that callVolley shows and hides around requests.
        cm = new CircleProgressBar(this);
        initUI();
    }

    /**
     * Builds a centred black title view for the action bar
     *
     * @param title string resource id of the title
     */
    protected TextView getTitleView(int title) {
        // MATCH_PARENT width lets CENTER gravity centre the text across the whole custom action
        // bar view, not just within the text's own width.
        TextView tvTitle = new TextView(getApplicationContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitle.setLayoutParams(params);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.parseColor("#000000"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        return tvTitle;
    }

    /**
     * Tints the back-arrow drawable black with SRC_ATOP. It then shows only the custom title view
     * plus the up indicator, hiding the default title.
     */
    protected void initActionBar(TextView tvTitle) {

        Drawable mBackIcon = getResources().getDrawable(R.drawable.ic_back_arrow);
        mBackIcon.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setHomeAsUpIndicator(mBackIcon);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setCustomView(tvTitle);
    }

    /**
     * Reuses a single dialog, created on first call. hideProgressDialog dismisses it only while
     * showing, so it can be called at any time. onStop calls it so the dialog is not left over a
     * stopped activity.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        // Deregistering first stops the App's observer from holding this activity or calling
        // update() after destroy. Stopping the queue halts dispatch of any requests still queued.
        myBase.getObserver().deleteObserver(this);
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    /**
     * Unlike showProgressDialog(), this builds a new dialog on each call and keeps only the latest
     * in progressDialog, which is the one closeProgressDialog dismisses.
     */
    public void showProgressDialog(String msg) {
        progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void closeProgressDialog() {
        progressDialog.dismiss();
    }

    /**
     * Finds the header, footer and drawer views in the base layout and routes every drawer row and
     * toggle to onClick. It then hides the drawer rows whose feature ids are absent.
     */
    private void initUI() {
        backarrow = (TextView) findViewById(R.id.backarrow);
        /*Initialize footer bottom*/
        llhome = (LinearLayout) findViewById(R.id.llhome);
        llmenu = (LinearLayout) findViewById(R.id.llmenu);
        lltellfriend = (LinearLayout) findViewById(R.id.lltellfriend);
        home_image = (ImageView) findViewById(R.id.home_image);
        menu_image = (ImageView) findViewById(R.id.menu_image);
        checkout_image = (ImageView) findViewById(R.id.checkout_image);
        tellafriend_imageview = (ImageView) findViewById(R.id.tellafriend_imageview);
        ivsettings = (ImageView) findViewById(R.id.ivsettings);
        txthome = (TextView) findViewById(R.id.txthome);
        txtMEnu = (TextView) findViewById(R.id.txtMEnu);
        txtcheckout = (TextView) findViewById(R.id.txtcheckout);
        txtctellfriend = (TextView) findViewById(R.id.txtctellfriend);
        rlheader = (RelativeLayout) findViewById(R.id.rlheader);
        // /--Initialize left menu bar--/
        menu_li = (LinearLayout) findViewById(R.id.menu_li);
        footer = (LinearLayout) findViewById(R.id.footer);

        ll_mydetails_dr = (LinearLayout) findViewById(R.id.ll_mydetails_dr);
        ll_order_history_dr = (LinearLayout) findViewById(R.id.ll_order_history_dr);
        ll_myfeedback_dr = (LinearLayout) findViewById(R.id.ll_myfeedback_dr);
        ll_myfaviourite_dr = (LinearLayout) findViewById(R.id.ll_myfaviourite_dr);
        ll_offer_dr = (LinearLayout) findViewById(R.id.ll_offer_dr);
        ll_aboutus_dr = (LinearLayout) findViewById(R.id.ll_aboutus_dr);
        ll_find_us = (LinearLayout) findViewById(R.id.ll_find_us);
        ll_opening_times = (LinearLayout) findViewById(R.id.ll_opening_times);
        ll_gallery_dr = (LinearLayout) findViewById(R.id.ll_gallery_dr);
        ll_tip_calulator_dr = (LinearLayout) findViewById(R.id.ll_tip_calulator_dr);
        ll_fededback = (LinearLayout) findViewById(R.id.ll_fededback);
        ll_change_password = (LinearLayout) findViewById(R.id.ll_change_password);
        ll_eula = (LinearLayout) findViewById(R.id.ll_eula);
        ll_managelocation_dr = (LinearLayout) findViewById(R.id.ll_managelocation_dr);
        ll_help = (LinearLayout) findViewById(R.id.ll_help);
        ll_log_out_dr = (LinearLayout) findViewById(R.id.ll_log_out_dr);
        llcheckout = (RelativeLayout) findViewById(R.id.llcheckout);

        lldrawer = (RelativeLayout) findViewById(R.id.lldrawer);
        llhamber = (RelativeLayout) findViewById(R.id.llhamber);
        quran_menuber = (ImageView) findViewById(R.id.quran_menuber);
        drawer_arrow = (ImageView) findViewById(R.id.drawer_arrow);
        menu_linear = (LinearLayout) findViewById(R.id.menu_linear);
        backheader = (RelativeLayout) findViewById(R.id.backheader);
        //listener on left drawer item
        ll_mydetails_dr.setOnClickListener(this);

        ll_order_history_dr.setOnClickListener(this);
        ll_myfeedback_dr.setOnClickListener(this);
        ll_myfaviourite_dr.setOnClickListener(this);
        ll_offer_dr.setOnClickListener(this);
        ll_aboutus_dr.setOnClickListener(this);
        ll_find_us.setOnClickListener(this);
        ll_opening_times.setOnClickListener(this);
        ll_gallery_dr.setOnClickListener(this);
        ll_tip_calulator_dr.setOnClickListener(this);
        ll_managelocation_dr.setOnClickListener(this);
        ll_help.setOnClickListener(this);
        lldrawer.setOnClickListener(this);
        llhamber.setOnClickListener(this);
        linBase.setOnClickListener(this);
        ll_log_out_dr.setOnClickListener(this);
        menu_linear.setOnClickListener(this);
        ll_fededback.setOnClickListener(this);
        ll_change_password.setOnClickListener(this);
        ll_eula.setOnClickListener(this);
        // Each of these rows stays visible only when its id string appears as an exact entry in
        // the comma-separated AppConstant.ASSIGNEDFEATURES.
        if (IsActive("13", AppConstant.ASSIGNEDFEATURES)) {
            ll_myfeedback_dr.setVisibility(View.VISIBLE);
        } else {
            ll_myfeedback_dr.setVisibility(View.GONE);
        }
        if (IsActive("7", AppConstant.ASSIGNEDFEATURES)) {
            ll_order_history_dr.setVisibility(View.VISIBLE);

        } else {
            ll_order_history_dr.setVisibility(View.GONE);
        }
        if (IsActive("5", AppConstant.ASSIGNEDFEATURES)) {
            ll_myfaviourite_dr.setVisibility(View.VISIBLE);

        } else {
            ll_myfaviourite_dr.setVisibility(View.GONE);
        }
        if (IsActive("4", AppConstant.ASSIGNEDFEATURES)) {
            ll_gallery_dr.setVisibility(View.VISIBLE);

        } else {
            ll_gallery_dr.setVisibility(View.GONE);
        }
        if (IsActive("16", AppConstant.ASSIGNEDFEATURES)) {
            ll_tip_calulator_dr.setVisibility(View.GONE);

        } else {
            ll_tip_calulator_dr.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the badge when the basket total is 0 or less. Otherwise it shows "£", a newline and
     * the total with two decimals. Text longer than 7 characters widens the square badge by 5 px.
     * For example, 9.50 gives "£\n9.50" (6 chars) at base size, and 12.34 gives 7 chars, still
     * base size. 123.45 gives 8 chars and the larger size.
     */
    public void setPriceInFooter() {
        if (db.getTotalPrice() > 0) {
            ViewGroup.LayoutParams layoutParams = priceText.getLayoutParams();
            priceText.setVisibility(View.VISIBLE);
            currencyFormatter.format(db.getTotalPrice());
            priceText.setText("£" + "" + "\n" + dff.format(db.getTotalPrice()));
            if (priceText.getText().toString().length() > 7) {
                // getDimension returns pixels as a float. The cast truncates it before the 5 px
                // are added.
                layoutParams.width = (int) getBaseContext().getResources().getDimension(R.dimen.basket_text_view_size) + 5;
                layoutParams.height = (int) getBaseContext().getResources().getDimension(R.dimen.basket_text_view_size) + 5;
                priceText.setLayoutParams(layoutParams);
            } else {
                layoutParams.width = (int) getBaseContext().getResources().getDimension(R.dimen.basket_text_view_size);
                layoutParams.height = (int) getBaseContext().getResources().getDimension(R.dimen.basket_text_view_size);
                priceText.setLayoutParams(layoutParams);
            }
        } else
            priceText.setVisibility(View.GONE);
    }

    /**
     * Called once from onCreate. Later methods reopen and close the same db object around each
     * read.
     */
    public void openLocalDB() {
        db = new MyNetDatabase(getBaseContext());
        db.open();
    }

    @Override
    public void setContentView(int layoutResID) {
        final LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because a root is passed, the inflater attaches the layout as a child of linBase,
        // leaving the header, footer and menu of the frame in place. linBase must already be set,
        // which onCreate does before any subclass call.
        inflater.inflate(layoutResID, linBase);
    }

    @Override
    protected void onResume() {
        // Hides an open side menu without animation before the screen shows again.
        leftmenuPopulate();
        // Passing 0 for both suppresses the window transition animation.
        overridePendingTransition(0, 0);
        super.onResume();
        // Opened and closed around the price read so the connection is not left open while the
        // screen is idle.
        db.open();
        setPriceInFooter();
        db.close();
        if (CommonTask.isOnline(this) == false) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG).show();
        }
        // Read after super.onResume, so the gates in onClick see the user id as of the latest
        // return to this screen.
        userLoginID = getUserLoginID();
        orderStatus = getOrderStatus();
    }

    /**
     * Opens the db, reads one value and closes it again, leaving the db in the same closed state
     * as getUserLoginID.
     */
    private int getOrderStatus() {
        int orderStatus = 0;
        db.open();
        orderStatus = db.getOrderStatus();
        db.close();
        return orderStatus;
    }

    /**
     * Opens the db, reads the stored user id and closes it again. Some onClick branches call this
     * directly instead of using the cached userLoginID, so they see a fresh value.
     */
    private int getUserLoginID() {
        int userID = 0;
        db.open();
        userID = db.getUserID();
        db.close();
        return userID;

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * REORDER_TO_FRONT brings an existing instance of the target activity to the top of the task
     * instead of creating a new one, so repeated footer taps do not stack copies. The same holds
     * for the other tab handlers below.
     */
    public void OnHome(View view) {

        Intent intent = new Intent(this, HomePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void OnMenu(View view) {

        Intent intent = new Intent(this, RestaurentActivityCategory.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Reads the cart from db. With at least one item it opens OrderList; an empty cart gives a
     * toast and sends the user to the category menu instead.
     */
    public void OnCheckOut(View view) {

        shoppingCart = db.getAddToCart();
        if (shoppingCart.size() > 0) {
            Intent intent = new Intent(this, OrderList.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else {
            Toast.makeText(this, "No item in your cart. Please add item", Toast.LENGTH_LONG).show();

            Intent intent = new Intent(this, RestaurentActivityCategory.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }

    }

    public void Ontell(View view) {

        Intent intent = new Intent(this, TellAFriendActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);

    }

    public void OnSetting(View view) {

        Intent intent = new Intent(this, SettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void Oninfo(View view) {

        Intent intent = new Intent(this, InformationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);

    }

    /**
     * Reads the total from the App's observer, not from the data argument. Unlike
     * setPriceInFooter, it still sets the text and the size when the value is 0 or less, only
     * hiding the view. The same 7-character rule picks the badge size.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (myBase.getObserver().getValue() <= 0) {

            priceText.setVisibility(View.GONE);
        } else {
            priceText.setVisibility(View.VISIBLE);
        }
        ViewGroup.LayoutParams layoutParams = priceText.getLayoutParams();
        currencyFormatter.format(myBase.getObserver().getValue());
        priceText.setText("£" + "\n" + dff.format(myBase.getObserver().getValue()));
        if (priceText.getText().toString().length() > 7) {
            layoutParams.width = (int) getBaseContext().getResources().getDimension(R.dimen.basket_text_view_size) + 5;
            layoutParams.height = (int) getBaseContext().getResources().getDimension(R.dimen.basket_text_view_size) + 5;
            priceText.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = (int) getBaseContext().getResources().getDimension(R.dimen.basket_text_view_size);
            layoutParams.height = (int) getBaseContext().getResources().getDimension(R.dimen.basket_text_view_size);
            priceText.setLayoutParams(layoutParams);
        }
    }

    /**
     * Marks one footer icon as selected and clears the other four, so their state drawables show
     * which tab is current. Only the chosen tab's label gets a new text colour. The other
     * selection helpers follow the same pattern.
     */
    public void homeSelected() {
        home_image.setSelected(true);
        menu_image.setSelected(false);
        checkout_image.setSelected(false);
        tellafriend_imageview.setSelected(false);
        ivsettings.setSelected(false);
        txthome.setTextColor(Color.parseColor("#8B8052"));
    }

    public void menuSelected() {
        home_image.setSelected(false);
        menu_image.setSelected(true);
        checkout_image.setSelected(false);
        tellafriend_imageview.setSelected(false);
        ivsettings.setSelected(false);
        txtMEnu.setTextColor(Color.parseColor("#8B8052"));
    }

    public void checkoutSelected() {
        home_image.setSelected(false);
        menu_image.setSelected(false);
        checkout_image.setSelected(true);
        tellafriend_imageview.setSelected(false);
        ivsettings.setSelected(false);
        txtcheckout.setTextColor(Color.parseColor("#8B8052"));
    }

    public void tellafriendSelected() {
        home_image.setSelected(false);
        menu_image.setSelected(false);
        checkout_image.setSelected(false);
        tellafriend_imageview.setSelected(true);
        ivsettings.setSelected(false);
        txtctellfriend.setTextColor(Color.parseColor("#8B8052"));
    }

    /**
     * Changes no label colour, only the icon selection.
     */
    public void settingsSelected() {
        home_image.setSelected(false);
        menu_image.setSelected(false);
        checkout_image.setSelected(false);
        tellafriend_imageview.setSelected(false);
        ivsettings.setSelected(true);
    }

    /**
     * Clears every footer icon so no tab appears current.
     */
    public void infoSelected() {
        home_image.setSelected(false);
        menu_image.setSelected(false);
        checkout_image.setSelected(false);
        tellafriend_imageview.setSelected(false);
        ivsettings.setSelected(false);
    }

    /**
     * Drawer rows first call hamburgeOpen to reset the toggle buttons. The menu panel itself is
     * hidden by leftmenuPopulate when the next screen pauses this one. Rows that need a signed-in
     * user show a toast when the id is 0.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_mydetails_dr:
                hamburgeOpen();
                // Uses the id cached at onResume rather than a fresh database read.
                if (userLoginID != 0) {
                    Intent mydetailsintent = new Intent(HeaderFooterActivity.this, ContactDetailActivity.class);
                    mydetailsintent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(mydetailsintent);
                } else {
                    Toast.makeText(HeaderFooterActivity.this, "Please create an account or sign in to view CONTACT DETAILS", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_order_history_dr:
                hamburgeOpen();
                try {
                    if (userLoginID != 0) {
                        Intent orderhistoryinten = new Intent(HeaderFooterActivity.this, CopyLoyaltyHistoryforOrderActivity.class);

                        orderhistoryinten.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(orderhistoryinten);

                    } else {
                        Toast.makeText(HeaderFooterActivity.this, "Please log in or create an account to view ORDER HISTORY", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {

                    Toast.makeText(HeaderFooterActivity.this, "Your are not logged in.please login", Toast.LENGTH_LONG).show();

                }
                break;

            case R.id.ll_myfeedback_dr:
                hamburgeOpen();
                if (userLoginID != 0) {
                    Intent myfeedbackintent = new Intent(HeaderFooterActivity.this, newFeedBackListActivity.class);
                    myfeedbackintent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(myfeedbackintent);
                } else {

                    Toast.makeText(HeaderFooterActivity.this, "Please place an order or sign in to view RATE ORDERS", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ll_myfaviourite_dr:
                hamburgeOpen();
                if (userLoginID != 0) {
                    Intent FavouriteItemintent = new Intent(HeaderFooterActivity.this, MyFavouriteListActivity.class);
                    FavouriteItemintent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(FavouriteItemintent);
                } else {

                    Toast.makeText(HeaderFooterActivity.this, "Please log in or create an account to view MY FAVOURITES", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.ll_offer_dr:
                hamburgeOpen();
                Intent winintent = new Intent(HeaderFooterActivity.this, OfferNewActivity.class);
                winintent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(winintent);
                break;
            case R.id.ll_aboutus_dr:
                hamburgeOpen();
                Intent Aboutusactivity = new Intent(HeaderFooterActivity.this, AboutUsNew.class);
                Aboutusactivity.putExtra("RestaurantListPositionId", 1);
                Aboutusactivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(Aboutusactivity);
                break;

            case R.id.ll_find_us:
                hamburgeOpen();
                // Reads the user id afresh from the database, unlike the rows that use the cached
                // userLoginID.
                if (getUserLoginID() != 0) {
                    Intent notificationintent = new Intent(HeaderFooterActivity.this, NotificationActivity.class);
                    notificationintent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(notificationintent);
                } else {
                    Toast.makeText(HeaderFooterActivity.this, "Please log in or create an account to view / change NOTIFICATIONS", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_opening_times:
                hamburgeOpen();
                Intent delivery = new Intent(HeaderFooterActivity.this, OpeningDeliveryActivity.class);
                delivery.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(delivery);
                break;

            case R.id.ll_gallery_dr:
                hamburgeOpen();
                Intent Galaryactivity = new Intent(HeaderFooterActivity.this, GalleryNewActivity.class);
                Galaryactivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(Galaryactivity);
                break;

            case R.id.ll_tip_calulator_dr:
                hamburgeOpen();
                Intent Calculator = new Intent(HeaderFooterActivity.this, TipCalculatorActivity.class);
                Calculator.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(Calculator);
                break;

            case R.id.ll_managelocation_dr:
                hamburgeOpen();

                if (getUserLoginID() != 0) {
                    Intent managelocation = new Intent(HeaderFooterActivity.this, ManageLocationActivity.class);
                    managelocation.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(managelocation);
                } else {
                    Toast.makeText(HeaderFooterActivity.this, "Please create an account or sign in to MANAGE LOCATIONS", Toast.LENGTH_LONG).show();

                }
                break;

            case R.id.ll_help:
                hamburgeOpen();
                Intent ared = new Intent(HeaderFooterActivity.this, HelpActivity.class);
                ared.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(ared);

                break;
            case R.id.ll_fededback:
                hamburgeOpen();
                startActivity(new Intent(getApplicationContext(), UserFeedbackSendActivity.class));
                break;
            case R.id.ll_change_password:
                hamburgeOpen();

                if (getUserLoginID() != 0) {
                    // Users whose stored social flag is "true" get a toast instead of the
                    // change-password screen.
                    if (Fromsocial.equalsIgnoreCase("true")) {
                        Toast.makeText(HeaderFooterActivity.this, "You can\'t change password whilst logged in via Facebook/Google+. Please log out and log directly into Menuvia to change your Menuvia password", Toast.LENGTH_LONG).show();
                    } else {
                        Intent changepassword = new Intent(HeaderFooterActivity.this, ChangePasswordActivity.class);
                        changepassword.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(changepassword);
                    }

                } else {
                    Toast.makeText(HeaderFooterActivity.this, "Please create an account or sign in to CHANGE PASSWORD", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_eula:
                hamburgeOpen();
                startActivity(new Intent(getApplicationContext(), EulaActivity.class));

                break;

            // This row opens the app's own store listing. The market: scheme is tried first; if no
            // app handles it, ActivityNotFoundException triggers the web listing instead. The
            // flags open the listing in its own task and keep it out of history.
            case R.id.ll_log_out_dr:
                hamburgeOpen();
                Uri uri = Uri.parse("market://details?id=" + ctx.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + ctx.getPackageName())));
                }
                break;
            // Slides the menu out to the right and swaps the close button back to the hamburger.
            case R.id.lldrawer:
                menu_li.startAnimation(outToRightAnimation());
                menu_li.setVisibility(View.GONE);
                llhamber.setVisibility(View.VISIBLE);
                lldrawer.setVisibility(View.GONE);
                isMenuopen = false;
                break;
            // Toggles the side menu. bringToFront makes the menu draw above the content that
            // subclasses inflated into linBase.
            case R.id.llhamber:
                if (!isMenuopen) {
                    menu_li.startAnimation(inFromRightAnimation());
                    menu_li.setVisibility(View.VISIBLE);
                    isMenuopen = true;
                    menu_li.bringToFront();
                    llhamber.setVisibility(View.GONE);
                    lldrawer.setVisibility(View.VISIBLE);

                } else {
                    menu_li.startAnimation(outToRightAnimation());
                    menu_li.setVisibility(View.GONE);
                    llhamber.setVisibility(View.VISIBLE);
                    lldrawer.setVisibility(View.GONE);
                    isMenuopen = false;
                }
                break;
            // Taps on the content area are consumed with no action.
            case R.id.linBase:
                break;
            // A tap on this view closes the menu exactly as the close button does.
            case R.id.menu_linear:
                menu_li.startAnimation(outToRightAnimation());
                menu_li.setVisibility(View.GONE);
                llhamber.setVisibility(View.VISIBLE);
                lldrawer.setVisibility(View.GONE);
                isMenuopen = false;
                break;
        }
    }

    /**
     * Hides the menu without animation and without changing isMenuopen or the toggle buttons. It
     * is called from both onPause and onResume.
     */
    private void leftmenuPopulate() {
        if (menu_li.getVisibility() == View.VISIBLE) {
            menu_li.setVisibility(View.GONE);
        }
    }

    /**
     * Resets only the toggle state and buttons; the menu panel keeps its current visibility.
     */
    private void hamburgeOpen() {
        isMenuopen = false;
        llhamber.setVisibility(View.VISIBLE);
        lldrawer.setVisibility(View.GONE);
    }

    private Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    /**
     * Moves the view from its place to one parent width to the right over 500 ms, speeding up as
     * it goes.
     */
    private Animation outToRightAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    /**
     * Starts one parent width to the right and slides to the view's place over 500 ms, speeding up
     * as it goes.
     */
    private Animation inFromRightAnimation() {

        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    @Override
    protected void onPause() {
        leftmenuPopulate();

        super.onPause();
    }

    public void hideSoftKeyboard() {
        // With no focused view there is no window token to pass, so nothing is done.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * Splits Features on commas and looks for an exact match. For example, "4,13,7" with "13"
     * gives true, while "1" gives false because there is no partial match. Spaces are not trimmed,
     * so "4, 13" does not match "13". An empty Features string splits to one empty entry, which
     * matches no non-empty value.
     */
    public boolean IsActive(String value, String Features) {
        List<String> list = new ArrayList<String>(Arrays.asList(Features.split(",")));
        if (list.contains(value)) {
            return true;
        } else
            return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so normal click handling still runs.
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Delegates to onBackPressed, which finishes this activity.
     */
    public void onBackArrow(View view) {
        onBackPressed();
    }

    /******************************** Used For Connected Volly Network ************************************************/
    public boolean isOnline(Context ctx) {
        // The local cm hides the CircleProgressBar field of the same name inside this method.
        ConnectivityManager cm = (ConnectivityManager)
                ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network gives a null NetworkInfo and so false; connecting counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Joins keys and values as key=value pairs separated by "&" and appends them to BASE_URL, the
     * function name and "?". For example, "GetMenu" with keys {"a","b"} and values {"1","x y"}
     * gives BASE_URL + "GetMenu?a=1&b=x%20y". Only spaces are percent-encoded. paramvalue needs at
     * least as many entries as paramkey.
     */
    public String prepareWebserviceRequestHtml(String function_name, String[] paramkey, String[] paramvalue) {
        String resturl = "";
        String s = "";

        if (paramkey != null) {

            for (int i = 0; i < paramkey.length; i++) {
                if (i == paramkey.length - 1) {
                    s = s + paramkey[i] + "=" + paramvalue[i];
                } else {
                    s = s + paramkey[i] + "=" + paramvalue[i] + "&";
                }
            }

            // getInstance is called before the static BASE_URL is read; its return value is not
            // used.
            CommonURL.getInstance();
            resturl = CommonURL.BASE_URL + function_name + "?" + s;


        } else {
            CommonURL.getInstance();
            resturl = CommonURL.BASE_URL + function_name;

        }

        if (resturl.contains(" ")) {
            resturl = resturl.replace(" ", "%20");
        }

        return resturl;
    }


    /**
     * Builds the same query string as prepareWebserviceRequestHtml but without BASE_URL, so
     * function_name must already be a full address. With a null paramkey, the function name is
     * returned with only its spaces encoded.
     */
    public String getWebserviceURL(String function_name, String[] paramkey, String[] paramvalue) {
        String resturl = "";
        String s = "";

        if (paramkey != null) {

            for (int i = 0; i < paramkey.length; i++) {
                if (i == paramkey.length - 1) {
                    s = s + paramkey[i] + "=" + paramvalue[i];
                } else {
                    s = s + paramkey[i] + "=" + paramvalue[i] + "&";
                }
            }

            resturl = function_name + "?" + s;

        } else {
            resturl = function_name;
        }
        if (resturl.contains(" ")) {
            resturl = resturl.replace(" ", "%20");
        }

        return resturl;
    }


    /**
     * Wraps the map as {"method_name": name, "body": {...}}. For example, "Login" with
     * {"email":"a"} gives {"method_name":"Login","body":{"email":"a"}}. The key order inside body
     * follows HashMap iteration. An empty map gives "body":{}.
     */
    public String getWebservicejsObjRequestforvolley(String mMethodname, HashMap<String, String> mMap)
            throws JSONException {

        String method_name;


        method_name = mMethodname;

        JSONObject body = new JSONObject();
        JSONObject json = new JSONObject();
        if (mMap.size() > 0) {
            for (Map.Entry<String, String> entry : mMap.entrySet()) {

                body.put(entry.getKey(), entry.getValue());

            }
        }
        json.put("method_name", method_name);
        if (mMap != null)
            json.put("body", body);


        return json.toString();
    }

    /**
     * Prefixing "" turns a null msg into the text "null" instead of failing.
     */
    public void printToastShort(Context ctx, String msg) {
        Toast.makeText(ctx,
                "" + msg, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Sends a request through this activity's Volley queue and reports the result to aActivity, which must
     * implement IVolleyRespose or the cast in the callbacks throws ClassCastException. When
     * offline, nothing is sent and only a toast is shown.
     */
    public void callVolley(Context ctx, String httpMethod, final String mMethodname, String Url,
                           final HashMap<String, String> mMap, int timeOut,
                           boolean shouldCache, int retryCount, final Boolean isProgressDailogEnable,
                           Boolean isrefreshing,
                           final HeaderFooterActivity aActivity) {
        int method;
        // When offline, the toast is shown on aActivity and no queue, spinner or request is
        // created.
        if (!isOnline(ctx)) {
            printToastShort(aActivity, "No internet connection.");
        } else {
            String feedTitle = Url.trim();

            if (queue == null) {
                queue = Volley.newRequestQueue(ctx);
            }
            // When enabled, the spinner is hidden again in onResponse. onErrorResponse hides it
            // whether or not it was shown.
            if (isProgressDailogEnable) {

                cm.show();
            }

            // 0 and 1 are Volley's Request.Method values for GET and POST. Any other method string
            // falls back to GET.
            if (httpMethod.trim().equalsIgnoreCase("GET")) {
                method = 0;
            } else if (httpMethod.trim().equalsIgnoreCase("POST")) {
                method = 1;
            } else {
                method = 0;
            }
            if (feedTitle.equals(null)) {
                CommonURL.getInstance();
                Url = CommonURL.BASE_URL;
            }
            // Query values can hold a password (sign-in, sign-up, change password), so only the
            // address before them is logged.
            Log.v("MENUVIA DRIVER", Url.split("\\?")[0]);
            Log.v("MENUVIA DRIVER" + method, "" + method);
            // Volley delivers these callbacks on the main thread, so they can touch views
            // directly.
            jsStrRequest = new StringRequest(method, Url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // Exceptions thrown by the receiving activity's callback are caught and
                    // printed here, so they do not escape into Volley's delivery.
                    try {
                        Log.i("MENUVIA DRIVER", "Api Response Are " + response);
                        if (isProgressDailogEnable) {
                            cm.hide();
                        }

                        if (response == null) {

                            ((IVolleyRespose) aActivity).onVolleyResponse(RESPONSE_ERROR,
                                    response, mMethodname);
                            res = response;
                        } else if (response != null) {
                            ((IVolleyRespose) aActivity).onVolleyResponse(RESPONSE_OK,
                                    response, mMethodname);
                            res = response;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The VolleyError itself is not passed on. The caller receives only the fixed
                    // text "Error" and the method name, so timeouts and server errors look the
                    // same.
                    res = "";
                    cm.hide();
                    ((IVolleyRespose) aActivity).onVolleyError(RESPONSE_ERROR,
                            "Error",
                            mMethodname);
                }
            }) {
                // Override getParams method and get Params with the help of HashMap
                @Override
                protected Map<String, String> getParams() {
                    // Volley reads these params only for requests that carry a body, such as POST.
                    // They are form-encoded as a single "json" field. If building the JSON fails,
                    // that field is sent empty.
                    String strRequest = "";
                    try {
                        strRequest = getWebservicejsObjRequestforvolley(mMethodname, mMap);
                        Log.d("strRequest", strRequest + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Map<String, String> mapParam = new HashMap<String, String>();
                    mapParam.put("json", strRequest);
                    return mapParam;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // Uses the token stored under "token" by Prefs. With none stored, the header
                    // is just "Bearer ".
                    params.put("Authorization", "Bearer " + Prefs.getString("token", ""));
                    return params;
                }
            };

            // Tagging with the method name lets a caller cancel pending requests for one method
            // with queue.cancelAll(tag).
            jsStrRequest.setTag(mMethodname);
            jsStrRequest.setShouldCache(shouldCache);
            // timeOut is the first attempt's limit in milliseconds. With the default multiplier of
            // 1, each retry adds the current limit to itself, so a timeOut of 30000 with one retry
            // allows 30 s and then 60 s.
            jsStrRequest.setRetryPolicy(new DefaultRetryPolicy(timeOut,
                    retryCount,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queued for asynchronous dispatch. The method returns at once, and results arrive
            // later through the listeners above.
            queue.add(jsStrRequest);
        }
    }

}
