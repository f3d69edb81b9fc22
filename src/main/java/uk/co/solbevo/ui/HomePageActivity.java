/*
 * Binds the home tiles and routes their taps through one onClick switch; any other view goes to
 * HeaderFooterActivity's onClick. onResume refreshes the header name, the status line and whether
 * Sign in or Sign out shows, all from MyNetDatabase, so coming back from another screen updates
 * the tiles. A non-zero user id in MyNetDatabase is what counts as signed in, both for the tiles
 * and for order tracking.
 */
package uk.co.solbevo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonTask;
import uk.co.solbevo.utils.CommonValues;
import uk.co.solbevo.utils.SharedPreferencesHelper;

/**
 * Home screen: tiles to order food, track orders, see loyalty points, book a table and sign in or
 * out, under the restaurant's name and its ordering status. The footer badge is the one
 * HeaderFooterActivity keeps.
 */
public class HomePageActivity extends HeaderFooterActivity {

    /**
     * Optional bindings stay null when the layout lacks the view; the tiles, backheader, tvSetHead
     * and tvorderstatus are used directly.
     */
    @Nullable @BindView(R.id.llOrderfood) RelativeLayout llOrderfood;
    @Nullable @BindView(R.id.llTrackMyOrder) RelativeLayout llTrackMyOrder;
    @Nullable @BindView(R.id.llLoyaltyPoints) RelativeLayout llLoyaltyPoints;
    @Nullable @BindView(R.id.llBookaTable) RelativeLayout llBookaTable;
    @Nullable @BindView(R.id.llSignIn) RelativeLayout llSignIn;
    @Nullable @BindView(R.id.llSignOut) RelativeLayout llSignOut;
    @Nullable @BindView(R.id.txtmenuview) TextView txtmenuview;
    @Nullable @BindView(R.id.txtSignIn) TextView txtSignIn;
    @Nullable @BindView(R.id.tvSetHead) TextView settingHeader;
    @Nullable @BindView(R.id.backheader) RelativeLayout backheader;
    @Nullable @BindView(R.id.tvorderstatus) TextView tvorderstatus;
    @Nullable @BindView(R.id.pricetext) TextView pricetext;

    MyNetDatabase localDb;
    App comObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        ButterKnife.bind(this);
        homeSelected();
        // Home is the first screen, so it has nothing to go back to.
        backheader.setVisibility(View.GONE);
        // Shown only when IsActive reports TABLERESERVATION for ASSIGNEDFEATURES.
        llBookaTable.setVisibility(IsActive(AppConstant.TABLERESERVATION, AppConstant.ASSIGNEDFEATURES) ? View.VISIBLE : View.GONE);
        // Every tile shares this activity's onClick, which picks the action by view id.
        for (View tile : new View[]{llOrderfood, llTrackMyOrder, llLoyaltyPoints, llBookaTable, llSignIn, llSignOut}) {
            tile.setOnClickListener(this);
        }
        localDb = new MyNetDatabase(this);
        comObserver = (App) getApplication();
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        homeSelected();
        RestaurantInfo restaurantInfo = localDb.getAllRestInfo();
        settingHeader.setText(restaurantInfo.getResturantName());
        // While the restaurant takes no orders its pop-up message is the status line.
        tvorderstatus.setText("true".equalsIgnoreCase(restaurantInfo.isCurrentlyOffline)
                ? restaurantInfo.getOpeningpopupmsg() : restaurantInfo.getOpeningmessage());
        showSignIn();
    }

    /** Sign in shows while nobody is signed in, Sign out while somebody is. */
    private void showSignIn() {
        // A user id of 0 means nobody is signed in; exactly one of the two tiles is visible.
        boolean signedIn = localDb.getUserID() != 0;
        llSignIn.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        llSignOut.setVisibility(signedIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llOrderfood:
                open(RestaurentActivityCategory.class);
                break;
            case R.id.llTrackMyOrder:
                // Tracking needs a signed-in user; without one, only a toast appears.
                if (localDb.getUserID() != 0) {
                    open(TrackMyOrderListActivity.class);
                } else {
                    Toast.makeText(this, "Please log in or create an account to TRACK MY ORDER", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llLoyaltyPoints:
                open(newLoyaltyIntroductionActivity.class);
                break;
            case R.id.llBookaTable:
                open(TableBookingActivity.class);
                break;
            case R.id.llSignIn:
                open(NeatLoginActivity.class);
                break;
            case R.id.llSignOut:
                signOut();
                break;
            default:
                // the drawer and the header
                super.onClick(view);
        }
    }

    /**
     * The reorder flag brings an existing instance of the target screen forward instead of
     * stacking a new one.
     */
    private void open(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /** Signs out as NeatLoginActivity.onSignOut does: the user and the basket are removed. */
    private void signOut() {
        // The in-memory user, the saved preferences, and the local cart and user rows are all
        // cleared before the observed count is reset.
        CommonValues.getInstance().LoginUser = null;
        CommonValues.getInstance().customerInfo = null;
        CommonTask.savePreferences(this, "login_user_pref", null);
        CommonTask.savePreferences(this, "facebook_user", null);
        CommonTask.clear(this);
        localDb.deleteCart();
        localDb.deleteUserFromTable();
        Toast.makeText(this, "Signed out successfully", Toast.LENGTH_LONG).show();
        SharedPreferencesHelper.setSignInfo(getApplicationContext(), false);
        // Resets App's observed value to 0, matching the cart that was just deleted.
        comObserver.getObserver().setValue(0);
        // Refreshes the tiles in place after the user row is removed; the screen itself does not
        // change.
        showSignIn();
    }
}
