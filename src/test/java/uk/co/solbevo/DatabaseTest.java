/*
 * Checks the local store behind MyNetDatabase under Robolectric: basket lines and their totals,
 * the stored running total, the single restaurant and user rows, and single-selection modifier
 * options. A second instance reads what the first wrote, so the store is shared rather than held
 * per object. Each test calls the store in sequence and checks each result before the next step.
 */
package uk.co.solbevo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.model.modifieroptionModel;
import uk.co.solbevo.model.modifiersModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The local store's rules that the basket, the footer and the sign-in rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final MyNetDatabase db = new MyNetDatabase(null);

    /**
     * Builds a basket line titled "P" plus its id, so lines differ by id alone.
     */
    private static CustomerShoppingCart line(int id, int qty, double cost) {
        CustomerShoppingCart c = new CustomerShoppingCart();
        c.ProductID = id;
        c.Qty = qty;
        c.Cost = cost;
        c.Title = "P" + id;
        return c;
    }

    @Test
    public void basketLinesAndStoredTotal() {
        db.close();
        // True here means product 1 is not in the basket yet; after the inserts the same check
        // reads false.
        assertTrue(db.checkIfProductExist(1));
        db.insertProductIntoLocalDb(line(1, 2, 3.5));
        db.createSignalStrenght(line(2, 1, 10));
        MyNetDatabase other = new MyNetDatabase(null);
        assertFalse("false means in the basket", other.checkIfProductExist(1));
        // Quantities are summed over both lines, 2 + 1 = 3, and the price is quantity times cost,
        // 2 × 3.5 + 1 × 10 = 17.
        assertEquals(3, other.geQTY());
        assertEquals(17.0, other.getitemtoatlprice(), 0.001);
        // Only the line added through createSignalStrenght is flagged isModifier; the other line
        // keeps a null ModifierId.
        assertTrue(other.getAddToCart().get(1).isModifier);
        assertEquals(null, other.getAddToCart().get(0).ModifierId);
        db.updateData(1, 4);
        assertEquals(4, db.getTotalItem(1));
        db.deleteRowByID(2);
        assertEquals(1, db.getAddToCart().size());

        assertFalse(db.isTotalPriceExist());
        // The stored total starts absent, then moves by each call: 0 + 7.25 − 2 = 5.25; deleteCart
        // later resets it to 0.
        db.updateTotalCost("plus", 7.25);
        db.updateTotalCost("minus", 2);
        assertEquals(5.25, db.getTotalPrice(), 0.001);
        db.deleteCart();
        assertEquals(0, db.getAddToCart().size());
        assertEquals(0, db.getTotalPrice(), 0);
    }

    @Test
    public void restaurantAndUserKeepOneRow() {
        String[] info = Collections.nCopies(28, "1").toArray(new String[0]);
        // Index 16 of the 28 fields is the restaurant name; a second insert replaces the row
        // rather than adding one.
        db.InserteRestaurentInfo(info);
        info[16] = "Second";
        db.InserteRestaurentInfo(info);
        assertEquals(1, db.getRestaurantInfoCount());
        assertEquals("Second", db.getAllRestInfo().getResturantName());

        assertEquals(0, db.getUserID());
        db.createUser(5, "", "Ann", "Ann", "", "", "", "", "", "W1", "0700", "a@b.c", 0);
        // A second createUser replaces the earlier user, leaving one row; getUserID reads 0
        // whenever no user is stored.
        db.createUser(6, "", "Bob", "Bob", "", "", "", "", "", "W1", "0711", "b@b.c", 0);
        assertEquals(1, db.getCustomerInfo().size());
        db.updateUserInfoDetails(6, "", "Bob", "Bob", "", "0799", "new@b.c", "", "", "", "");
        assertEquals("0799", db.getCustomerInfo().get(0).MobileNo);
        db.deleteUserFromTable();
        assertEquals(0, db.getUserID());
    }

    @Test
    public void singleSelectionKeepsOneOption() {
        modifiersModel m = new modifiersModel();
        m.producidmodifier = "9";
        m.modifier_id = "40";
        m.viewtype_name = "Component view";
        m.selectiontype_name = "Single Selection";
        db.insertmodifiers(m);
        for (String id : new String[]{"401", "402"}) {
            modifieroptionModel o = new modifieroptionModel();
            o.modifieroptionid = id;
            o.modifierid = "40";
            o.price = "1.00";
            o.selected = "true";
            db.insertmodifieroption(o);
        }
        db.updatemodifieroption("402", "true");
        // Both options start selected; marking 402 and then clearing every other option of
        // modifier 40 leaves only 402 selected, as the reads of 401 and 402 show.
        db.updatemodifieroptionupdatesecond("40", "false", "402");
        assertEquals(1, db.getmodifiercomponentviewsingleselection(9).size());
        assertEquals("false", db.getmodifieroption("40").get(0).selected);
        assertEquals("true", db.getShoppingCartformodifier("9").get(1).selected);
    }
}
