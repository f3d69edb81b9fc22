/*
 * Connects the fields of ModifierFullViewPageoneActivity to views in its layout, and later clears
 * them. The constructor looks up each id under a root view and stores the match. If the layout has
 * no such id, the field stays null, so the activity must null-check these fields before use.
 * unbind drops every reference once, and after that this binding cannot be used again.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class ModifierFullViewPageoneActivity_ViewBinding implements Unbinder {
  private ModifierFullViewPageoneActivity target;

  @UiThread
  public ModifierFullViewPageoneActivity_ViewBinding(ModifierFullViewPageoneActivity target) {
    // Searching from the window's decor view covers whatever content the activity has set, so this
    // form should run after setContentView; otherwise every optional field ends up null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifierFullViewPageoneActivity_ViewBinding(ModifierFullViewPageoneActivity target,
      View source) {
    this.target = target;

    target.modifierName = Utils.findOptionalViewAsType(source, R.id.modifierName, "field 'modifierName'", TextView.class);
    target.modifierlist = Utils.findOptionalViewAsType(source, R.id.modifierlist, "field 'modifierlist'", ListView.class);
    // Field names and ids differ here: imageplus reads R.id.ivImage and, a few lines down,
    // sellingprice reads R.id.tvPrice. A view under these ids that is not a TextView makes the
    // lookup throw, and the quoted field description appears in the message.
    target.imageplus = Utils.findOptionalViewAsType(source, R.id.ivImage, "field 'imageplus'", TextView.class);
    target.clickableLayout = Utils.findOptionalViewAsType(source, R.id.clickableLayout, "field 'clickableLayout'", RelativeLayout.class);
    target.sellingprice = Utils.findOptionalViewAsType(source, R.id.tvPrice, "field 'sellingprice'", TextView.class);
    target.itemtext = Utils.findOptionalViewAsType(source, R.id.itemtext, "field 'itemtext'", TextView.class);
    target.itemminus = Utils.findOptionalViewAsType(source, R.id.itemminus, "field 'itemminus'", TextView.class);
    target.prdName = Utils.findOptionalViewAsType(source, R.id.prdName, "field 'prdName'", TextView.class);
    target.vImage = Utils.findOptionalViewAsType(source, R.id.vImage, "field 'vImage'", TextView.class);
    target.nImage = Utils.findOptionalViewAsType(source, R.id.nImage, "field 'nImage'", TextView.class);
    target.gImage = Utils.findOptionalViewAsType(source, R.id.gImage, "field 'gImage'", TextView.class);
    target.etsuggestionshow = Utils.findOptionalViewAsType(source, R.id.etsuggestionshow, "field 'etsuggestionshow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifierFullViewPageoneActivity target = this.target;
    // A second unbind finds target already null and throws, because this.target is cleared just
    // below, before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifierName = null;
    target.modifierlist = null;
    target.imageplus = null;
    target.clickableLayout = null;
    target.sellingprice = null;
    target.itemtext = null;
    target.itemminus = null;
    target.prdName = null;
    target.vImage = null;
    target.nImage = null;
    target.gImage = null;
    target.etsuggestionshow = null;
  }
}
