/*
 * Shows the evaluation reports passed in at creation as a list in a dialog. newInstance stores the
 * list in the argument bundle, and onCreate reads it back. onCreateView inflates the dialog and
 * wires the recycler to an EvaluationReportAdapter. onResume sizes the window from dimension
 * resources. onCreate reads getArguments() without a null check, so the fragment must be built
 * through newInstance.
 */
package com.raltazo.kids.evaluation;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltazo.kids.R;
import com.raltazo.kids.beans.evaluationreport.ChildEvaluationReportBean;

import java.util.ArrayList;

/**
 * Dialog responsible to show the child evaluation reports
 */
public class EvaluationReportFragment extends DialogFragment {

    /**
     * Bundle key that newInstance and onCreate must share.
     */
    private static final String ARG_EVALUATION_REPORTS = "ARG_EVALUATION_REPORTS";

    private RecyclerView rvReports;
    private EvaluationReportAdapter reportsAdapter;
    private ArrayList<ChildEvaluationReportBean> evaluationReports;

    /**
     * ArrayList is Serializable, so the whole list goes into the bundle under one key.
     */
    public static EvaluationReportFragment newInstance(ArrayList<ChildEvaluationReportBean> evaluationReports) {
        Bundle bundle = new Bundle();
        EvaluationReportFragment fragment = new EvaluationReportFragment();
        bundle.putSerializable(ARG_EVALUATION_REPORTS, evaluationReports);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast back to the list type. An absent key yields null, which setReportsAdapter
        // turns into an empty dialog.
        evaluationReports = (ArrayList<ChildEvaluationReportBean>) getArguments().getSerializable(ARG_EVALUATION_REPORTS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window can be null, so the size is only applied when it exists. It is applied on
        // every resume.
        if(getDialog().getWindow() != null){
            int width = getResources().getDimensionPixelSize(R.dimen.dialog_fragment_default_width);
            int height = getResources().getDimensionPixelSize(R.dimen.dialog_fragment_default_height);
            getDialog().getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialogue_evaluation_reports, container, false);
        // The layout's view ids are reused as they stand, and the title is set in code to the
        // evaluation report string.
        TextView tvTitle = (TextView)rootView.findViewById(R.id.tvHomeworkWizardTitle);
        rvReports = (RecyclerView)rootView.findViewById(R.id.rvHomeworkAttachments);
        tvTitle.setText(getString(R.string.evaluationReportTitle));

        initializeRecyclerView();

        return rootView;
    }

    private void initializeRecyclerView(){
        // Rows are added or changed without the recycler itself needing to change size.
        rvReports.setHasFixedSize(true);
        // The default LinearLayoutManager gives a vertical, single-column list.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvReports.setLayoutManager(llm);
        setReportsAdapter();
    }

    /**
     * A null list leaves the recycler without an adapter, giving an empty dialog. If an adapter
     * already exists it is refreshed and handed to the recycler of the new view.
     */
    private void setReportsAdapter(){
        if(evaluationReports != null){
            if(reportsAdapter == null){
                reportsAdapter = new EvaluationReportAdapter(getActivity(), evaluationReports);
                rvReports.setAdapter(reportsAdapter);
            }else{
                reportsAdapter.updateData(evaluationReports);
                rvReports.setAdapter(reportsAdapter);
            }
        }
    }
}
