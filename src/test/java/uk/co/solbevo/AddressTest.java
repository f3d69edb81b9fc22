/*
 * Drives the app's address screens under Robolectric, reached from the drawer, from Settings and
 * from a checkout, and checks both the list rows and what the service holds for the signed-in
 * user. Each test first signs in a fresh account through signedInHome, which stores the account's
 * id in userId so that serverAddresses and active can read that user's addresses back through
 * Run.call. Screens move on by Run.next after a press. listed waits until the location list's
 * adapter holds the expected count before any row is read, so assertions do not race the list's
 * loading. lookup drives the postcode auto-complete drop-down that the add and edit screens share.
 */
package uk.co.solbevo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.Location_Enity;
import uk.co.solbevo.holder.LocationHolder;
import uk.co.solbevo.ui.CheckoutActivity;
import uk.co.solbevo.ui.ManageLocationActivity;
import uk.co.solbevo.ui.SelectDeliveryAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static uk.co.solbevo.Run.press;

/** Issue [F]: saved addresses (AD1), adding one by postcode or by hand (AD2), choosing one at checkout (AD3). */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Static, so it keeps counting across every test in the run; together with System.nanoTime it
     * keeps each sign-in email distinct.
     */
    private static int accounts;
    /**
     * Set by signedInHome; serverAddresses and active read it, so a test must sign in before
     * calling either.
     */
    private int userId;

    /** AD1: two addresses found by postcode; editing one keeps the other, and saving it again without a lookup keeps it as stored; deleting one keeps the other. */
    @Test
    public void savedAddressesAreEditedAndDeletedOneByOne() throws Exception {
        // Choice 2 takes the third suggestion for W10 6AA; addByLookup expects the list to grow
        // from 0 to 1 row, then from 1 to 2 on the next call.
        Activity list = addByLookup(manageLocations(), "W10 6AA", 2);
        list = addByLookup(list, "W11 1AA", 0);
        // The rows are expected in the order the addresses were added.
        assertEquals(Arrays.asList("W10 6AA", "W11 1AA"), shown(list));

        ListView rows = list.findViewById(R.id.locationLlist);
        // Tapping the first row opens the edit screen for that address.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Activity edit = Run.next(list);
        // The edit field holds the postcode without its space, while the list row shows "W10 6AA".
        assertEquals("W106AA", ((TextView) edit.findViewById(R.id.etPostCode)).getText().toString());
        // A new lookup on the edit screen replaces the address; the list keeps two rows and the
        // first row now shows NW1 8AB.
        lookup(edit, "NW1 8AB", 1);
        press(edit, "UPDATE LOCATION");
        list = listed(Run.next(edit), 2);
        assertEquals(Arrays.asList("NW1 8AB", "W11 1AA"), shown(list));
        assertEquals("9 Placeholder Street", location(0).getLine1());
        assertEquals("1 Example Mews", location(1).getLine1());

        // Cleared so that the wait below sees the toast from this save, not an earlier one.
        ShadowToast.reset();
        rows = list.findViewById(R.id.locationLlist);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Activity unchanged = Run.next(list);
        press(unchanged, "UPDATE LOCATION");
        list = listed(Run.next(unchanged), 2);
        Run.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Location add successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("9 Placeholder Street", serverAddresses().getJSONObject(0).getString("Line1"));

        rows = list.findViewById(R.id.locationLlist);
        // The row's reledit view opens a dialog, and its yesBtn confirms the delete.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.reledit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();
        // Waits for the delete toast by its text, because the save toast can still be the latest
        // one.
        Run.idleUntil(() -> "Location Deleted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("W11 1AA"), shown(list));
        // Checks that the delete reached the service, not only the list.
        JSONArray left = serverAddresses();
        assertEquals(1, left.length());
        assertEquals("1 Example Mews", left.getJSONObject(0).getString("Line1"));
    }

    /** AD2: an address typed by hand is saved and listed. */
    @Test
    public void addressAddedByHandIsListed() throws Exception {
        // The hand-entry screen, reached from an empty list through Add a location.
        Activity manual = manualScreen();
        fill(manual, "5", "Test Lane", "Leeds", "LS1 4AP");
        press(manual, "Save address");
        Activity list = listed(Run.next(manual), 1);
        assertEquals("Location add successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("LS1 4AP"), shown(list));
        assertEquals("5 Test Lane", location(0).getLine1());
        assertEquals("Leeds", location(0).getTown());
    }

    /** AD3: at checkout the user adds addresses there, picks the second and reaches checkout with it; Change address shows it Selected. */
    @Test
    public void chosenAddressReachesCheckout() throws Exception {
        Activity home = signedInHome();
        // A one-line basket written straight to the local database: 3 × 3.95 = 11.85, so the
        // checkout has an order to show.
        CustomerShoppingCart line = new CustomerShoppingCart();
        line.ProductID = 101;
        line.Qty = 3;
        line.Cost = 3.95;
        line.TotalCost = 11.85;
        line.Title = "Onion Bhaji";
        new MyNetDatabase(home).insertProductIntoLocalDb(line);
        // What PlaceOrderActivity's Next opens for a signed-in delivery.
        Activity select = Run.open(new Intent(home, SelectDeliveryAddress.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        press(select, "Add address");
        Activity add = Run.next(select);
        // Choice 0 takes the first suggestion for NW1 8AB.
        lookup(add, "NW1 8AB", 0);
        press(add, "SAVE LOCATION");
        // Saving returns to the address selection screen, now with one row.
        select = listed(Run.next(add), 1);
        press(select, "Add address");
        add = Run.next(select);
        press(add, "Enter the address by hand");
        Activity manual = Run.next(add);
        fill(manual, "7", "Test Lane", "Leeds", "LS1 4AP");
        press(manual, "Save address");
        select = listed(Run.next(manual), 2);

        ListView rows = select.findViewById(R.id.locationLlist);
        // Picks the second row, the address typed by hand.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Activity checkout = Run.next(select);
        assertTrue(checkout instanceof CheckoutActivity);
        // The checkout gets the chosen row's index in its "position" extra.
        assertEquals(1, checkout.getIntent().getIntExtra("position", -1));
        // The address joins door and street, town and postcode; "LS1 4AP" comes back as "LS14AP",
        // without its space.
        assertEquals("7 Test Lane, \nLeeds\nLS14AP", ((TextView) checkout.findViewById(R.id.checkoutAddress)).getText().toString());
        // The service marks the chosen address as active some time after the tap, so the test
        // polls until it does; after that only the second address may be active.
        Run.idleUntil(() -> active(1));
        assertTrue(active(1) && !active(0));
        // Change address returns to the list, where the chosen row shows its Selected marker.
        rows = listed(Run.next(press(checkout, "Change address")), 2).findViewById(R.id.locationLlist);
        assertEquals(View.VISIBLE, rows.getAdapter().getView(1, null, rows).findViewById(R.id.tvlocationSelected).getVisibility());
    }

    /** Settings' Add a location offers each address with its own parts and saves the one picked after a lookup, as edited; its Find an address saves the one tapped. */
    @Test
    public void settingsRowsAddAnAddressByPostcode() throws Exception {
        Activity home = signedInHome();
        press(home, "Settings");
        Activity settings = Run.next(home);
        press(settings, "Add a location");
        Activity add = Run.next(settings);
        // The third suggestion for W10 6AA, which the chosen-address view shows as "16 Sample
        // Road, London".
        lookup(add, "W10 6AA", 2);
        assertEquals("16 Sample Road, London", Run.text(add, R.id.txtChseAdrs));
        // Edit lets the test change the chosen text. The "Flat B" it adds is saved as Line2, as
        // the checks on the service show.
        press(add, "Edit");
        ((TextView) add.findViewById(R.id.txtChseAdrs)).setText("16 Sample Road, Flat B, London");
        press(add, "SAVE LOCATION");
        assertEquals(Arrays.asList("W10 6AA"), shown(listed(Run.next(add), 1)));

        press(settings, "Find an address");
        Activity find = Run.next(settings);
        ((TextView) find.findViewById(R.id.postcode)).setText("NW1 8AB");
        press(find, "Find address");
        // Run.pick taps the PostcodeList row with that text; saving it returns to the location
        // list with two rows.
        Activity list = listed(Run.pick(find, R.id.PostcodeList, "The Studio,7 Placeholder Street,London,Greater London"), 2);
        assertEquals("Location add successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("W10 6AA", "NW1 8AB"), shown(list));
        JSONArray saved = serverAddresses();
        assertEquals("16 Sample Road", saved.getJSONObject(0).getString("Line1"));
        assertEquals("Flat B", saved.getJSONObject(0).getString("Line2"));
        assertEquals("The Studio", saved.getJSONObject(1).getString("Line1"));
    }

    /** The required fields: each empty one stops the save with its own message, and nothing is sent. */
    @Test
    public void emptyRequiredFieldsShowTheirMessages() throws Exception {
        // Each save below fills one more field, so each press shows the next required field's
        // message in turn.
        Activity list = manageLocations();
        press(list, "Add a location");
        Activity add = Run.next(list);
        press(add, "SAVE LOCATION");
        // An empty postcode on the lookup screen is reported as an error on the field itself.
        assertEquals("Please enter a valid postcode", error(add, R.id.etPostCode));

        press(add, "Enter the address by hand");
        Activity manual = Run.next(add);
        press(manual, "Save address");
        assertEquals("Please enter valid 1st line of address", error(manual, R.id.etdoorno));
        // The street is left empty and the next message is about the town, so the street is not
        // required here.
        fill(manual, "5", "", "", "");
        press(manual, "Save address");
        assertEquals("Please enter valid Town/City", error(manual, R.id.etTown));
        fill(manual, "5", "", "Leeds", "");
        press(manual, "Save address");
        assertEquals("Please enter valid Postcode", error(manual, R.id.etPostcodeManual));
        // "12345" gets past the empty check but fails the postcode check, which shows as a toast,
        // not as a field error.
        fill(manual, "5", "", "Leeds", "12345");
        press(manual, "Save address");
        assertEquals("Please enter a valid postcode", ShadowToast.getTextOfLatestToast());
        // Lets any pending work finish before checking that the service holds no address.
        Run.idle();
        assertEquals(0, serverAddresses().length());
    }

    /** A postcode the lookup does not know shows its message and offers no address. */
    @Test
    public void unknownPostcodeIsReported() throws Exception {
        Activity list = manageLocations();
        press(list, "Add a location");
        Activity add = Run.next(list);
        // The field is focused before text is set, as for a real lookup.
        AutoCompleteTextView postcode = add.findViewById(R.id.etPostCode);
        postcode.requestFocus();
        postcode.setText("ZZ9 9ZZ");
        Run.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Postcode not found, please re-enter or add in manually", ShadowToast.getTextOfLatestToast());
        // No suggestion adapter is ever set for the unknown postcode, so no drop-down can open.
        assertNull(postcode.getAdapter());
    }

    // ---- helpers ----

    /** The home screen as the README's start reaches it, with a new account signed in. */
    private Activity signedInHome() {
        Activity home = Run.home();
        // The counter and the nanosecond clock make each email unique, even across runs.
        userId = Run.signIn("address" + (++accounts) + "." + System.nanoTime() + "@example.com");
        return home;
    }

    /** The drawer's MANAGE LOCATIONS. */
    private Activity manageLocations() throws Exception {
        Activity home = signedInHome();
        // Clicks the drawer's row directly, without opening the drawer.
        home.findViewById(R.id.ll_managelocation_dr).performClick();
        Activity list = Run.next(home);
        assertTrue(list instanceof ManageLocationActivity);
        // A new account starts with an empty list; this waits for the adapter to load with zero
        // rows.
        return listed(list, 0);
    }

    /**
     * Opens the hand-entry screen from a fresh, empty location list.
     */
    private Activity manualScreen() throws Exception {
        Activity list = manageLocations();
        press(list, "Add a location");
        Activity add = Run.next(list);
        press(add, "Enter the address by hand");
        return Run.next(add);
    }

    /** Add a location, look the postcode up, pick one of its addresses and save. */
    private Activity addByLookup(Activity list, String postcode, int choice) {
        // Counted first so that the list is expected to grow by exactly one, e.g. from 1 row to 2.
        int before = shown(list).size();
        press(list, "Add a location");
        Activity add = Run.next(list);
        lookup(add, postcode, choice);
        press(add, "SAVE LOCATION");
        return listed(Run.next(add), before + 1);
    }

    /** Types the postcode into the focused field and picks an address from the drop-down. */
    private static void lookup(Activity add, String postcode, int choice) {
        AutoCompleteTextView field = add.findViewById(R.id.etPostCode);
        // AutoCompleteTextView only shows its drop-down while it has focus, so focus comes before
        // the text.
        field.requestFocus();
        field.setText(postcode);
        // Waits until the suggestions have loaded and the popup is showing; only then can a row be
        // selected.
        Run.idleUntil(() -> field.getAdapter() != null && field.isPopupShowing());
        field.setListSelection(choice);
        // Selecting a row and then completing picks that suggestion as a tap would, replacing the
        // typed text.
        field.performCompletion();
    }

    /**
     * Sets all four hand-entry fields; an empty string clears a field, so each call replaces what
     * an earlier call typed.
     */
    private static void fill(Activity manual, String door, String street, String town, String postcode) {
        ((EditText) manual.findViewById(R.id.etdoorno)).setText(door);
        ((EditText) manual.findViewById(R.id.etStreet)).setText(street);
        ((EditText) manual.findViewById(R.id.etTown)).setText(town);
        ((EditText) manual.findViewById(R.id.etPostcodeManual)).setText(postcode);
    }

    /** Waits until the screen's list holds this many saved addresses. */
    private static <T extends Activity> T listed(T screen, int count) {
        ListView rows = screen.findViewById(R.id.locationLlist);
        // The adapter stays null until the list loads, and the count must match exactly.
        Run.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count);
        Run.print(screen);
        return screen;
    }

    /** The postcodes the list shows. */
    private static List<String> shown(Activity screen) {
        ListView rows = screen.findViewById(R.id.locationLlist);
        List<String> postcodes = new ArrayList<>();
        // The adapter is checked on each pass, so a list that has not loaded yet gives an empty
        // result.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            postcodes.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.tvPOcode)).getText().toString());
        }
        return postcodes;
    }

    /**
     * Indexes the app's loaded list, which must already hold at least i + 1 entries.
     */
    private static Location_Enity location(int i) {
        return LocationHolder.getLocationListHoloder().get(i);
    }

    /**
     * Returns null when the field has no error, so a missing message fails the assertEquals
     * instead of throwing.
     */
    private static String error(Activity a, int id) {
        CharSequence error = ((TextView) a.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** The user's addresses as the service holds them. */
    private JSONArray serverAddresses() throws Exception {
        // The service's reply wraps the user's addresses in its "data" array.
        return new JSONObject(Run.call("GET", "USER_LOCATION_GET?userloginid=" + userId, null)).getJSONArray("data");
    }

    /**
     * Any failure, such as no address yet at index i, counts as not active; idleUntil can then
     * keep polling.
     */
    private boolean active(int i) {
        try {
            return serverAddresses().getJSONObject(i).getBoolean("ActiveStatus");
        } catch (Exception e) {
            return false;
        }
    }
}
