/*
 * Connects GalleryNewActivity's two arrow images, header text and horizontal list fields to their
 * views by id. It uses ButterKnife's optional lookup, so a missing view leaves its field null
 * instead of failing. The one-argument constructor searches the activity's whole window decor
 * view. unbind clears the stored target before nulling all four fields, so a second call throws
 * IllegalStateException.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;
import uk.co.solbevo.utils.HorizontalListView;

public class GalleryNewActivity_ViewBinding implements Unbinder {
  private GalleryNewActivity target;

  @UiThread
  public GalleryNewActivity_ViewBinding(GalleryNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryNewActivity_ViewBinding(GalleryNewActivity target, View source) {
    this.target = target;

    target.let_arrow = Utils.findOptionalViewAsType(source, R.id.let_arrow, "field 'let_arrow'", ImageView.class);
    target.rigt_arrow = Utils.findOptionalViewAsType(source, R.id.rigt_arrow, "field 'rigt_arrow'", ImageView.class);
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.mHlvCustomList = Utils.findOptionalViewAsType(source, R.id.hlvCustomList, "field 'mHlvCustomList'", HorizontalListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.let_arrow = null;
    target.rigt_arrow = null;
    target.settingHeader = null;
    target.mHlvCustomList = null;
  }
}
