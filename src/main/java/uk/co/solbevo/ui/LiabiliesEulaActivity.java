package uk.co.solbevo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import uk.co.solbevo.R;

/**
 * EULA section screen for the liability section: a short static text from the string resources under the
 * header "EULA", like the other section screens opened from EulaActivity.
 */
public class LiabiliesEulaActivity extends HeaderFooterActivity {

    TextView settingHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liability_eula);
        settingHeader = (TextView) findViewById(R.id.tvSetHead);
        settingHeader.setText("EULA");
    }

    public void btnCreateView_clicked(View view) {
    }
}
