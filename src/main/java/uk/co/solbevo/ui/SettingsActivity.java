/*
 * Shows the settings tab as a list of rows, each wired by android:onClick to onSettingRow, which
 * picks the target screen from the tapped row's view id. Most rows go through openSignedIn, which
 * opens the screen only when the local database holds a non-zero user id and otherwise shows that
 * row's own message. The rest call open directly. The change-password row has one more check on
 * the inherited Fromsocial value. Every screen is started with reorder-to-front, so an instance
 * already running in the task is raised rather than stacked again.
 */
package uk.co.solbevo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import uk.co.solbevo.R;
import uk.co.solbevo.base.MyNetDatabase;

/**
 * The footer's settings tab: a row for each screen of the tab (the screens that select the
 * settings icon). Rows for an account's own data ask for a sign-in first, with the drawer's
 * messages.
 */
public class SettingsActivity extends HeaderFooterActivity {

    /**
     * Read again on every gated tap rather than cached, so signing in or out elsewhere is seen as
     * soon as this screen returns.
     */
    MyNetDatabase localDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ((TextView) findViewById(R.id.tvSetHead)).setText("SETTINGS");
        // Called here and again in onResume, so the settings icon is selected again whenever this
        // screen comes back to the front after a reorder-to-front launch.
        settingsSelected();
        // Row taps can only arrive after onCreate returns, so localDb is always set before
        // onSettingRow reads it.
        localDb = new MyNetDatabase(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        settingsSelected();
    }

    /** Tap on a row (android:onClick of each row in activity_settings). */
    public void onSettingRow(View view) {
        // The view id decides the target. An id with no case, such as a row added to the layout
        // but not here, does nothing. Both order-history rows deliberately share one message.
        switch (view.getId()) {
            case R.id.rowOrderHistory:
                openSignedIn(OrderHistory.class, "Please log in or create an account to view ORDER HISTORY");
                break;
            case R.id.rowOrdersPoints:
                openSignedIn(newOrderHistoryActivity.class, "Please log in or create an account to view ORDER HISTORY");
                break;
            case R.id.rowRateOrders:
                openSignedIn(newFeedBackListActivity.class, "Please place an order or sign in to view RATE ORDERS");
                break;
            case R.id.rowMyFeedback:
                openSignedIn(MyFeedBackListActivity.class, "Please place an order or sign in to view MY FEEDBACK");
                break;
            case R.id.rowLoyalty:
                open(newLoyaltyIntroductionActivity.class);
                break;
            case R.id.rowLoyaltyHistory:
                openSignedIn(newLoyaltyHistoryActivity.class, "Please log in or create an account to view LOYALTY POINTS");
                break;
            case R.id.rowFavourites:
                openSignedIn(MyFavouriteListActivity.class, "Please log in or create an account to view MY FAVOURITES");
                break;
            case R.id.rowLocations:
                openSignedIn(ManageLocationActivity.class, "Please create an account or sign in to MANAGE LOCATIONS");
                break;
            case R.id.rowAddLocation:
                openSignedIn(AddLocationActivity.class, "Please create an account or sign in to MANAGE LOCATIONS");
                break;
            case R.id.rowFindAddress:
                open(ActivityPostCode.class);
                break;
            case R.id.rowNotifications:
                openSignedIn(NotificationActivity.class, "Please log in or create an account to view / change NOTIFICATIONS");
                break;
            case R.id.rowChangePassword:
                // Signed-in accounts whose Fromsocial value is the text "true" (in any letter
                // case) get a long toast instead of the screen. Anyone else falls through to the
                // usual sign-in check, so a signed-out user sees the sign-in message instead.
                if (localDb.getUserID() != 0 && Fromsocial.equalsIgnoreCase("true")) {
                    Toast.makeText(this, "You can't change password whilst logged in via Facebook/Google+. Please log out and log directly into Menuvia to change your Menuvia password", Toast.LENGTH_LONG).show();
                } else {
                    openSignedIn(ChangePasswordActivity.class, "Please create an account or sign in to CHANGE PASSWORD");
                }
                break;
            case R.id.rowHelp:
                open(HelpActivity.class);
                break;
            case R.id.rowFeedback:
                open(UserFeedbackSendActivity.class);
                break;
            case R.id.rowEula:
                open(EulaActivity.class);
                break;
        }
    }

    /**
     * A user id of 0 counts as signed out. This is the one place the gate is decided, so every
     * gated row behaves the same way.
     */
    private void openSignedIn(Class<?> screen, String notSignedIn) {
        if (localDb.getUserID() != 0) {
            open(screen);
        } else {
            Toast.makeText(this, notSignedIn, Toast.LENGTH_SHORT).show();
        }
    }

    private void open(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        // If the screen is already running in this task, it is moved to the front with its state
        // kept instead of being created again.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }
}
