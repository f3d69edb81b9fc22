/*
 * Shows the EULA index screen. The header reads "EULA", and each tap handler opens one EULA
 * section screen. On every resume the cart stored in the local database is totalled and the
 * payable amount is handed to the App observer this activity registers with. onCreate must run
 * first, because it binds the views and builds the database helper that onResume reads. It also
 * requests an authentication token when none is stored.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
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

public class EulaActivity extends HeaderFooterActivity {
    Context context;
    MyNetDatabase localDb;
    ArrayList<CustomerShoppingCart> shoppingCart;
    RestaurantInfo restaurantInfo;
    /**
     * Running cart total. It is reset to zero at the start of each onResume, so sums from earlier
     * resumes never build up.
     */
    Double totalamountofmodifier = 0.0;

    LinearLayout showCallLin, callin;
    App comObserver;

    /**
     * Optional binding: the generated binder leaves this null, rather than throwing, when the
     * layout has no view with this id.
     */
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eula);
        // Binding must follow setContentView, because the binder searches the window's view tree.
        // It must precede initUI, which writes to settingHeader.
        ButterKnife.bind(this);

        context = this;

        settingsSelected();
        initUI();

        localDb = new MyNetDatabase(context);
        comObserver = (App) EulaActivity.this.getApplication();
        comObserver.getObserver().addObserver(this);
        // An empty stored token triggers a token request through App. A missing key also counts,
        // since its default is the empty string.
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        restaurantInfo = new RestaurantInfo();
        // Only the database copy is kept; its basic delivery fee is used below.
        restaurantInfo = localDb.getAllRestInfo();
        try {
            // Sum the cart and push the payable total to the footer observer
            shoppingCart = localDb.getAddToCart();
            totalamountofmodifier = 0.00;
            // Each cart line adds Cost times Qty. For example, lines of 2 at 3.50 and 1 at 4.00
            // give 7.00 + 4.00 = 11.00.
            for (int i = 0; i < shoppingCart.size(); i++) {
                double quantity = shoppingCart.get(i).Qty;
                Double price = shoppingCart.get(i).Cost;
                Double lineAmount = (price * quantity);
                totalamountofmodifier += lineAmount;
            }
            // The comparison is exact, so only a total of exactly 0.0, such as an empty cart,
            // hides the inherited checkout area and price text. The footer weight sum then drops
            // from 4 to 3.
            if (totalamountofmodifier == 0.00) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3l);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4l);
            }
            // Delivery method "2" adds the restaurant's basic delivery fee, parsed from its
            // string. With a fee of 1.50, the 11.00 cart becomes 12.50.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String delivery_fee = restaurantInfo.getBasic_delivery_fee();
                Double subTotal = totalamountofmodifier + Double.parseDouble(delivery_fee);
                // When the cart is empty in this branch, no value is pushed, so the observer keeps
                // what it last held.
                if (totalamountofmodifier == 0.00) {
                } else if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoamount = Prefs.getString("promoAmount", "");
                    // A missing promoAmount preference gives the empty default, and parseDouble
                    // throws NumberFormatException on it. The catch below then prints the error
                    // and nothing is pushed.
                    Double promoAmount = Double.parseDouble(promoamount);
                    Double delSubTotal = subTotal - promoAmount;
                    comObserver.getObserver().setValue(delSubTotal);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyaltyamount = Prefs.getString("loyaltyAmount", "");
                    Double loyaltyAmount = Double.parseDouble(loyaltyamount);

                    Double delSubTotal = subTotal - loyaltyAmount;
                    comObserver.getObserver().setValue(delSubTotal);
                } else {
                    comObserver.getObserver().setValue(subTotal);
                }
            } else {
                // Without delivery, the same promo-then-loyalty order applies to the bare cart
                // total, and a zero total is still pushed. For example, 11.00 with a loyalty
                // amount of 1.00 pushes 10.00.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoamount = Prefs.getString("promoAmount", "");
                    Double promoAmount = Double.parseDouble(promoamount);
                    Double delSubTotal = totalamountofmodifier - promoAmount;
                    comObserver.getObserver().setValue(delSubTotal);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyalty_amount = Prefs.getString("loyaltyAmount","");
                    Double loyaltyAmount = Double.parseDouble(loyalty_amount);
                    Double delSubTotal = totalamountofmodifier - loyaltyAmount;
                    comObserver.getObserver().setValue(delSubTotal);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initUI(){
        settingHeader.setText("EULA");
    }

    public void btnCreateView_clicked(View v) {

    }

    public void showCall(View view) {
        // eula holds neither of these views (help does, with HelpActivity's own showCall).
        if (showCallLin == null || callin == null)
            return;
        showCallLin.setVisibility(View.GONE);
        callin.setVisibility(View.VISIBLE);
    }

    public void introduction(View view) {
        // Each handler from here on starts one EULA section screen with an explicit intent built
        // on the application context. Each takes a single View, the signature an android:onClick
        // attribute needs.
        Intent inte1 = new Intent(getApplicationContext(), IntroductionEulaActivity.class);
        startActivity(inte1);
    }

    public void access(View view) {
        Intent inte1 = new Intent(getApplicationContext(), AccessEulaActivity.class);
        startActivity(inte1);
    }

    public void onallow(View view) {
        Intent inte1 = new Intent(getApplicationContext(), AllowedEulaActivity.class);
        startActivity(inte1);
    }

    public void onnotallow(View view) {
        Intent inte1 = new Intent(getApplicationContext(), NotAllowedEulaActivity.class);
        startActivity(inte1);
    }

    public void thirdparty(View view) {
        Intent inte1 = new Intent(getApplicationContext(), ThirdPartyEulaActivity.class);
        startActivity(inte1);
    }

    public void intellectual(View view) {
        Intent inte1 = new Intent(getApplicationContext(), IntellectEulaActivity.class);
        startActivity(inte1);
    }

    public void functional(View view) {
        Intent inte1 = new Intent(getApplicationContext(), FunctionEulaActivity.class);
        startActivity(inte1);
    }

    public void personalInfo(View view) {
        Intent inte1 = new Intent(getApplicationContext(), PersonalInfoEulaActivity.class);
        startActivity(inte1);
    }

    public void onExternelLink(View view) {
        Intent inte1 = new Intent(getApplicationContext(), ExternalLinksEulaActivity.class);
        startActivity(inte1);
    }

    public void general(View view) {
        Intent inte1 = new Intent(getApplicationContext(), GeneralEulaActivity.class);
        startActivity(inte1);
    }

    public void liability(View view) {
        Intent inte1 = new Intent(getApplicationContext(), LiabiliesEulaActivity.class);
        startActivity(inte1);
    }

    public void contactus(View view) {
        Intent inte1 = new Intent(getApplicationContext(), ContactUsEulaActivity.class);
        startActivity(inte1);
    }
}
