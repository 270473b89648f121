/*
 * Looks up the schedule list view in the fragment's layout and assigns it to the fragment, on top
 * of the parent class's bindings, and clears it again on unbind.
 */
package com.raltazo.kids.schedule;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.raltazo.kids.R;
import com.raltazo.kids.common.PagerFragment_ViewBinding;

public class ScheduleFragment_ViewBinding extends PagerFragment_ViewBinding {
  private ScheduleFragment target;

  @UiThread
  public ScheduleFragment_ViewBinding(ScheduleFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an exception if the layout has no view with this id of type ListView.
    target.scheduleList = Utils.findRequiredViewAsType(source, R.id.listschedule, "field 'scheduleList'", ListView.class);
  }

  @Override
  public void unbind() {
    ScheduleFragment target = this.target;
    // Calling unbind a second time throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scheduleList = null;

    // This class's fields are cleared first, then the parent clears its own.
    super.unbind();
  }
}
