/*
 * Shows the EULA layout and writes "EULA" into the shared header. ButterKnife binding has to
 * follow setContentView so that settingHeader is found before initUI sets its text.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.solbevo.R;

@SuppressWarnings("all")

public class ThirdPartyEulaActivity extends HeaderFooterActivity {

    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;

    Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thirdparty_eula);
        ButterKnife.bind(this);
        context = this;
        initUI();


    }

    private void initUI() {
        settingHeader.setText("EULA");
    }

    public void btnCreateView_clicked(View view) {
    }
}
