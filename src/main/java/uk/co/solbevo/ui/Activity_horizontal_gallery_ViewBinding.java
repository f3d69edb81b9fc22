/*
 * Binds Activity_horizontal_gallery's horizontal strip and paging view by resource id and clears
 * them again. The one-argument constructor searches the activity's whole decor view. unbind may
 * run only once.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;
import uk.co.solbevo.utils.HorizontalListView;

public class Activity_horizontal_gallery_ViewBinding implements Unbinder {
    private Activity_horizontal_gallery target;

    @UiThread
    public Activity_horizontal_gallery_ViewBinding(Activity_horizontal_gallery target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Activity_horizontal_gallery_ViewBinding(Activity_horizontal_gallery target, View source) {
        this.target = target;

        // Optional lookups leave a field null instead of throwing when the layout has no view with
        // that id.
        target.mHlvCustomList = Utils.findOptionalViewAsType(source, R.id.hlvSimpleList, "field 'mHlvCustomList'", HorizontalListView.class);
        target.myPager = Utils.findOptionalViewAsType(source, R.id.myfivepanelpager, "field 'myPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Activity_horizontal_gallery target = this.target;
        // Clearing the stored target first makes any second unbind call fail with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHlvCustomList = null;
        target.myPager = null;
    }
}
