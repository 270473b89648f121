/*
 * Shows one daily report from a ReportDataBean. newInstance packs the bean, its position and the
 * report count into the fragment arguments, and onCreate reads the bean back. onCreateView binds
 * the views, fills each section and hides any section whose values are missing. Missing values are
 * marked with -1, or with any negative value for water and milk. Once the sections are set, the
 * four list views are stretched to their full row height. RelativeColors then alternates
 * backgrounds over the sections still visible, so it must run after every visibility change.
 */
package com.raltazo.kids.reports;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltazo.kids.R;
import com.raltazo.kids.beans.report.CheckListBean;
import com.raltazo.kids.beans.report.NumberListBean;
import com.raltazo.kids.beans.report.ReportDataBean;
import com.raltazo.kids.common.PagerFragment;
import com.raltazo.kids.utils.ReportUtils;

import java.util.List;

public class ReportFragment extends PagerFragment {

    @BindView(R.id.tvwetnumber)
    TextView tvPee;
    @BindView(R.id.tvbmnumber)
    TextView tvPoop;

    @BindView(R.id.tvsleeptime)
    TextView tvSleep;

    @BindView(R.id.tvremarkstext)
    TextView tvRemarks;

    @BindView(R.id.tvnotestext)
    TextView tvNotes;

    @BindView(R.id.mood)
    RelativeLayout fieldMood;


    @BindView(R.id.food)
    RelativeLayout fieldFood;


    @BindView(R.id.milk)
    RelativeLayout fieldMilk;


    @BindView(R.id.drink)
    RelativeLayout fieldDrink;

    @BindView(R.id.sleep)
    RelativeLayout fieldSleep;

    @BindView(R.id.water)
    RelativeLayout fieldWater;

    @BindView(R.id.hygeine)
    RelativeLayout fieldHygiene;

    @BindView(R.id.parentLayout)
    RelativeLayout parentLayout;

    @BindView(R.id.imgmorningmood)
    ImageView imgMoodMorning;

    @BindView(R.id.imgnoonmood)
    ImageView imgMoodNoon;

    @BindView(R.id.imgafternoonmood)
    ImageView imgMoodAfterNoon;

    @BindView(R.id.imgfoodbreakfast)
    ImageView imgFoodBreakfast;

    @BindView(R.id.imgfoodlunch)
    ImageView imgFoodLunch;

    @BindView(R.id.imgfoodsnack)
    ImageView imgFoodSnack;

    @BindView(R.id.imgwater)
    ImageView imgWater;

    @BindView(R.id.imgmilk)
    ImageView imgMilk;

    @BindView(R.id.List1)
    ListView List1;
    @BindView(R.id.List2)
    ListView List2;
    @BindView(R.id.List3)
    ListView List3;
    @BindView(R.id.List4)
    ListView List4;

    @BindView(R.id.List1Title)
    TextView List1Title;
    @BindView(R.id.List2Title)
    TextView List2Title;
    @BindView(R.id.List3Title)
    TextView List3Title;
    @BindView(R.id.List4Title)
    TextView List4Title;

    @BindView(R.id.List1Layout)
    RelativeLayout List1Layout;
    @BindView(R.id.List2Layout)
    RelativeLayout List2Layout;
    @BindView(R.id.List3Layout)
    RelativeLayout List3Layout;
    @BindView(R.id.List4Layout)
    RelativeLayout List4Layout;

    /**
     * Set in onCreate from the arguments and read throughout onCreateView, so the fragment must be
     * created through newInstance for the arguments to hold a bean.
     */
    private ReportDataBean reportBean;

    /**
     * Stores the report as Serializable together with its position and the total count, under the
     * argument keys inherited from the superclass.
     */
    public static ReportFragment newInstance(int objectPosition,
                                             int reportsCount,
                                             ReportDataBean data) {

        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CHILD_OBJECT, data);
        args.putInt(ARG_OBJECT_POSITION, objectPosition);
        args.putInt(ARG_OBJECTS_COUNT, reportsCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty public constructor for the framework to recreate the fragment; state comes back
     * through the arguments, never through constructor parameters.
     */
    public ReportFragment() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The framework keeps the arguments across recreation, so the bean is read again here
        // instead of being held from newInstance.
        reportBean = (ReportDataBean) (getArguments()
                .getSerializable(ARG_CHILD_OBJECT));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.report_fragment, container, false);
        // Binding must come before any view field is touched; the returned unbinder goes into the
        // inherited field.
        unbinder = ButterKnife.bind(this, rootView);
        setRightLeftAction(true);

        // tvDayTitle is not declared in this class; it shows the report date string as given.
        tvDayTitle.setText(reportBean.reportDate);

        // -1 marks an unrecorded count and the hygiene section needs both: pee 3 and poop 1 show
        // "3X" and "1X", while either at -1 hides the whole section.
        if (reportBean.pee != -1 && reportBean.poop != -1) {
            tvPee.setText(String.valueOf(reportBean.pee).concat("X"));
            tvPoop.setText(String.valueOf(reportBean.poop).concat("X"));
        } else {
            fieldHygiene.setVisibility(View.GONE);
        }

        tvNotes.setText(reportBean.notes);
        tvRemarks.setText(reportBean.remarks);

        // A recorded sleep of 2 shows "2 " followed by the localized hours string; -1 hides the
        // sleep section.
        if (reportBean.sleep != -1) {
            tvSleep.setText(reportBean.sleep + " " + getString(R.string.hours));
        } else {
            fieldSleep.setVisibility(View.GONE);
        }

