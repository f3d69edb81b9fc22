/*
 * Shows the EULA screen inside the shared header/footer layout and keeps the footer's cart summary
 * up to date. On creation it binds views, titles the header, opens the local database and
 * registers with the application's observer. If no token is stored, it also asks for an
 * authentication token. Each time the screen resumes it reloads restaurant info and cart rows from
 * the database and sums quantity times cost. It then shows or hides the checkout and price footer
 * items and pushes a payable total to the observer, adding any delivery fee and subtracting a
 * promo code or loyalty amount.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;

public class AllowedEulaActivity extends HeaderFooterActivity {

    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;

    MyNetDatabase localDb;
    ArrayList<CustomerShoppingCart> shoppingCart;
    RestaurantInfo restaurantInfo;
    App comObserver;
    /**
     * Running cart total, reset to 0.0 and rebuilt from the database on every resume.
     */
    Double totalamountofmodifier = 0.0;

    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.allowed_eula);

        // The header binding is optional, so a layout without tvSetHead leaves settingHeader null
        // here rather than failing.
        ButterKnife.bind(this);

        context = this;

        settingsSelected();
        initUI();

        localDb = new MyNetDatabase(context);
        comObserver = (App) this.getApplication();
        // The activity is added as an observer of the shared application observer, and onResume
        // later pushes totals into that same observer.
        comObserver.getObserver().addObserver(this);

        // A token is requested only when none is stored, since the default read back for a missing
        // "token" is empty.
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }

    }

    private void initUI() {
        // The header is looked up again directly and given the fixed title "EULA".
        settingHeader = (TextView) findViewById(R.id.tvSetHead);
        settingHeader.setText("EULA");
    }


    @Override
    protected void onResume() {
        super.onResume();

        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();

        try {
            shoppingCart = localDb.getAddToCart();
            totalamountofmodifier=0.0;
            // Each row adds Qty times Cost. For example, rows 2 × 3.5 and 1 × 4.0 give 7.0 + 4.0 =
            // 11.0.
            for(int i=0;i<shoppingCart.size();i++)
            {
                Double priceWithoutDecimal=shoppingCart.get(i).Qty*shoppingCart.get(i).Cost;
                totalamountofmodifier+=priceWithoutDecimal.doubleValue();


            }
            // An empty cart (total 0) hides checkout and price and drops the footer weight from 4
            // to 3, so the remaining items fill the row.
            if(totalamountofmodifier==0)
            {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            }
            else
            {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }

            // Delivery method "2" adds the restaurant's basic delivery fee. With the 11.0 cart and
            // a fee of "2.50", sum is 13.5.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String deliveryFee=restaurantInfo.getBasic_delivery_fee();
                double sum=Double.parseDouble(deliveryFee)+totalamountofmodifier;
                // With a zero cart total this branch returns before pushing any value, so the
                // observer keeps whatever it held before.
                if(totalamountofmodifier == 0)
                    return;
                // Promo code is checked before loyalty, so at most one discount is taken. For
                // example, 13.5 with a stored promoAmount of "1.5" pushes 12.0.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promocodeAmount= Prefs.getString("promoAmount","");
                    Double totalAmt=sum-Double.parseDouble(promocodeAmount);
                    comObserver.getObserver().setValue(totalAmt);
                }
                else if(AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")){
                    String loyaltyAmount= Prefs.getString("loyaltyAmount","");
                    Double totalAmt=sum-Double.parseDouble(loyaltyAmount);
                    comObserver.getObserver().setValue(totalAmt);
                }
                else {
                    comObserver.getObserver().setValue(sum);
                }
            } else {
                // Without delivery method "2", the same discount order applies to the bare cart
                // total, with no fee added.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promocodeAmount= Prefs.getString("promoAmount","");
                    Double totalAmt=totalamountofmodifier-Double.parseDouble(promocodeAmount);
                    comObserver.getObserver().setValue(totalAmt);
                }
                else if(AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")){
                    String loyaltyAmount= Prefs.getString("loyaltyAmount","");
                    Double totalAmt=totalamountofmodifier-Double.parseDouble(loyaltyAmount);
                    comObserver.getObserver().setValue(totalAmt);
                }
                else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    public void btnCreateView_clicked(View v) {

    }
}
