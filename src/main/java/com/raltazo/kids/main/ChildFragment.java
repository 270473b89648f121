/*
 * Shows one child's page: one paging dot per child with this child's dot marked, then the name,
 * class, age and photo, and a hand icon that shows only when the attendance request answers with
 * the OK status. newInstance packs the child, position and count into the arguments, and onCreate
 * reads them back. onCreateView builds the views from them and starts the request. Its callback
 * sets isPresent and calls triggerHand, which checks for null because the views may already be
 * unbound when the reply comes.
 */
package com.raltazo.kids.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raltazo.kids.CustomApplication;
import com.raltazo.kids.R;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.TopBarActivity;
import com.raltazo.kids.utils.GeneralUtils;
import com.raltazo.kids.utils.HttpUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.GsonConverterFactory;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChildFragment extends Fragment {

	protected static final String ARG_CHILD_DATA = "ARG_CHILD_DATA ";
	protected static final String ARG_CHILD_POSITION = "ARG_CHILD_POSITION ";
	protected static final String ARG_CHILDREN_COUNT = "ARG_CHILDREN_COUNT ";

	private Unbinder unbinder;
    @BindView(R.id.llpaging)LinearLayout pagingLayout;
    @BindView(R.id.img_child) ImageView imgChild;
    @BindView(R.id.iv_present) ImageView presentHand;
    @BindView(R.id.tvage) AutofitTextView tvChildAge;
    @BindView(R.id.tvclassname) AutofitTextView tvClassName;
    @BindView(R.id.tvchildname) AutofitTextView tvChildName;



	private CustomApplication application ;
	/**
	 * position stays -1 until onCreate, which uses 0 when the argument is missing. childrenNumber
	 * sets how many dots are drawn.
	 */
	private int position = -1,  childrenNumber ;
	/**
	 * Starts false, so the hand stays hidden until a reply with the OK status arrives.
	 */
	private boolean isPresent= false;

    private ChildBean currentChild;

	public static ChildFragment newInstance(int position, ChildBean child , int childrenCount) {

		ChildFragment fragment = new ChildFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARG_CHILD_DATA, child);
		args.putInt(ARG_CHILDREN_COUNT , childrenCount);
		args.putInt(ARG_CHILD_POSITION, position);
		fragment.setArguments(args);
		return fragment;
	}

	public ChildFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt(ARG_CHILD_POSITION, 0);
		childrenNumber = getArguments().getInt(ARG_CHILDREN_COUNT , 0);
		currentChild = (ChildBean) getArguments().getSerializable(ARG_CHILD_DATA);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.childinfobar_fragment, container,
				false);
		// Binding must happen before the loop below, which adds dots into the bound pagingLayout.
		unbinder = ButterKnife.bind(this, rootView);

		application = (CustomApplication) getActivity().getApplication();

		// one paging dot per child, the current one highlighted
		for (int i = 0; i < childrenNumber; i++) {
			ImageView page = new ImageView(
					getActivity().getApplicationContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 0, 5, 0);
			// With 3 children and position 1, only the middle dot gets currentcircle.
			if (i == position) {
				page.setBackgroundResource(R.drawable.currentcircle);
			} else {
				page.setBackgroundResource(R.drawable.circle);
			}
			pagingLayout.addView(page, layoutParams);
		}

		// The saved state is read only when the arguments gave no child.
		if  (currentChild == null && savedInstanceState != null)
			currentChild = (ChildBean) savedInstanceState.get("currentChild");

		if  (currentChild != null) {

			// The date of birth must match dd/MM/yyyy. If it does not parse, the age label is set
			// to an empty string and only a log line is written.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
			String age = "";
			try {
				Date dob = sdf.parse(currentChild.childdob);
				age = GeneralUtils.getAge(getActivity(), dob.getTime());
			} catch (ParseException e) {
				Log.e("ParseException", e.toString());
			}

			tvChildAge.setText(age);
			tvClassName.setText(currentChild.className);
			tvChildName.setText(currentChild.childname);

			// The hand is updated later from the request's callback, not here.
			getAttendance(String.valueOf(currentChild.childid));

			Picasso.with(
					getActivity().getApplicationContext())
					.load(currentChild.childphoto)
					.error(R.drawable.nopic)
					.placeholder(R.drawable.loading)
					.into(imgChild);


			// A press dims the photo to half opacity. A release restores it and asks a hosting
			// TopBarActivity to show the full image, while a cancel only restores it. Returning
			// true claims the whole gesture, so the later events reach this listener.
			imgChild.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
							imgChild.setAlpha(1f);
							if (getActivity() !=null && getActivity() instanceof TopBarActivity){
								((TopBarActivity) getActivity()).showChildImage(currentChild.childphoto);
							}
							break;
						case MotionEvent.ACTION_CANCEL:
							imgChild.setAlpha(1f);
							break;
						case MotionEvent.ACTION_DOWN:
							imgChild.setAlpha(0.5f);
							break;
					}
					return true;
				}
			});
		}else{
			// With no child data, the host activity is closed and MainActivity is started in its
			// place.
			getActivity().finish();
			Intent mainActivity = new Intent(getActivity(),MainActivity.class);
			startActivity(mainActivity);
		}

		// Applies the current isPresent value, so a view that is rebuilt after a reply already
		// shows that result.
		triggerHand();

		return rootView;
	}

	@Override
	public void onDestroy() {
		Log.i("AppLog", "ondestroy child fragment");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
        Log.i("AppLog", "ondestroyview child fragment");
        // unbinder is null if onCreateView never ran. Unbinding nulls the bound views, and
        // triggerHand then skips them.
        if (unbinder != null)
            unbinder.unbind();

		super.onDestroyView();
	}



	/**
	 * Builds a new Retrofit client on every call and asks for this child's attendance, sending the
	 * stored provider id as the parent. Only the HTTP status is used.
	 */
	public void getAttendance(String childID){
		String parentID = application.preferenceAccess.getProviderId();

		Retrofit retrofit = new Retrofit
				.Builder()
				.baseUrl(ConstantStrings.URL_BASE)
				.addConverterFactory(GsonConverterFactory.create())
				.build();
		HttpUtils icHttp = retrofit.create(HttpUtils.class);
		Call<Response<Void>> call  =  icHttp.GetAttendance(childID,parentID, GeneralUtils.getMMDDCurrentDate());

		call.enqueue(new Callback<Response<Void>>() {
			@Override
			public void onResponse(Response<Response<Void>> response) {
				int statusCode = response.code();
				// Any other status, for example an error code, counts as absent.
				isPresent = (statusCode == ConstantStrings.STATUS_OK);
				triggerHand();
			}

			// On failure, isPresent and the hand are left as they are.
			@Override
			public void onFailure(Throwable t) {
			}
		});
	}

	/**
	 * Called from both onCreateView and the network callback. presentHand is null once the view is
	 * unbound, so a late reply changes nothing.
	 */
	private void triggerHand(){
        if (presentHand != null)
		    presentHand.setVisibility(isPresent?View.VISIBLE:View.INVISIBLE);
	}
}
