/*
 * Looks up the AuthActivity's views under a root view, stores them in the activity's fields, and
 * sends taps on five views to the activity's tap handlers through ButterKnife's
 * DebouncingOnClickListener. The one-argument constructor uses the window's decor view as the root
 * and hands off to the two-argument constructor, which does all the lookups. Each lookup is
 * required, so a missing id or a wrong view type throws during construction. unbind undoes this by
 * nulling the activity fields and detaching every listener, and it can run only once.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rilixtech.CountryCodePicker;

import uk.co.solbevo.R;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  /**
   * Each of these five fields keeps a clickable view so that unbind can detach its listener later.
   * The ones for relCreateAccount, rlSignIn and btnNext exist only here because the activity has
   * no field for those views.
   */
  private View view2131296377;

  private View view2131296362;

  private View view2131297154;

  private View view2131297189;

  private View view2131296359;

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target) {
    // The activity's content view must already be set, because every lookup runs against the decor
    // view right away.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerVertical, "field 'viewPager'", ViewPager.class);
    target.ccpGetNumber = Utils.findRequiredViewAsType(source, R.id.ccp_getFullNumber, "field 'ccpGetNumber'", CountryCodePicker.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.etMobileNo, "field 'etMobileNo'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", EditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", EditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'et3'", EditText.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et4, "field 'et4'", EditText.class);
    target.countdownTimerText = Utils.findRequiredViewAsType(source, R.id.countdownText, "field 'countdownTimerText'", TextView.class);
    // The button is looked up once and then serves both as the typed field and as the click
    // target. The description string only shows up in the exception message when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_verify_otp, "field 'btnVerifyOtp' and method 'onVerifyTap'");
    target.btnVerifyOtp = Utils.castView(view, R.id.btn_verify_otp, "field 'btnVerifyOtp'", Button.class);
    view2131296377 = view;
    // The debouncing listener ignores a second tap that arrives before the first click has been
    // posted, so a quick double tap calls onVerifyTap only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerifyTap(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnResend, "field 'btnResend' and method 'onResendTap'");
    target.btnResend = Utils.castView(view, R.id.btnResend, "field 'btnResend'", Button.class);
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendTap(p0);
      }
    });
    // Only a click handler is bound here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.relCreateAccount, "method 'onCreateTap'");
    view2131297154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateTap(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSignIn, "method 'onSignInTap'");
    view2131297189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInTap(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onNextTap'");
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextTap(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthActivity target = this.target;
    // A second call finds target already null and throws, which makes unbinding single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields marks the bindings as cleared even if a later step
    // fails.
    this.target = null;

    target.viewPager = null;
    target.ccpGetNumber = null;
    target.etMobileNo = null;
    target.progressBar = null;
    target.progressBar2 = null;
    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.countdownTimerText = null;
    target.btnVerifyOtp = null;
    target.btnResend = null;

    // Removing each listener breaks the link from the view back to the activity, which the
    // anonymous listener holds through the captured target.
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131297154.setOnClickListener(null);
    view2131297154 = null;
    view2131297189.setOnClickListener(null);
    view2131297189 = null;
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
  }
}
