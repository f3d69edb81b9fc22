/*
 * Looks up the EULA activity's header and body text views by id and assigns them to its fields,
 * then clears them on unbind. The one-argument constructor searches the window's decor view. A
 * missing view leaves its field null instead of failing.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class PersonalInfoEulaActivity_ViewBinding implements Unbinder {
  private PersonalInfoEulaActivity target;

  @UiThread
  public PersonalInfoEulaActivity_ViewBinding(PersonalInfoEulaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoEulaActivity_ViewBinding(PersonalInfoEulaActivity target, View source) {
    this.target = target;

    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.personInfotxt = Utils.findOptionalViewAsType(source, R.id.personInfotxt, "field 'personInfotxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoEulaActivity target = this.target;
    // unbind works only once: the target reference is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHeader = null;
    target.personInfotxt = null;
  }
}
