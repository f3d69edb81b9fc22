/*
 * Connects OrderList's three view fields to views found by id and clears them again on unbind.
 * Each lookup is optional, so an id missing from the layout leaves its field null.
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

public class OrderList_ViewBinding implements Unbinder {
    private OrderList target;

    @UiThread
    public OrderList_ViewBinding(OrderList target) {
        // With only the activity given, lookups search the window's decor view, which holds the
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderList_ViewBinding(OrderList target, View source) {
        this.target = target;

        target.listView = Utils.findOptionalViewAsType(source, R.id.order_list, "field 'listView'", ListView.class);
        target.btTotalPrice = Utils.findOptionalViewAsType(source, R.id.btTotal, "field 'btTotalPrice'", TextView.class);
        target.tvSetHead = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'tvSetHead'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderList target = this.target;
        // A second unbind throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.btTotalPrice = null;
        target.tvSetHead = null;
    }
}
