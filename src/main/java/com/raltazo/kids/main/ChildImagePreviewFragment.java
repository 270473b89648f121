/*
 * A dialog fragment whose only input is an image URL kept in its arguments bundle. newInstance
 * packs the URL, and onCreateView inflates the layout, binds imgChild with ButterKnife and hands
 * the URL to Picasso. onDestroyView releases the binding.
 */
package com.raltazo.kids.main;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltazo.kids.R;
import com.squareup.picasso.Picasso;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog showing a child's photo large, from the photo URL it is given.
 */
public class ChildImagePreviewFragment extends DialogFragment {

    private static final String ARG_IMAGE_URL = "ARG_IMAGE_URL";

    @BindView(R.id.imgChild) ImageView imgChild;
    private Unbinder unbinder;

    public static ChildImagePreviewFragment newInstance(String url) {
        ChildImagePreviewFragment fragment = new ChildImagePreviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, url);
        // Arguments, unlike a plain field, survive when the framework recreates the fragment
        // through its no-argument constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_child_image_preview, container, false);
        // The Unbinder is kept so onDestroyView can release the bound view.
        unbinder = ButterKnife.bind(this, rootView);

        Picasso.with(getActivity())
                .load(getArguments().getString(ARG_IMAGE_URL))
                .error(R.drawable.nopic)
                .placeholder(R.drawable.loading)
                .into(imgChild);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears imgChild so the fragment does not hold on to a destroyed view.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroyView();
    }
}
