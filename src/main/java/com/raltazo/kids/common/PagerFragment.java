/*
 * Base fragment for one page of a PagerActivity, with a title and left/right arrow buttons.
 * onCreate reads the page's position and the total page count from the arguments and keeps the
 * host activity when it is a PagerActivity. Subclasses bind the views, store the Unbinder, and
 * then call setRightLeftAction, which hides arrows at the ends and can attach listeners that ask
 * the host to show the neighbouring page.
 */
package com.raltazo.kids.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.raltazo.kids.R;

public class PagerFragment extends Fragment {

    protected static final String ARG_OBJECT_POSITION = "ARG_OBJECT_POSITION";
    protected static final String ARG_OBJECTS_COUNT = "ARG_OBJECTS_COUNT";
    /**
     * The stored text differs from the constant name and ends with a space, so always use this
     * constant rather than retyping the key.
     */
    protected static final String ARG_CHILD_OBJECT = "ARG_CHILD_SCHEDULE ";

    protected int position;
    protected int totalCount;

    protected PagerActivity parentActivity;

    @BindView(R.id.tvday)
    protected TextView tvDayTitle;

    @BindView(R.id.btnright)
    protected ImageView btnMoveRight;

    @BindView(R.id.btnleft)
    protected ImageView btnMoveLeft;
    protected Unbinder unbinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null, so the fragment has to be created with an arguments
        // Bundle; missing keys default to 0.
        position = getArguments().getInt(ARG_OBJECT_POSITION, 0);
        totalCount = getArguments().getInt(ARG_OBJECTS_COUNT, 0);

        // When the host is not a PagerActivity, parentActivity stays null and both arrow listeners
        // do nothing.
        if (getActivity() instanceof PagerActivity)
            parentActivity = (PagerActivity) getActivity();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check allows for subclasses that never set unbinder.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * The buttons must already be bound. Example: with totalCount 1 and position 0, both arrows
     * are hidden; with totalCount 0, neither is hidden by these checks.
     */
    protected void setRightLeftAction(boolean defaultAction) {
        if (position == 0) btnMoveLeft.setVisibility(View.GONE);
        if (position == (totalCount - 1)) btnMoveRight.setVisibility(View.GONE);

        if (defaultAction) {
            btnMoveLeft.setOnClickListener(leftAction);
            btnMoveRight.setOnClickListener(rightAction);
        }
    }

    /**
     * Moves one page forward, but never past the last index, e.g. position 3 of 5 goes to 4, and
     * position 4 stays at 4.
     */
    View.OnClickListener rightAction = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (parentActivity != null)
                parentActivity.movePagerToPosition((position < (totalCount - 1) ? position + 1 : (totalCount - 1)), true);

        }
    };

    /**
     * Moves one page back and never goes below 0.
     */
    View.OnClickListener leftAction = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (parentActivity != null)
                parentActivity.movePagerToPosition((position > 0 ? position - 1 : 0), true);
        }
    };

}
