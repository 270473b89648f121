/*
 * Links ChildFragment's annotated view fields to the views in its inflated layout, and clears them
 * again. The constructor looks up each id and throws if a view is missing or has another type.
 * unbind nulls the same six fields and works only once.
 */
package com.raltazo.kids.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltazo.kids.R;

import me.grantland.widget.AutofitTextView;

public class ChildFragment_ViewBinding implements Unbinder {
  private ChildFragment target;

  @UiThread
  public ChildFragment_ViewBinding(ChildFragment target, View source) {
    this.target = target;

    // The description string names the field, so an error points to the layout id that could not
    // be found.
    target.imgChild = Utils.findRequiredViewAsType(source, R.id.img_child, "field 'imgChild'", ImageView.class);
    target.presentHand = Utils.findRequiredViewAsType(source, R.id.iv_present, "field 'presentHand'", ImageView.class);
    target.pagingLayout = Utils.findRequiredViewAsType(source, R.id.llpaging, "field 'pagingLayout'", LinearLayout.class);
    target.tvChildAge = Utils.findRequiredViewAsType(source, R.id.tvage, "field 'tvChildAge'", AutofitTextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tvclassname, "field 'tvClassName'", AutofitTextView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tvchildname, "field 'tvChildName'", AutofitTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgChild = null;
    target.presentHand = null;
    target.pagingLayout = null;
    target.tvChildAge = null;
    target.tvClassName = null;
    target.tvChildName = null;
  }
}
