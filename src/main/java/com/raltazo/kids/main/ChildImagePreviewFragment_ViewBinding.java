/*
 * Binds the preview fragment's single imgChild field to the imgChild view under the given root,
 * and nulls it on unbind. A second unbind throws because target is already null.
 */
package com.raltazo.kids.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltazo.kids.R;

public class ChildImagePreviewFragment_ViewBinding implements Unbinder {
  private ChildImagePreviewFragment target;

  @UiThread
  public ChildImagePreviewFragment_ViewBinding(ChildImagePreviewFragment target, View source) {
    this.target = target;

    // Throws if the layout has no such id or the view there is not an ImageView.
    target.imgChild = Utils.findRequiredViewAsType(source, R.id.imgChild, "field 'imgChild'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildImagePreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgChild = null;
  }
}
