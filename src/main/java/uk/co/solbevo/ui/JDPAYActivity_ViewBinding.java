/*
 * Looks up JDPAYActivity's scroll view and card fields by id and stores them on the activity.
 * unbind detaches the target first and then nulls each field; a second call throws.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

/**
 * Binds JDPAYActivity's card form: the scroll view is required, the header and card fields may be
 * absent from the layout and left null.
 */
public class JDPAYActivity_ViewBinding implements Unbinder {
  private JDPAYActivity target;

  @UiThread
  public JDPAYActivity_ViewBinding(JDPAYActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JDPAYActivity_ViewBinding(JDPAYActivity target, View source) {
    this.target = target;

    // The layout's scroll view (id sv) goes into the field named rlayout; if it is missing, this
    // throws instead of leaving null.
    target.rlayout = Utils.findRequiredViewAsType(source, R.id.sv, "field 'rlayout'", ScrollView.class);
    // These may be absent from the layout and stay null, so any use of them must allow for null.
    target.backheader = Utils.findOptionalViewAsType(source, R.id.backheader, "field 'backheader'", RelativeLayout.class);
    target.etExpreDate = Utils.findOptionalViewAsType(source, R.id.etExpreDate, "field 'etExpreDate'", EditText.class);
    target.etCardNo = Utils.findOptionalViewAsType(source, R.id.etCardNo, "field 'etCardNo'", EditText.class);
    target.etCVV = Utils.findOptionalViewAsType(source, R.id.etCVV, "field 'etCVV'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JDPAYActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before the fields are cleared, so a repeated unbind fails at the
    // check above.
    this.target = null;

    target.rlayout = null;
    target.backheader = null;
    target.etExpreDate = null;
    target.etCardNo = null;
    target.etCVV = null;
  }
}