        // The section is hidden only when one of the three meals is exactly -1; other negative
        // values keep it shown but skip that image, leaving whatever the layout sets. Values of 0
        // or more index the FOOD drawable list and must be below its size.
        if (reportBean.breakfastFood != -1 && reportBean.lunchFood != -1 && reportBean.snackFood != -1) {
            List<Integer> stomach = ReportUtils.getDrawableList(ReportUtils.REPORT_FIELDS.FOOD);
            if (reportBean.breakfastFood >= 0)
                imgFoodBreakfast.setImageResource(stomach.get(reportBean.breakfastFood));
            if (reportBean.lunchFood >= 0)
                imgFoodLunch.setImageResource(stomach.get(reportBean.lunchFood));
            if (reportBean.snackFood >= 0)
                imgFoodSnack.setImageResource(stomach.get(reportBean.snackFood));
        } else
            fieldFood.setVisibility(View.GONE);

        // Same rules as food, applied to the three moods with the MOOD drawable list.
        if (reportBean.morningMood != -1 && reportBean.noonMood != -1 && reportBean.afternoonMood != -1) {
            List<Integer> moods = ReportUtils.getDrawableList(ReportUtils.REPORT_FIELDS.MOOD);
            if (reportBean.morningMood >= 0)
                imgMoodMorning.setImageResource(moods.get(reportBean.morningMood));
            if (reportBean.noonMood >= 0)
                imgMoodNoon.setImageResource(moods.get(reportBean.noonMood));
            if (reportBean.afternoonMood >= 0)
                imgMoodAfterNoon.setImageResource(moods.get(reportBean.afternoonMood));
        } else
            fieldMood.setVisibility(View.GONE);

        // Records whether water or milk stayed visible, so the shared drink section is hidden only
        // when both are.
        boolean drinkShown = false;

        // Unlike the sections above, any negative value hides water; 0 or more indexes the WATER
        // drawable list.
        if (reportBean.water >= 0) {
            List<Integer> water = ReportUtils.getDrawableList(ReportUtils.REPORT_FIELDS.WATER);
            imgWater.setImageResource(water.get(reportBean.water));
            drinkShown = true;
        } else
            fieldWater.setVisibility(View.GONE);

        // Same rule as water, using the MILK drawable list.
        if (reportBean.milk >= 0) {
            List<Integer> milk = ReportUtils.getDrawableList(ReportUtils.REPORT_FIELDS.MILK);
            imgMilk.setImageResource(milk.get(reportBean.milk));
            drinkShown = true;
        } else
            fieldMilk.setVisibility(View.GONE);

        if (!drinkShown) {
            fieldDrink.setVisibility(View.GONE);
        }

        // reportListsData itself is dereferenced unchecked and must be non-null. Identifier 1
        // fills List1 and 2 fills List2; other identifiers are skipped, and a later list with the
        // same identifier replaces the earlier one. A list layout is set visible only here.
        if (reportBean.reportListsData.checkLists != null && reportBean.reportListsData.checkLists.size() > 0) {
            for (CheckListBean checkList : reportBean.reportListsData.checkLists) {
                switch (checkList.listIdentifier) {
                    case 1:
                        List1Title.setText(checkList.listTitle);
                        List1.setAdapter(new GroupedCheckListAdapter(getActivity(), R.layout.list_item, checkList));
                        List1Layout.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        List2Title.setText(checkList.listTitle);
                        List2.setAdapter(new GroupedCheckListAdapter(getActivity(), R.layout.list_item, checkList));
                        List2Layout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        // Number lists route identifiers 3 and 4 the same way, with the numeric row layout and
        // adapter.
        if (reportBean.reportListsData.numberLists != null && reportBean.reportListsData.numberLists.size() > 0) {
            for (NumberListBean numberList : reportBean.reportListsData.numberLists) {
                switch (numberList.listIdentifier) {
                    case 3:
                        List3.setAdapter(new GroupedNumberListAdapter(getActivity(), R.layout.numberlist_item, numberList));
                        List3Title.setText(numberList.listTitle);
                        List3Layout.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        List4.setAdapter(new GroupedNumberListAdapter(getActivity(), R.layout.numberlist_item, numberList));
                        List4Title.setText(numberList.listTitle);
                        List4Layout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        // Called for all four lists; a list whose identifier never arrived has no adapter and is
        // left unchanged by the early return.
        setListViewHeightBasedOnChildren(List1);
        setListViewHeightBasedOnChildren(List2);
        setListViewHeightBasedOnChildren(List3);
        setListViewHeightBasedOnChildren(List4);

        // Must come last, after every setVisibility above, because it skips sections that are
        // GONE.
        RelativeColors();
        return rootView;
    }

    /**
     * Alternates two background colors over the visible RelativeLayout children of parentLayout,
     * in child order. Hidden children and children of other types do not advance the counter, so
     * with mood, food (GONE) and sleep, mood gets the first color and sleep the second.
     */
    private void RelativeColors() {
        int countRelative = 0;
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            View v = parentLayout.getChildAt(i);
            if (v instanceof RelativeLayout && v.getVisibility() != View.GONE) {
                if (countRelative % 2 == 0)
                    parentLayout.getChildAt(i).setBackgroundColor(Color.parseColor("#A8DEA7"));
                else
                    parentLayout.getChildAt(i).setBackgroundColor(Color.parseColor("#BCE6BB"));
                countRelative++;
            }
        }
    }

    /**
     * Fixes the ListView height to the sum of its measured rows plus the dividers between them, so
     * every row shows at once instead of in a scrolling window.
     */
    @SuppressLint("InlinedApi")
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // Before the list is laid out, its width reads as 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing the previous row back as convertView lets the adapter reuse one view for the
            // whole measurement.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            // For example, three rows of 50 px with a 2 px divider give 3*50 + 2*2 = 154.
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so there are count - 1 of them.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        // The new height takes effect on the layout pass this requests.
        listView.requestLayout();
    }
}
