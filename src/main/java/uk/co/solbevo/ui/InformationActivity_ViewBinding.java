/*
 * Generated ButterKnife binder for InformationActivity. The constructor fills the six optional
 * RelativeLayout fields from a view tree, and unbind nulls them again and releases the activity.
 * It can be unbound only once.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class InformationActivity_ViewBinding implements Unbinder {
  private InformationActivity target;

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent, matching the @Nullable field, and
    // casts to RelativeLayout otherwise.
    target.lloffer = Utils.findOptionalViewAsType(source, R.id.lloffer, "field 'lloffer'", RelativeLayout.class);
    target.llAboutus = Utils.findOptionalViewAsType(source, R.id.llAboutus, "field 'llAboutus'", RelativeLayout.class);
    target.llFINDUS = Utils.findOptionalViewAsType(source, R.id.llFINDUS, "field 'llFINDUS'", RelativeLayout.class);
    target.llOPENINGTIMES = Utils.findOptionalViewAsType(source, R.id.llOPENINGTIMES, "field 'llOPENINGTIMES'", RelativeLayout.class);
    target.llGALLERY = Utils.findOptionalViewAsType(source, R.id.llGALLERY, "field 'llGALLERY'", RelativeLayout.class);
    target.llTIPCALCULATER = Utils.findOptionalViewAsType(source, R.id.llTIPCALCULATER, "field 'llTIPCALCULATER'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lloffer = null;
    target.llAboutus = null;
    target.llFINDUS = null;
    target.llOPENINGTIMES = null;
    target.llGALLERY = null;
    target.llTIPCALCULATER = null;
  }
}
