/*
 * Butter Knife view binding for PagerFragment. The constructor looks up the three arrow and title
 * views in source by id and stores them in the fragment's fields; each lookup fails if the view is
 * missing or has the wrong type. unbind clears those fields and drops the stored target.
 */
package com.raltazo.kids.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltazo.kids.R;

public class PagerFragment_ViewBinding implements Unbinder {
  private PagerFragment target;

  @UiThread
  public PagerFragment_ViewBinding(PagerFragment target, View source) {
    this.target = target;

    target.btnMoveRight = Utils.findRequiredViewAsType(source, R.id.btnright, "field 'btnMoveRight'", ImageView.class);
    target.btnMoveLeft = Utils.findRequiredViewAsType(source, R.id.btnleft, "field 'btnMoveLeft'", ImageView.class);
    target.tvDayTitle = Utils.findRequiredViewAsType(source, R.id.tvday, "field 'tvDayTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PagerFragment target = this.target;
    // Clearing target here means a second unbind call throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMoveRight = null;
    target.btnMoveLeft = null;
    target.tvDayTitle = null;
  }
}
