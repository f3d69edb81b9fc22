/*
 * Shows the dialog layout with an optional message field, and its DialogInterface cancel and
 * dismiss methods and init have empty bodies, so calling them does nothing.
 */
package uk.co.solbevo.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.solbevo.R;

public class DialogBoxActivity extends HeaderFooterActivity implements DialogInterface {

    @Nullable
    @BindView(R.id.mssgField)
    EditText mssgField;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        // Binding follows setContentView so mssgField can be found; it stays null if the layout
        // lacks it.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void cancel() {

    }

    @Override
    public void dismiss() {

    }

    public void init(){


    }

}
