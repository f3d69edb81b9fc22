package uk.co.solbevo.ui;

import android.view.View;

import com.pixplicity.easyprefs.library.Prefs;

import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;

/** The footer total that the screens show on resume. */
final class BasketFooter {

    private BasketFooter() {
    }

    /**
     * Sums the basket (Qty * Cost) for the footer, adds the delivery fee for delivery and takes
     * off a used promo or loyalty amount, as the other screens do on resume.
     */
    static void show(HeaderFooterActivity screen, MyNetDatabase localDb, RestaurantInfo restaurantInfo, App comObserver) {
        try {
            double total = localDb.getitemtoatlprice();
            boolean empty = total == 0.0;
            screen.llcheckout.setVisibility(empty ? View.GONE : View.VISIBLE);
            screen.priceText.setVisibility(empty ? View.GONE : View.VISIBLE);
            screen.footer.setWeightSum(empty ? 3 : 4);
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                // with delivery an empty basket publishes nothing
                if (empty) return;
                total += Double.parseDouble(restaurantInfo.getBasic_delivery_fee());
            }
            if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                total -= Double.parseDouble(Prefs.getString("promoAmount", ""));
            } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                total -= Double.parseDouble(Prefs.getString("loyaltyAmount", ""));
            }
            comObserver.getObserver().setValue(total);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
