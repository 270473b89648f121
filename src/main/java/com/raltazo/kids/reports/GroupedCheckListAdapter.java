/*
 * Flattens a CheckListBean's groups into one list of ReportListViewElement rows and hands that
 * list to ArrayAdapter. Each group contributes its title row, then its items in order. getView
 * inflates or reuses a row of the given layout and sets the style of its tvlistitem text from
 * isTitle. The protected constructor and titleRow let a subclass supply its own flattened rows.
 */
package com.raltazo.kids.reports;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raltazo.kids.R;
import com.raltazo.kids.beans.report.CheckListBean;
import com.raltazo.kids.beans.report.CheckListGroup;
import com.raltazo.kids.beans.report.ReportListViewElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one check list: each group's title row (bold) followed by one row per item.
 */
public class GroupedCheckListAdapter extends ArrayAdapter<ReportListViewElement> {
    /**
     * getView inflates this layout itself, so the layout must contain a TextView with id
     * tvlistitem.
     */
    private int layoutResID;

    public GroupedCheckListAdapter(Context context, int layoutResourceId, CheckListBean checkList) {
        // toElements must be static because it runs before the constructor chain has built the
        // object.
        this(context, layoutResourceId, toElements(checkList));
    }

    protected GroupedCheckListAdapter(Context context, int layoutResourceId, List<ReportListViewElement> rows) {
        super(context, layoutResourceId, rows);
        layoutResID = layoutResourceId;
    }

    /** A group's title row. */
    protected static ReportListViewElement titleRow(String groupTitle) {
        ReportListViewElement title = new ReportListViewElement();
        title.isTitle = true;
        title.text = groupTitle;
        return title;
    }

    private static List<ReportListViewElement> toElements(CheckListBean checkList) {
        List<ReportListViewElement> elements = new ArrayList<ReportListViewElement>();
        // A group with no items still yields its title row. For example, groups A[x, y] and B[]
        // give the rows A, x, y, B.
        for (CheckListGroup group : checkList.listGroups) {
            elements.add(titleRow(group.groupTitle));
            for (String item : group.groupItems) {
                ReportListViewElement element = new ReportListViewElement();
                element.text = item;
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
        tvText.setText(rowdata.text);
        // A recycled row may have been a title row, so the style is set on every call.
        tvText.setTypeface(null, rowdata.isTitle ? Typeface.BOLD : Typeface.NORMAL);
        return row;
    }
}
