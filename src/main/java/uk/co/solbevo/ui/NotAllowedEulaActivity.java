/*
 * Shows the EULA screen on the shared header/footer layout, then recomputes the shopping-cart
 * total each time the screen resumes. It reads cart lines and restaurant info from the local
 * database. It adds the basic delivery fee when DELIVERY_METHOD is "2", subtracts a stored promo
 * or loyalty amount, and passes the result to the application observer's setValue. onCreate must
 * run first, because it opens the database and registers the activity with that observer, and
 * onResume uses both.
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

public class NotAllowedEulaActivity extends HeaderFooterActivity {
    Context context;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    MyNetDatabase localDb;
    RestaurantInfo restaurantInfo;
    ArrayList<CustomerShoppingCart> shoppingCart;
    App comObserver;
    /**
     * Running cart total, reset to 0.0 at each resume so totals from earlier resumes are not added
     * again.
     */
    Double totalamountofmodifier=0.0;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.not_allowed_eula);
        ButterKnife.bind(this);
        context=this;
        settingsSelected();
        initUI();
        localDb = new MyNetDatabase(context);
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        // A missing "token" key also reads as "", so a token is requested whether the key is
        // absent or empty.
        if(Prefs.getString("token","").equalsIgnoreCase(""))
        {
            comObserver.getOthenticationToken();
        }
    }

    private void initUI(){
        settingHeader.setText("EULA");
    }

    /**
     * Treats null, empty or whitespace-only text as 0.0, so a blank fee or discount does not
     * throw: "" gives 0.0 and "2.50" gives 2.5, but "abc" still throws NumberFormatException.
     */
    private static double parseAmount(String value){
        if(value==null||value.trim().isEmpty()){
            return 0.0;
        }
        return Double.parseDouble(value);
    }

    public void btnCreateView_clicked(View view){

    }

    @Override
    protected void onResume() {
        super.onResume();
        restaurantInfo=new RestaurantInfo();
        restaurantInfo=localDb.getAllRestInfo();
        try {
            shoppingCart=localDb.getAddToCart();

            totalamountofmodifier=0.0;
            // Sums Qty times Cost over every line, e.g. 2 x 3.5 plus 1 x 4 gives 11.0.
            for (int i=0;i<shoppingCart.size();i++){
                double qty=shoppingCart.get(i).Qty;
                double price=shoppingCart.get(i).Cost;
                Double totalamount=qty*price;

                totalamountofmodifier=totalamountofmodifier+totalamount;

            }
            // With the two views gone, the footer weight sum drops from 4 to 3 so the remaining
            // footer items share the width.
            if(totalamountofmodifier==0.0){

                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            }else{

                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }
            if(AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2"))
            {

                String basic_delivery_fee=restaurantInfo.getBasic_delivery_fee();
                Double amountadding=totalamountofmodifier+parseAmount(basic_delivery_fee);
                // An empty cart publishes no total on this path, although the footer was already
                // updated above.
                if(totalamountofmodifier==0.0){
                    return;
                }

                // Promo is checked before loyalty, so at most one discount is taken: with total
                // 11.0, fee "1.50" and promo "2", 12.5 - 2 = 10.5 is published.
                if(AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1"))
                {
                    String promoAmount= Prefs.getString("promoAmount","");
                    // A non-numeric stored amount makes parseDouble throw, and the catch
                    // below skips publishing the total.
                    Double amountsubtract1=amountadding- parseAmount(promoAmount);
                    comObserver.getObserver().setValue(amountsubtract1);
                }
                else if(AppConstant.IS_LOAYALITY.equalsIgnoreCase("1"))
                {
                    String promoAmount= Prefs.getString("loyaltyAmount","");
                    Double amountsubtract1=amountadding- parseAmount(promoAmount);
                    comObserver.getObserver().setValue(amountsubtract1);
                }
                else {
                    comObserver.getObserver().setValue(amountadding);
                }

            }
            else
            {

                if(AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1"))
                {
                    String promoAmount= Prefs.getString("promoAmount","");
                    Double amountsubtract1=totalamountofmodifier-parseAmount(promoAmount);
                    comObserver.getObserver().setValue(amountsubtract1);
                }
                else if(AppConstant.IS_LOAYALITY.equalsIgnoreCase("1"))
                {
                    String promoAmount= Prefs.getString("loyaltyAmount","");
                    Double amountsubtract1=totalamountofmodifier-parseAmount(promoAmount);
                    comObserver.getObserver().setValue(amountsubtract1);
                }
                else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }

            }

        } catch (Exception e) {
            // Any exception ends onResume here with no total published for this pass.
            e.printStackTrace();
        }
    }
}
