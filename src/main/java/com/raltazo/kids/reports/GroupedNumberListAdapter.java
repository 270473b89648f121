package com.raltazo.kids.reports;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
public class GroupedNumberListAdapter extends ArrayAdapter<ReportListViewElement> {
    private int layoutResID;

    public GroupedNumberListAdapter(Context context, int layoutResourceId, NumberListBean numberList) {
        super(context, layoutResourceId, toElements(numberList));
        layoutResID = layoutResourceId;
    }

    private static List<ReportListViewElement> toElements(NumberListBean numberList) {
        List<ReportListViewElement> elements = new ArrayList<ReportListViewElement>();
        for (NumberListGroup group : numberList.listGroups) {
            ReportListViewElement title = new ReportListViewElement();
            title.isTitle = true;
            title.text = group.groupTitle;
            elements.add(title);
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
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResID, parent, false);
        }
        ReportListViewElement rowdata = getItem(position);
        TextView tvText = (TextView) row.findViewById(R.id.tvlistitem);
        TextView tvValue = (TextView) row.findViewById(R.id.tvlistvalue);
        tvText.setText(rowdata.text);
        tvValue.setText(rowdata.value);
        // A recycled row may have been the other kind, so style and value visibility are set on
        // every call.
        tvText.setTypeface(null, rowdata.isTitle ? Typeface.BOLD : Typeface.NORMAL);
        tvValue.setVisibility(rowdata.isTitle ? View.GONE : View.VISIBLE);
        return row;
    }
}
