/*
 * Shows one day of the schedule as a pager page: the day's date as the title and its items in a
 * list. newInstance stores the bean, page position and page count in the arguments; onCreate reads
 * the bean back, and onCreateView binds the views and attaches the list adapter.
 */
package com.raltazo.kids.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltazo.kids.R;
import com.raltazo.kids.common.PagerFragment;

public class ScheduleFragment extends PagerFragment {
    private ScheduleBean scheduleBean;
    private ScheduleAdapter scheduleAdapter;
    @BindView(R.id.listschedule)
    ListView scheduleList;

    public static ScheduleFragment newInstance(int position, int totalCount, ScheduleBean bean) {
        ScheduleFragment scheduleFragment = new ScheduleFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CHILD_OBJECT, bean);
        args.putInt(ARG_OBJECT_POSITION, position);
        args.putInt(ARG_OBJECTS_COUNT, totalCount);
        scheduleFragment.setArguments(args);
        return scheduleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from arguments rather than a constructor means the same bean is available again
        // when the system recreates the fragment.
        scheduleBean = (ScheduleBean) getArguments().getSerializable(ARG_CHILD_OBJECT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.schedule_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // tvDayTitle is bound by the parent class's bindings during the ButterKnife.bind call
        // above, so this must come after it.
        tvDayTitle.setText(scheduleBean.scheduleDate);
        setRightLeftAction(true);
        // The adapter is kept across view recreation, so returning to the page reattaches the same
        // adapter to the new ListView.
        if (scheduleAdapter == null) {
            // Requires the bean's ScheduleItems object to be present, since its inner list is read
            // directly.
            scheduleAdapter = new ScheduleAdapter(getActivity(), R.layout.schedule_listitem, scheduleBean.data.data);
        }
        scheduleList.setAdapter(scheduleAdapter);

        return rootView;
    }

}
