/*
 * Robolectric tests that drive the food menu and basket screens from the home screen by clicks,
 * list picks and button presses made through Run's static helpers, then check the views, toasts
 * and the local cart that MyNetDatabase reads back. The cart is the shared state: each assertion
 * on totals opens a new MyNetDatabase over the same activity context and reads what the screens
 * stored. The private helpers build on one another: products opens a category from Order food,
 * pizza opens the Margherita's options from that list, and basket fills the cart through both
 * before opening checkout. Some steps depend on order: resume must follow a screen closing above
 * another, and a favourite needs a signed-in user.
 */
package uk.co.solbevo;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.ui.AllergyWarningActivity;
import uk.co.solbevo.ui.ModifierFullViewPageoneActivity;
import uk.co.solbevo.ui.ModifierFullViewPagethreeActivity;
import uk.co.solbevo.ui.ModifierFullViewPagetwoActivity;
import uk.co.solbevo.ui.MyFavouriteListActivity;
import uk.co.solbevo.ui.OrderList;
import uk.co.solbevo.ui.PlaceOrderActivity;
import uk.co.solbevo.ui.ProductDetailViewActivity;
import uk.co.solbevo.ui.ProductListActivity;
import uk.co.solbevo.ui.ProductSubCatListActivity;
import uk.co.solbevo.ui.RestaurentActivityCategoryS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.solbevo.Run.home;
import static uk.co.solbevo.Run.pick;
import static uk.co.solbevo.Run.press;
import static uk.co.solbevo.Run.row;
import static uk.co.solbevo.Run.tap;
import static uk.co.solbevo.Run.text;

