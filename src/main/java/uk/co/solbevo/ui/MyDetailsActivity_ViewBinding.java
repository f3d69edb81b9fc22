/*
 * Connects the personal-details EditText fields of MyDetailsActivity to views in its layout, and
 * clears them when the screen is done with them. Lookup starts from the given root, or from the
 * window's decor view by default. A field whose id is missing stays null, so the activity must
 * check it before reading or writing its text.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class MyDetailsActivity_ViewBinding implements Unbinder {
  private MyDetailsActivity target;

  @UiThread
  public MyDetailsActivity_ViewBinding(MyDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDetailsActivity_ViewBinding(MyDetailsActivity target, View source) {
    this.target = target;

    // Each id must name an EditText or one of its subclasses; anything else makes the cast check
    // throw, with the quoted field description in the message.
    target.myDetailsTitle = Utils.findOptionalViewAsType(source, R.id.myDetailsTitle, "field 'myDetailsTitle'", EditText.class);
    target.myDetailsFirstName = Utils.findOptionalViewAsType(source, R.id.myDetailsFirstName, "field 'myDetailsFirstName'", EditText.class);
    target.myDetailsSurname = Utils.findOptionalViewAsType(source, R.id.myDetailsSurname, "field 'myDetailsSurname'", EditText.class);
    target.myDetailsDoor = Utils.findOptionalViewAsType(source, R.id.myDetailsDoor, "field 'myDetailsDoor'", EditText.class);
    target.myDetailsStreet = Utils.findOptionalViewAsType(source, R.id.myDetailsStreet, "field 'myDetailsStreet'", EditText.class);
    target.myDetailsAddress = Utils.findOptionalViewAsType(source, R.id.myDetailsAddress, "field 'myDetailsAddress'", EditText.class);
    target.myDetailsTown = Utils.findOptionalViewAsType(source, R.id.myDetailsTown, "field 'myDetailsTown'", EditText.class);
    target.myDetailsPostCode = Utils.findOptionalViewAsType(source, R.id.myDetailsPostCode, "field 'myDetailsPostCode'", EditText.class);
    target.myDetailsMobile = Utils.findOptionalViewAsType(source, R.id.myDetailsMobile, "field 'myDetailsMobile'", EditText.class);
    target.myDetailsEmail = Utils.findOptionalViewAsType(source, R.id.myDetailsEmail, "field 'myDetailsEmail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the check above and throws,
    // rather than silently doing nothing.
    this.target = null;

    // Nulling every field drops the activity's references to the views; reading any of these
    // fields afterwards gives null.
    target.myDetailsTitle = null;
    target.myDetailsFirstName = null;
    target.myDetailsSurname = null;
    target.myDetailsDoor = null;
    target.myDetailsStreet = null;
    target.myDetailsAddress = null;
    target.myDetailsTown = null;
    target.myDetailsPostCode = null;
    target.myDetailsMobile = null;
    target.myDetailsEmail = null;
  }
}
