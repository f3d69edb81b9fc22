/*
 * Binds the header text, horizontal list and layout fields of OfferNewActivity to views looked up
 * by ID, each allowed to be absent, and clears those fields on unbind.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;
import uk.co.solbevo.utils.HorizontalListView;

public class OfferNewActivity_ViewBinding implements Unbinder
{
	private OfferNewActivity target;

	@UiThread
	public OfferNewActivity_ViewBinding(OfferNewActivity target)
	{
		// With no root given, the views are searched in the activity window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public OfferNewActivity_ViewBinding(OfferNewActivity target, View source)
	{
		this.target = target;

		// A missing ID leaves the field null rather than failing, while a view of the wrong type
		// raises an error naming the field.
		target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
		target.mHlvCustomList = Utils.findOptionalViewAsType(source, R.id.hlvCustomList, "field 'mHlvCustomList'", HorizontalListView.class);
		target.linearLayout1 = Utils.findOptionalViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		OfferNewActivity target = this.target;
		// Nulling target before the fields makes any later unbind call throw instead of clearing
		// the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.settingHeader = null;
		target.mHlvCustomList = null;
		target.linearLayout1 = null;
	}
}
