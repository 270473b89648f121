/*
 * One pager page that lists a single day's menu. newInstance puts the MenuBean, the page position
 * and the page count into the fragment arguments. onCreate reads the bean back, and onCreateView
 * binds the views, shows the day's date as the title, turns on left/right navigation and fills the
 * list through MenuAdapter.
 */
package com.raltazo.kids.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltazo.kids.R;
import com.raltazo.kids.common.PagerFragment;

public class MenuFragment extends PagerFragment {


    public MenuBean menuBean;
    @BindView(R.id.listmenu)
    ListView menuList;


    /**
     * Android recreates fragments through this no-argument constructor, which is why all data
     * travels in the arguments bundle.
     */
    public MenuFragment() {

    }


    public static MenuFragment newInstance(int objectPosition,
                                           int objectsCount, MenuBean bean) {
        MenuFragment menuFragment = new MenuFragment();

        Bundle args = new Bundle();
        // Storing the bean as a Serializable argument lets it survive the fragment being destroyed
        // and recreated.
        args.putSerializable(ARG_CHILD_OBJECT, bean);
        args.putInt(ARG_OBJECT_POSITION, objectPosition);
        args.putInt(ARG_OBJECTS_COUNT, objectsCount);
        menuFragment.setArguments(args);

        return menuFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        menuBean = (MenuBean) getArguments().getSerializable(ARG_CHILD_OBJECT);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater
                .inflate(R.layout.menu_fragment, container, false);


        // The unbinder and tvDayTitle belong to PagerFragment; binding must happen before
        // tvDayTitle or menuList is used.
        unbinder = ButterKnife.bind(this, rootView);
        tvDayTitle.setText(menuBean.menuDate);
        setRightLeftAction(true);


        // Expects menuBean.menuData to be present, since its data list goes straight to the
        // adapter.
        MenuAdapter menuAdapter = new MenuAdapter(getActivity(), R.layout.menu_listitem, menuBean.menuData.data);
        menuList.setAdapter(menuAdapter);


        return rootView;
    }


}