/** Menu and basket (M1-M5), from the home screen's Order food against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void browsesACategoryWithoutAndOneWithSubCategories() {
        // Each test starts from Run.home(); tap and pick return the screen that the click or the
        // picked row opened, and the tests keep those references to go back to an earlier screen.
        Activity home = home();
        Activity menu = tap(home, home.findViewById(R.id.llOrderfood));
        // Starters has no sub-categories, so picking it lands straight on a product list rather
        // than on another category screen.
        Activity starters = pick(menu, R.id.menuList, "Starters");
        assertTrue(starters instanceof ProductListActivity);
        assertEquals("STARTERS", text(starters, R.id.tvSetHead));
        row(starters, R.id.list, "Vegetable Samosa");
        Activity mains = pick(menu, R.id.menuList, "Mains");
        // Mains opens a second category screen (RestaurentActivityCategoryS) because it has
        // sub-categories, and Curries is picked from its own menuList.
        assertTrue(mains instanceof RestaurentActivityCategoryS);
        Activity curries = pick(mains, R.id.menuList, "Curries");
        assertEquals("CURRIES", text(curries, R.id.tvSetHead));
        row(curries, R.id.list, "Lamb Rogan Josh");
        // back on the categories, a tap still opens the row's category
        ListView categories = menu.findViewById(R.id.menuList);
        // Clicking the first child at position 0 on the earlier category list should open Starters
        // again; Run.next(menu) gets the screen started from menu.
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        assertEquals("STARTERS", text(Run.next(menu), R.id.tvSetHead));
    }

    @Test
    public void browsesFromAboutUsThroughSubCategories() {
        Activity home = home();
        press(home, "Info");
        Activity info = Run.next(home);
        Activity about = tap(info, info.findViewById(R.id.llAboutus));
        press(about, "Order food");
        Activity categories = Run.next(about);
        // From About us the categories come up in a list with id list rather than menuList, and
        // Drinks opens ProductSubCatListActivity, whose rows sit in sub_list.
        Activity drinks = pick(categories, R.id.list, "Drinks");
        assertTrue(drinks instanceof ProductSubCatListActivity);
        row(drinks, R.id.sub_list, "Hot drinks");
        Activity soft = pick(drinks, R.id.sub_list, "Soft drinks");
        assertEquals("SOFT DRINKS", text(soft, R.id.tvSetHead));
        row(soft, R.id.list, "Mango Lassi");
    }

    @Test
    public void searchesACategoryByPartOfANameAndFindsNothingForOtherText() {
        Activity starters = products("Starters");
        row(starters, R.id.list, "Onion Bhaji");
        ListView list = starters.findViewById(R.id.list);
        EditText search = starters.findViewById(R.id.etitemname);
        search.setText("samo");
        // The filter runs asynchronously, so the adapter count is polled: "samo" is part of one
        // name only, so exactly one row remains.
        assertTrue(Run.idleUntil(() -> list.getAdapter().getCount() == 1));
        row(starters, R.id.list, "Vegetable Samosa");
        search.setText("pizza");
        // Text that matches no product empties the list and raises the "No item found" toast,
        // checked straight after.
        assertTrue(Run.idleUntil(() -> list.getAdapter().getCount() == 0));
        assertEquals("No item found, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addsAndRemovesPlainProducts() {
        Activity starters = products("Starters");
        // The row's price text carries the pound sign; at £3.95 per Onion Bhaji the later totals
        // can be traced by hand.
        assertEquals("£3.95", ((TextView) row(starters, R.id.list, "Onion Bhaji").findViewById(R.id.sellingprice)).getText().toString());
        plus(starters, "Onion Bhaji");
        plus(starters, "Onion Bhaji");
        plus(starters, "Vegetable Samosa");
        plus(starters, "Chicken Tikka Starter");
        // Adding the Chicken Tikka Starter and then taking it away removes its line, which is why
        // only two cart lines remain below.
        row(starters, R.id.list, "Chicken Tikka Starter").findViewById(R.id.itemminussingle).performClick();
        Run.idle();
        assertEquals("2", ((TextView) row(starters, R.id.list, "Onion Bhaji").findViewById(R.id.itemtextsingle)).getText());
        MyNetDatabase db = new MyNetDatabase(starters);
        assertEquals(2, db.getAddToCart().size());
        // 2 × £3.95 for Onion Bhaji plus one Vegetable Samosa gives 11.40, so the samosa costs
        // £3.50.
        assertEquals(11.40, db.getTotalPrice(), 0.001);
        // The checkout bar's price text puts the pound sign and the amount on separate lines.
        assertEquals("£\n11.40", text(starters, R.id.pricetext));
        // a plain product's row opens its details, which add more of it
        Activity details = tap(starters, row(starters, R.id.list, "Vegetable Samosa"));
        assertTrue(details instanceof ProductDetailViewActivity);
        EditText qty = details.findViewById(R.id.etQty);
        // The quantity field is filled after the details load, so the test waits for it to be
        // non-empty before overwriting it with 2.
        assertTrue(Run.idleUntil(() -> qty.getText().length() > 0));
        qty.setText("2");
        press(details, "Add to basket");
        // Product 103 is the Vegetable Samosa: one from the list plus two from the details gives
        // 3, and the total rises by 2 × £3.50 to 18.40.
        assertEquals(3, db.getTotalItem(103));
        assertEquals(18.40, db.getTotalPrice(), 0.001);
    }

    @Test
    public void addsAProductChoosingOneSingleAndOneMultiOption() {
        // pizza() already puts the Margherita in the basket at its default size; pressing Large
        // 12" and Mushrooms re-prices that same line instead of adding a second.
        Activity options = pizza();
        press(options, "Large 12\"");
        press(options, "Mushrooms");
        assertEquals("£11.30", text(options, R.id.tvPrice));
        MyNetDatabase db = new MyNetDatabase(options);
        CustomerShoppingCart line = db.getAddToCart().get(0);
        // The one cart line is product 301 with quantity 1, its Cost holding the option price of
        // £11.30.
        assertEquals(301, line.ProductID);
        assertEquals(1, line.Qty);
        assertEquals(11.30, line.Cost, 0.001);
        assertEquals(11.30, db.getTotalPrice(), 0.001);
        assertEquals("£\n11.30", text(options, R.id.pricetext));
    }

    @Test
    public void basketChangesAQuantityRemovesALineAndMarksAFavourite() {
        // basket() leaves 2 × £3.95 + £3.50 + £8.00 = £19.40 over three lines (Onion Bhaji,
        // Vegetable Samosa, Margherita).
        Activity basket = basket();
        ListView lines = basket.findViewById(R.id.order_list);
        assertEquals(3, lines.getAdapter().getCount());
        // money() builds the expected amount in the same currency format the basket uses, so the
        // check does not hard-code the symbol.
        assertEquals("TOTAL " + money(19.40), text(basket, R.id.btTotal));
        // A line's plus icon (ivImage) adds one more Vegetable Samosa: 19.40 + 3.50 = 22.90, and
        // product 103 now counts 2.
        row(basket, R.id.order_list, "Vegetable Samosa").findViewById(R.id.ivImage).performClick();
        assertEquals("TOTAL " + money(22.90), text(basket, R.id.btTotal));
        MyNetDatabase db = new MyNetDatabase(basket);
        assertEquals(2, db.getTotalItem(103));
        // Clicking the Margherita line's clickableLayout removes it; after the idle loop the list
        // holds 2 lines and the total drops by 8.00 to 14.90.
        row(basket, R.id.order_list, "Margherita").findViewById(R.id.clickableLayout).performClick();
        Run.idle();
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("TOTAL " + money(14.90), text(basket, R.id.btTotal));
        assertEquals("£\n14.90", text(basket, R.id.pricetext));
        View heart = row(basket, R.id.order_list, "Onion Bhaji").findViewById(R.id.favImage);
        // Marking a favourite while signed out only raises the toast; the test then signs in with
        // a unique address built from nanoTime.
        heart.performClick();
        assertEquals("You're not logged in", ShadowToast.getTextOfLatestToast());
        Run.signIn("sam" + System.nanoTime() + "@example.com");
        // The basket must be paused and resumed so it sees the new sign-in before the heart is
        // pressed again.
        resume(basket); // back from signing in
        heart.performClick();
        // Adding the favourite completes asynchronously, so the test polls for the success toast
        // before checking product 101 locally.
        assertTrue(Run.idleUntil(() -> "Item has been added to My Favourites".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(db.isFavorite(101));
        // The drawer's My favourites entry lives on the basket screen, and the new favourite's row
        // must be listed there.
        Activity favourites = tap(basket, basket.findViewById(R.id.ll_myfaviourite_dr));
        assertTrue(favourites instanceof MyFavouriteListActivity);
        row(favourites, R.id.favorite_list, "Onion Bhaji");
        press(basket, "Allergy warning");
        assertTrue(Run.next(basket) instanceof AllergyWarningActivity);
    }

    /** The rule under the basket's totals: a line with options is priced from them, per unit. */
    @Test
    public void anOptionLineFollowsItsQuantityAndOptionsIntoTheTotals() {
        // Straight after pizza() the line holds one Margherita at the default size, so the total
        // is 8.00.
        Activity options = pizza();
        MyNetDatabase db = new MyNetDatabase(options);
        assertEquals(8.00, db.getTotalPrice(), 0.001);
        // Mushrooms adds 0.80 per unit: with the plus the line becomes 2 × 8.80 = 17.60, and the
        // minus brings it back to 8.80.
        press(options, "Mushrooms");
        View plus = options.findViewById(R.id.ivImage);
        plus.performClick();
        assertEquals(17.60, db.getTotalPrice(), 0.001);
        options.findViewById(R.id.itemminus).performClick();
        assertEquals("£8.80", text(options, R.id.tvPrice));
        assertEquals(8.80, db.getTotalPrice(), 0.001);
        plus.performClick();
        // Plus again (2 × 8.80), then Mushrooms pressed a second time removes it: 2 × 8.00 =
        // 16.00, with Cost held per unit rather than per line.
        press(options, "Mushrooms");
        assertEquals("£16.00", text(options, R.id.tvPrice));
        CustomerShoppingCart line = db.getAddToCart().get(0);
        assertEquals(2, line.Qty);
        assertEquals(8.00, line.Cost, 0.001);
        assertEquals(16.00, db.getTotalPrice(), 0.001);
        // one more in the basket, then back to the options from the line's details
        Activity basket = tap(options, options.findViewById(R.id.llcheckout));
        // Plus on the basket line makes three Margheritas: 3 × 8.00 = 24.00, shown on the line and
        // in the total.
        row(basket, R.id.order_list, "Margherita").findViewById(R.id.ivImage).performClick();
        Run.idle();
        View row = row(basket, R.id.order_list, "Margherita");
        assertEquals("Item " + money(24.00), ((TextView) row.findViewById(R.id.tvPrice)).getText());
        // With Mushrooms removed, the line's option summary lists only the size.
        assertEquals("Regular 10\"", ((TextView) row.findViewById(R.id.txtmodifierdetails)).getText());
        assertEquals("TOTAL " + money(24.00), text(basket, R.id.btTotal));
        // Tapping the line's option details opens the options page again; it must show the same
        // 24.00 and leave the stored total unchanged.
        Activity again = tap(basket, row.findViewById(R.id.rlmodifierdetails));
        assertEquals("£24.00", text(again, R.id.tvPrice));
        assertEquals(24.00, db.getTotalPrice(), 0.001);
    }

    /** Options shown on their own pages (component views) are priced when the first page returns. */
    @Test
    public void optionsChosenOnTheirOwnPagesArePricedOnReturn() {
        Activity home = home();
        Activity mains = pick(tap(home, home.findViewById(R.id.llOrderfood)), R.id.menuList, "Mains");
        Activity grills = pick(mains, R.id.menuList, "Grills");
        // The Kebab Platter's options list Sauces and Bread as entries that each open their own
        // page, not inline choices.
        Activity options = tap(grills, row(grills, R.id.list, "Kebab Platter").findViewById(R.id.imageplus));
        press(options, "Sauces");
        Activity sauces = Run.next(options);
        assertTrue(sauces instanceof ModifierFullViewPagetwoActivity);
        press(sauces, "Chilli");
        // Continue closes the Sauces page, and the options screen is then resumed by hand as if
        // returning to it.
        press(sauces, "Continue");
        assertTrue(sauces.isFinishing());
        resume(options);
        press(options, "Bread");
        Activity bread = Run.next(options);
        assertTrue(bread instanceof ModifierFullViewPagethreeActivity);
        ListView breads = bread.findViewById(R.id.modifiercomponent);
        View naan = row(bread, R.id.modifiercomponent, "Naan");
        // The Bread page takes its choice through an item click on the component list at Naan's
        // position, not a button press.
        breads.performItemClick(naan, breads.getPositionForView(naan), 0);
        Run.idle();
        // The price only reflects both pages once the options screen resumes, which is where 10.80
        // is read and also stored in the cart.
        resume(options);
        assertEquals("£10.80", text(options, R.id.tvPrice));
        assertEquals(10.80, new MyNetDatabase(options).getTotalPrice(), 0.001);
    }

    @Test
    public void placeOrderNeedsTheMinimumOrderAndAnOnlineRestaurant() {
        Activity starters = products("Starters");
        // One Onion Bhaji at £3.95 is below the £10.00 minimum, so Place order only shows the
        // toast and starts no screen.
        plus(starters, "Onion Bhaji");
        Activity basket = tap(starters, starters.findViewById(R.id.llcheckout));
        press(basket, "Place order");
        assertEquals("Minimum order value should be: " + money(10.00), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(basket.getApplication()).getNextStartedActivity());
        row(basket, R.id.order_list, "Onion Bhaji").findViewById(R.id.ivImage).performClick();
        // Two more from the basket make 3 × £3.95 = £11.85, above the minimum, so Place order now
        // opens PlaceOrderActivity.
        row(basket, R.id.order_list, "Onion Bhaji").findViewById(R.id.ivImage).performClick();
        press(basket, "Place order");
        assertTrue(Run.next(basket) instanceof PlaceOrderActivity);
        // the restaurant, stored again as not taking orders
        String[] info = new String[28];
        Arrays.fill(info, "0");
        info[5] = "10.00";
        info[19] = "true";
        info[27] = "We are not taking orders at the moment.";
        new MyNetDatabase(basket).InserteRestaurentInfo(info);
        press(basket, "Place order");
        Dialog offline = ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        assertEquals(info[27], ((TextView) offline.findViewById(R.id.tvcurrentlyoffline)).getText().toString());
        // With the offline dialog showing, Place order starts no screen even though the basket
        // still meets the minimum.
        assertNull(shadowOf(basket.getApplication()).getNextStartedActivity());
    }

    /** The product list of a category without sub-categories, from Order food. */
    private static Activity products(String category) {
        Activity home = home();
        // Only for categories without sub-categories: the pick must land on the product list whose
        // rows the other helpers look up in R.id.list.
        return pick(tap(home, home.findViewById(R.id.llOrderfood)), R.id.menuList, category);
    }

    /** A Margherita's options, opened with its +: the size chosen beforehand puts it in the basket. */
    private static Activity pizza() {
        Activity pizza = products("Pizza");
        // The Margherita's + (imageplus) opens the first options page rather than adding the
        // product directly as it does for plain products.
        Activity options = tap(pizza, row(pizza, R.id.list, "Margherita").findViewById(R.id.imageplus));
        assertTrue(options instanceof ModifierFullViewPageoneActivity);
        return options;
    }

    /** Two Onion Bhajis, a Vegetable Samosa and a Margherita (£8.00), then Checkout. */
    private static Activity basket() {
        Activity starters = products("Starters");
        plus(starters, "Onion Bhaji");
        plus(starters, "Onion Bhaji");
        plus(starters, "Vegetable Samosa");
        Activity options = pizza();
        // Checkout is reached from the options screen, after the starters were added on an earlier
        // list screen, so the basket holds all three lines.
        Activity basket = tap(options, options.findViewById(R.id.llcheckout));
        assertTrue(basket instanceof OrderList);
        return basket;
    }

    private static void plus(Activity list, String product) {
        // The click is followed by an idle loop so the cart and the row's count are updated before
        // the next step reads them.
        row(list, R.id.list, product).findViewById(R.id.imageplus).performClick();
        Run.idle();
    }

    /** Amounts as the basket shows them, in the device's currency. */
    private static String money(double amount) {
        // Fixed to Locale.UK, so 19.4 formats as "£19.40", matching the basket's labels.
        return NumberFormat.getCurrencyInstance(Locale.UK).format(amount);
    }

    /** Back on a screen after the one above it closed. */
    private static void resume(Activity a) {
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        // Pause before resume runs the screen's own resume work, and the idle loop lets any load
        // it starts finish.
        i.callActivityOnPause(a);
        i.callActivityOnResume(a);
        Run.idle();
    }
}
