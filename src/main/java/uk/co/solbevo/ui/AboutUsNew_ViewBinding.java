/*
 * Binds the AboutUsNew screen's views to its fields and clears them again, in the form ButterKnife
 * generates. The constructor looks up each id under a source view and stores the result in the
 * target's field, and unbind sets every bound field back to null.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import uk.co.solbevo.R;
import uk.co.solbevo.utils.NonScrollListView;

public class AboutUsNew_ViewBinding implements Unbinder {
  private AboutUsNew target;

  @UiThread
  public AboutUsNew_ViewBinding(AboutUsNew target) {
    // With no source view given, the window's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutUsNew_ViewBinding(AboutUsNew target, View source) {
    this.target = target;

    // Optional lookup: an id absent from the layout leaves the field null instead of throwing.
    target.ofrsHead = Utils.findOptionalViewAsType(source, R.id.ofrsHead, "field 'ofrsHead'", TextView.class);
    // The field and id names differ here: the view with id tvrestAddress fills the field
    // tvbllngaddress.
    target.tvbllngaddress = Utils.findOptionalViewAsType(source, R.id.tvrestAddress, "field 'tvbllngaddress'", TextView.class);
    target.aboutUs = Utils.findOptionalViewAsType(source, R.id.tvabtUs, "field 'aboutUs'", TextView.class);
    target.mapView = Utils.findOptionalViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.listViewOffer = Utils.findOptionalViewAsType(source, R.id.offers, "field 'listViewOffer'", ListView.class);
    target.ListOpenningtime = Utils.findOptionalViewAsType(source, R.id.oppeningtimes, "field 'ListOpenningtime'", ListView.class);
    target.nonScrollListView = Utils.findOptionalViewAsType(source, R.id.listView, "field 'nonScrollListView'", NonScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsNew target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ofrsHead = null;
    target.tvbllngaddress = null;
    target.aboutUs = null;
    target.mapView = null;
    target.settingHeader = null;
    target.listViewOffer = null;
    target.ListOpenningtime = null;
    target.nonScrollListView = null;
  }
}
