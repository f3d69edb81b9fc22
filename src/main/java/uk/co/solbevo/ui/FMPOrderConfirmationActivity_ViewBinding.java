/*
 * Connects the confirmation activity's view fields to the views they match by id, and disconnects
 * them again. The one-argument constructor searches from the activity's decor view. Each lookup is
 * optional, so a missing id leaves that field null rather than raising an error. unbind clears the
 * target and every field, and a second call throws IllegalStateException.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class FMPOrderConfirmationActivity_ViewBinding implements Unbinder {
  private FMPOrderConfirmationActivity target;

  @UiThread
  public FMPOrderConfirmationActivity_ViewBinding(FMPOrderConfirmationActivity target) {
    // The decor view is the window's root, so any view in the activity's content can be found from
    // it. This requires the content view to be set first, which onCreate does before calling
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FMPOrderConfirmationActivity_ViewBinding(FMPOrderConfirmationActivity target, View source) {
    this.target = target;

    // Each lookup casts the found view to the given class. The quoted field name identifies which
    // binding failed if the view has a different type.
    target.ocfrestaurentname = Utils.findOptionalViewAsType(source, R.id.ocfrestaurentname, "field 'ocfrestaurentname'", TextView.class);
    target.ocfdeliverytime = Utils.findOptionalViewAsType(source, R.id.ocfdeliverytime, "field 'ocfdeliverytime'", TextView.class);
    target.ocftxtorderconfirmationaddress = Utils.findOptionalViewAsType(source, R.id.ocftxtorderconfirmationaddress, "field 'ocftxtorderconfirmationaddress'", TextView.class);
    target.ocftxtorderno = Utils.findOptionalViewAsType(source, R.id.ocftxtorderno, "field 'ocftxtorderno'", TextView.class);
    target.ocfrestaurantaddress = Utils.findOptionalViewAsType(source, R.id.ocfrestaurantaddress, "field 'ocfrestaurantaddress'", TextView.class);
    target.ocfimageId = Utils.findOptionalViewAsType(source, R.id.ocfimageId, "field 'ocfimageId'", ImageView.class);
    target.delLin = Utils.findOptionalViewAsType(source, R.id.delLin, "field 'delLin'", LinearLayout.class);
    target.tldtrack = Utils.findOptionalViewAsType(source, R.id.tldtrack, "field 'tldtrack'", LinearLayout.class);
    target.backheaderic = Utils.findOptionalViewAsType(source, R.id.backheaderic, "field 'backheaderic'", RelativeLayout.class);
    target.tellFriendDesc = Utils.findOptionalViewAsType(source, R.id.tellFriendDesc, "field 'tellFriendDesc'", TextView.class);
    target.tlFrnHead = Utils.findOptionalViewAsType(source, R.id.tlFrnHead, "field 'tlFrnHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FMPOrderConfirmationActivity target = this.target;
    // target also marks whether the fields are bound. It is cleared before the fields, so a
    // repeated unbind fails at once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ocfrestaurentname = null;
    target.ocfdeliverytime = null;
    target.ocftxtorderconfirmationaddress = null;
    target.ocftxtorderno = null;
    target.ocfrestaurantaddress = null;
    target.ocfimageId = null;
    target.delLin = null;
    target.tldtrack = null;
    target.backheaderic = null;
    target.tellFriendDesc = null;
    target.tlFrnHead = null;
  }
}
