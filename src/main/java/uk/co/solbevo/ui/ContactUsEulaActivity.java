package uk.co.solbevo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import uk.co.solbevo.R;

/**
 * EULA section screen for the contact section: a short static text from the string resources under the
 * header "EULA", like the other section screens opened from EulaActivity.
 */
public class ContactUsEulaActivity extends HeaderFooterActivity {

    TextView settingHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us_eula);
        settingHeader = (TextView) findViewById(R.id.tvSetHead);
        settingHeader.setText("EULA");
    }

    public void btnCreateView_clicked(View view) {
    }
}
