/*
 * Shows the notifications held in the application object as a vertical list inside a fixed-size
 * dialog window, then scrolls to the entry whose index came in the launching intent. The list is
 * read from shared application state in onCreate, so those beans must already be loaded when this
 * activity starts. onCreate also raises the application's notificationsOnTop flag. The wrapped
 * base context makes the layout use the selected language.
 */
package com.raltazo.kids.notifications;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import com.raltazo.kids.CustomApplication;
import com.raltazo.kids.R;
import com.raltazo.kids.common.ConstantStrings;
import com.raltazo.kids.main.MainNotificationBean;
import com.raltazo.kids.utils.LangContextWrapper;

import java.util.Arrays;
import java.util.List;

/*
  Notification Activity
 */

public class NotificationActivity extends Activity {

	/**
	 * Set in onCreate before createList runs, because createList reads the notification array from
	 * it.
	 */
	private CustomApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialogue_notification);

		application = (CustomApplication) getApplicationContext();
		application.notificationsOnTop=true;
		RecyclerView rvNotiList = (RecyclerView) findViewById(R.id.rv_notiitems);
		rvNotiList.setHasFixedSize(true);
		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		rvNotiList.setLayoutManager(llm);

		NotificationAdapter adapter = new NotificationAdapter(this,createList());
		rvNotiList.setAdapter(adapter);

		// Defaults to position 0, the top of the list, when the intent carries no index.
		int scrollPosition = getIntent().getIntExtra(ConstantStrings.LIST_INDEX, 0);
		rvNotiList.smoothScrollToPosition(scrollPosition);
	}

	@Override
	protected void onStart() {
		super.onStart();
		int dipdim=280;
		int pad=16;
		// Side and padding are converted from dp and truncated to whole pixels separately. At
		// density 2.0 the window is 560 + 32 = 592 px on each side.
		int side = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipdim,
				getResources().getDisplayMetrics());
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				pad,
				getResources().getDisplayMetrics());
		getWindow().setLayout(side+padding,side+padding);
	}

	private List<MainNotificationBean> createList() {
		// Arrays.asList wraps the application's array without copying it, so the adapter gets a
		// fixed-size list backed by that same array.
		return Arrays.asList(application.mainNotificationBeans);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		//Wrap the base context so the selected language is applied
		super.attachBaseContext(LangContextWrapper.wrap(newBase));
	}

}
