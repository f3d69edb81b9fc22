/*
 * Finds the menu list and header text view in a RestaurentActivityCategory layout, assigns them to
 * the activity's fields, and nulls them again when unbound. Because each lookup is optional, a
 * missing id leaves its field null and does not raise an error.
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

public class RestaurentActivityCategory_ViewBinding implements Unbinder {
    private RestaurentActivityCategory target;

    @UiThread
    public RestaurentActivityCategory_ViewBinding(RestaurentActivityCategory target) {
        // The decor view is the root of the activity's window, so every view in the layout is
        // searchable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RestaurentActivityCategory_ViewBinding(RestaurentActivityCategory target, View source) {
        this.target = target;

        target.menulist = Utils.findOptionalViewAsType(source, R.id.menuList, "field 'menulist'", ListView.class);
        target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RestaurentActivityCategory target = this.target;
        // A repeated unbind throws, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menulist = null;
        target.settingHeader = null;
    }
}
