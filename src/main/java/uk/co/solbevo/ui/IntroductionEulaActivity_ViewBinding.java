/*
 * Looks up IntroductionEulaActivity's header and EULA text views by id in a source view and stores
 * them on the activity, leaving either null when it is missing. unbind clears them and can be
 * called only once.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

/**
 * Binds IntroductionEulaActivity's optional header and EULA text views and releases them on unbind.
 */
public class IntroductionEulaActivity_ViewBinding implements Unbinder {
  private IntroductionEulaActivity target;

  @UiThread
  public IntroductionEulaActivity_ViewBinding(IntroductionEulaActivity target) {
    // With no source given, the whole window's decor view is searched, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroductionEulaActivity_ViewBinding(IntroductionEulaActivity target, View source) {
    this.target = target;

    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.introEulaTxt = Utils.findOptionalViewAsType(source, R.id.introEulaTxt, "field 'introEulaTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroductionEulaActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHeader = null;
    target.introEulaTxt = null;
  }
}
