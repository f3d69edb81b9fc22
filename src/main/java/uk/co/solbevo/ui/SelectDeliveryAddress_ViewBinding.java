/*
 * Binds the header text view and the location list of a SelectDeliveryAddress layout into the
 * activity's fields and clears them on unbind. Both lookups are optional, so a missing id leaves
 * its field null rather than failing.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class SelectDeliveryAddress_ViewBinding implements Unbinder {
    private SelectDeliveryAddress target;

    @UiThread
    public SelectDeliveryAddress_ViewBinding(SelectDeliveryAddress target) {
        // The decor view makes the whole window the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectDeliveryAddress_ViewBinding(SelectDeliveryAddress target, View source) {
        this.target = target;

        target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
        target.pocodeList = Utils.findOptionalViewAsType(source, R.id.locationLlist, "field 'pocodeList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectDeliveryAddress target = this.target;
        // Only the first unbind succeeds, because it nulls target and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingHeader = null;
        target.pocodeList = null;
    }
}
