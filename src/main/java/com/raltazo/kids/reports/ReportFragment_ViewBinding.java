/*
 * Binds and releases the view fields of ReportFragment. ButterKnife.bind(this, rootView) in
 * ReportFragment resolves to this class, whose constructor looks up every annotated field in the
 * inflated view, and unbind clears them again. The superclass binding runs first in the
 * constructor and last in unbind, so inherited fields are set before this class's own and cleared
 * after them. The ids and field names here must match the BindView annotations in ReportFragment.
 */
package com.raltazo.kids.reports;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.raltazo.kids.R;
import com.raltazo.kids.common.PagerFragment_ViewBinding;

public class ReportFragment_ViewBinding extends PagerFragment_ViewBinding {
  /**
   * The fragment whose fields were filled; unbind sets it to null, which makes a second unbind
   * fail.
   */
  private ReportFragment target;

  /**
   * Runs on the main thread, as the annotation requires. Each lookup finds the view by id under
   * source and checks its type. It fails with an exception carrying the quoted field description
   * when the view is missing or of another type, so a layout lacking any of these ids cannot be
   * bound.
   */
  @UiThread
  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    super(target, source);

    // Kept so unbind can reach the same fragment later.
    this.target = target;

    // Lookups run in order, and the first failing id stops binding, leaving later fields unset.
    target.tvPee = Utils.findRequiredViewAsType(source, R.id.tvwetnumber, "field 'tvPee'", TextView.class);
    target.tvPoop = Utils.findRequiredViewAsType(source, R.id.tvbmnumber, "field 'tvPoop'", TextView.class);
    target.tvSleep = Utils.findRequiredViewAsType(source, R.id.tvsleeptime, "field 'tvSleep'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tvremarkstext, "field 'tvRemarks'", TextView.class);
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tvnotestext, "field 'tvNotes'", TextView.class);
    target.fieldMood = Utils.findRequiredViewAsType(source, R.id.mood, "field 'fieldMood'", RelativeLayout.class);
    target.fieldFood = Utils.findRequiredViewAsType(source, R.id.food, "field 'fieldFood'", RelativeLayout.class);
    target.fieldMilk = Utils.findRequiredViewAsType(source, R.id.milk, "field 'fieldMilk'", RelativeLayout.class);
    target.fieldDrink = Utils.findRequiredViewAsType(source, R.id.drink, "field 'fieldDrink'", RelativeLayout.class);
    target.fieldSleep = Utils.findRequiredViewAsType(source, R.id.sleep, "field 'fieldSleep'", RelativeLayout.class);
    target.fieldWater = Utils.findRequiredViewAsType(source, R.id.water, "field 'fieldWater'", RelativeLayout.class);
    target.fieldHygiene = Utils.findRequiredViewAsType(source, R.id.hygeine, "field 'fieldHygiene'", RelativeLayout.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
    target.imgMoodMorning = Utils.findRequiredViewAsType(source, R.id.imgmorningmood, "field 'imgMoodMorning'", ImageView.class);
    target.imgMoodNoon = Utils.findRequiredViewAsType(source, R.id.imgnoonmood, "field 'imgMoodNoon'", ImageView.class);
    target.imgMoodAfterNoon = Utils.findRequiredViewAsType(source, R.id.imgafternoonmood, "field 'imgMoodAfterNoon'", ImageView.class);
    target.imgFoodBreakfast = Utils.findRequiredViewAsType(source, R.id.imgfoodbreakfast, "field 'imgFoodBreakfast'", ImageView.class);
    target.imgFoodLunch = Utils.findRequiredViewAsType(source, R.id.imgfoodlunch, "field 'imgFoodLunch'", ImageView.class);
    target.imgFoodSnack = Utils.findRequiredViewAsType(source, R.id.imgfoodsnack, "field 'imgFoodSnack'", ImageView.class);
    target.imgWater = Utils.findRequiredViewAsType(source, R.id.imgwater, "field 'imgWater'", ImageView.class);
    target.imgMilk = Utils.findRequiredViewAsType(source, R.id.imgmilk, "field 'imgMilk'", ImageView.class);
    // List views are required even for lists the report may not fill, so every list id must exist
    // in the layout.
    target.List1 = Utils.findRequiredViewAsType(source, R.id.List1, "field 'List1'", ListView.class);
    target.List2 = Utils.findRequiredViewAsType(source, R.id.List2, "field 'List2'", ListView.class);
    target.List3 = Utils.findRequiredViewAsType(source, R.id.List3, "field 'List3'", ListView.class);
    target.List4 = Utils.findRequiredViewAsType(source, R.id.List4, "field 'List4'", ListView.class);
    target.List1Title = Utils.findRequiredViewAsType(source, R.id.List1Title, "field 'List1Title'", TextView.class);
    target.List2Title = Utils.findRequiredViewAsType(source, R.id.List2Title, "field 'List2Title'", TextView.class);
    target.List3Title = Utils.findRequiredViewAsType(source, R.id.List3Title, "field 'List3Title'", TextView.class);
    target.List4Title = Utils.findRequiredViewAsType(source, R.id.List4Title, "field 'List4Title'", TextView.class);
    target.List1Layout = Utils.findRequiredViewAsType(source, R.id.List1Layout, "field 'List1Layout'", RelativeLayout.class);
    target.List2Layout = Utils.findRequiredViewAsType(source, R.id.List2Layout, "field 'List2Layout'", RelativeLayout.class);
    target.List3Layout = Utils.findRequiredViewAsType(source, R.id.List3Layout, "field 'List3Layout'", RelativeLayout.class);
    target.List4Layout = Utils.findRequiredViewAsType(source, R.id.List4Layout, "field 'List4Layout'", RelativeLayout.class);
  }

  /**
   * Drops the fragment's references to the view tree. The target is copied to a local and the
   * field cleared before anything else, so a repeated call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    ReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPee = null;
    target.tvPoop = null;
    target.tvSleep = null;
    target.tvRemarks = null;
    target.tvNotes = null;
    target.fieldMood = null;
    target.fieldFood = null;
    target.fieldMilk = null;
    target.fieldDrink = null;
    target.fieldSleep = null;
    target.fieldWater = null;
    target.fieldHygiene = null;
    target.parentLayout = null;
    target.imgMoodMorning = null;
    target.imgMoodNoon = null;
    target.imgMoodAfterNoon = null;
    target.imgFoodBreakfast = null;
    target.imgFoodLunch = null;
    target.imgFoodSnack = null;
    target.imgWater = null;
    target.imgMilk = null;
    target.List1 = null;
    target.List2 = null;
    target.List3 = null;
    target.List4 = null;
    target.List1Title = null;
    target.List2Title = null;
    target.List3Title = null;
    target.List4Title = null;
    target.List1Layout = null;
    target.List2Layout = null;
    target.List3Layout = null;
    target.List4Layout = null;

    // Inherited fields are cleared last, the reverse of the constructor, where they are bound
    // first.
    super.unbind();
  }
}
