/*
 * Shows a list of child evaluation reports as recycler rows with the academic year, the title and
 * a button that opens the report's URL through an ACTION_VIEW intent. The list is held by
 * reference, and updateData swaps it and redraws every row. Each row's button carries its adapter
 * position as a tag. One shared click listener reads that tag back to find the report, so the tag
 * must be rewritten on every bind.
 */
package com.raltazo.kids.evaluation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltazo.kids.R;
import com.raltazo.kids.beans.evaluationreport.ChildEvaluationReportBean;

import java.util.ArrayList;

/**
 * Recycler view adapter to render the child evaluation reports
 */
class EvaluationReportAdapter extends RecyclerView.Adapter<EvaluationReportAdapter.ViewHolder> {

    /**
     * Used to start the viewer activity, so it must be able to start activities.
     */
    private Context mContext;
    private ArrayList<ChildEvaluationReportBean> evaluationReports;

    EvaluationReportAdapter(Context context, ArrayList<ChildEvaluationReportBean> evaluationReports) {
        this.mContext = context;
        this.evaluationReports = evaluationReports;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row rebinds;
     * nothing is diffed.
     */
    void updateData(ArrayList<ChildEvaluationReportBean> evaluationReports){
        this.evaluationReports = evaluationReports;
        notifyDataSetChanged();
    }

    @Override
    public EvaluationReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluation_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EvaluationReportAdapter.ViewHolder holder, int position) {
        holder.attachedObject =  evaluationReports.get(position);
        // A recycled button gets its new position here. Without this it would open the report of
        // the row it showed before.
        holder.downloadButton.setTag(position);
        holder.downloadButton.setOnClickListener(downloadFile);
        holder.vAcademicYear.setText(holder.attachedObject.academicYear);
        holder.vReportTitle.setText(holder.attachedObject.reportTitle);
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so the adapter is only created with a non-null list.
        return evaluationReports.size();
    }

    /**
     * A single listener instance is shared by all rows and tells them apart only by the view tag.
     */
    private View.OnClickListener downloadFile = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the position set at bind time. Tapping the third row reads 2 and opens
            // evaluationReports.get(2).reportUrl.
            int index = (Integer)v.getTag();
            ChildEvaluationReportBean report =  evaluationReports.get(index);
            // Whichever installed app handles the parsed URI opens the report, for example a
            // browser for an http link.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(report.reportUrl));
            mContext.startActivity(browserIntent);
        }
    };

    /**
     * ViewHolder encapsulates the item views of an evaluation report
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Reassigned on each bind to the report at that position.
         */
        private ChildEvaluationReportBean attachedObject;
        private final TextView vAcademicYear;
        private final TextView vReportTitle;
        private final AppCompatButton downloadButton;

        /**
         * initialize item views
         * @param view inflated item layout
         */
        ViewHolder(View view) {
            super(view);
            vAcademicYear = (TextView)view.findViewById(R.id.tvAcademicYear);
            vReportTitle = (TextView)view.findViewById(R.id.tvReportTitle);
            downloadButton = (AppCompatButton)view.findViewById(R.id.btnViewReport);
        }
    }
}
