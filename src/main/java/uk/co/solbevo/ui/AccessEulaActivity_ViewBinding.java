/*
 * Binds AccessEulaActivity's header and agreement text views by resource id and clears them again.
 * The one-argument constructor searches the activity's whole decor view. unbind may run only once.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class AccessEulaActivity_ViewBinding implements Unbinder {
    private AccessEulaActivity target;

    @UiThread
    public AccessEulaActivity_ViewBinding(AccessEulaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccessEulaActivity_ViewBinding(AccessEulaActivity target, View source) {
        this.target = target;

        // Optional lookups leave a field null instead of throwing when the layout has no view with
        // that id.
        target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
        target.accsUla = Utils.findOptionalViewAsType(source, R.id.accsUla, "field 'accsUla'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccessEulaActivity target = this.target;
        // Clearing the stored target first makes any second unbind call fail with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingHeader = null;
        target.accsUla = null;
    }
}
