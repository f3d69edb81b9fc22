/*
 * Binds GMAPLineDrawActivity's map view and direction button, both looked up as optional views
 * under the given source view, and nulls them on unbind. The target reference is dropped first, so
 * a second unbind fails with IllegalStateException instead of repeating the work.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import uk.co.solbevo.R;

public class GMAPLineDrawActivity_ViewBinding implements Unbinder {
  private GMAPLineDrawActivity target;

  @UiThread
  public GMAPLineDrawActivity_ViewBinding(GMAPLineDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GMAPLineDrawActivity_ViewBinding(GMAPLineDrawActivity target, View source) {
    this.target = target;

    // Either field may end up null if its id is missing from the layout.
    target.mapView = Utils.findOptionalViewAsType(source, R.id.mapNearbyLine, "field 'mapView'", MapView.class);
    target.btnGetDirection =  Utils.findOptionalViewAsType(source, R.id.btnGetDirection, "field 'btnGetDirection'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GMAPLineDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.btnGetDirection = null;
  }
}
