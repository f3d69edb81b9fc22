/*
 * Binds the five optional view fields of OfferDetailsActivity to views looked up by ID under a
 * root view, and nulls them again on unbind.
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

public class OfferDetailsActivity_ViewBinding implements Unbinder
{
	private OfferDetailsActivity target;

	@UiThread
	public OfferDetailsActivity_ViewBinding(OfferDetailsActivity target)
	{
		// Without an explicit root, the views are looked up in the activity window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public OfferDetailsActivity_ViewBinding(OfferDetailsActivity target, View source)
	{
		this.target = target;

		// An optional lookup leaves the field null when the ID is absent. The quoted field name is
		// used only in the error raised when the found view has another type.
		target.offerImage = Utils.findOptionalViewAsType(source, R.id.offerImg, "field 'offerImage'", ImageView.class);
		target.crossImage = Utils.findOptionalViewAsType(source, R.id.crossOffer, "field 'crossImage'", ImageView.class);
		target.offerTitle = Utils.findOptionalViewAsType(source, R.id.offerTitle, "field 'offerTitle'", TextView.class);
		target.offerDescription = Utils.findOptionalViewAsType(source, R.id.offerDescription, "field 'offerDescription'", TextView.class);
		target.offerTc = Utils.findOptionalViewAsType(source, R.id.tcText, "field 'offerTc'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		OfferDetailsActivity target = this.target;
		// A second unbind throws, because target is cleared before the fields are.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.offerImage = null;
		target.crossImage = null;
		target.offerTitle = null;
		target.offerDescription = null;
		target.offerTc = null;
	}
}
