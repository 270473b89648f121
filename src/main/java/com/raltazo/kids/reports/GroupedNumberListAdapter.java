package com.raltazo.kids.reports;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltazo.kids.R;
import com.raltazo.kids.beans.report.NumberListBean;
import com.raltazo.kids.beans.report.NumberListGroup;
import com.raltazo.kids.beans.report.NumberListGroupItem;
import com.raltazo.kids.beans.report.ReportListViewElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one number list: each group's title row (bold, no value) followed by one row per item
 * showing its title and its value.
 */
public class GroupedNumberListAdapter extends GroupedCheckListAdapter {

    public GroupedNumberListAdapter(Context context, int layoutResourceId, NumberListBean numberList) {
        super(context, layoutResourceId, toElements(numberList));
    }

    private static List<ReportListViewElement> toElements(NumberListBean numberList) {
        List<ReportListViewElement> elements = new ArrayList<ReportListViewElement>();
        for (NumberListGroup group : numberList.listGroups) {
            elements.add(titleRow(group.groupTitle));
            for (NumberListGroupItem item : group.groupItems) {
                ReportListViewElement element = new ReportListViewElement();
                element.text = item.itemTitle;
                element.value = item.itemValue;
                elements.add(element);
            }
        }
        return elements;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        ReportListViewElement rowdata = getItem(position);
        TextView tvValue = (TextView) row.findViewById(R.id.tvlistvalue);
        tvValue.setText(rowdata.value);
        // A recycled row may have been the other kind, so the value's visibility is set on every
        // call.
        tvValue.setVisibility(rowdata.isTitle ? View.GONE : View.VISIBLE);
        return row;
    }
}
