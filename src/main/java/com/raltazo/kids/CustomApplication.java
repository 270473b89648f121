package com.raltazo.kids;

import android.app.Application;

import com.firebase.client.Firebase;
import com.raltazo.kids.gallery.GalleryPhotoBean;
import com.raltazo.kids.info.AboutBean;
import com.raltazo.kids.info.CareCenterBean;
import com.raltazo.kids.main.ChildBean;
import com.raltazo.kids.main.MainNotificationBean;
import com.raltazo.kids.menu.MenuBean;
import com.raltazo.kids.msgs.MsgBean;
import com.raltazo.kids.preferences.CachingPreferences;
import com.raltazo.kids.preferences.PreferenceAccess;
import com.raltazo.kids.schedule.ScheduleBean;
import com.raltazo.kids.sponsor.SponsorBean;

import java.util.List;

/**
 * The application object every screen casts to: the preference stores and the state the screens
 * share while the app runs.
 */
public class CustomApplication extends Application {

    // The order is that of LoginActivity's en, fr and ar buttons and of the language spinner.
    public final String[] langs = {"en", "fr", "ar"};

    public PreferenceAccess preferenceAccess;
    public CachingPreferences cachingPreferences;

    public List<ChildBean> childrenList;
    public boolean sponsorOnTop = false;
    public boolean notificationsOnTop = false;
    public boolean mainOnTop = false;
    public boolean msgOnTop = false;

    public MainNotificationBean[] mainNotificationBeans;
    public SponsorBean sponsorBean;
    public CareCenterBean[] careCenterBeans;
    public AboutBean[] aboutBeans;
    public MsgBean[] msgBeans;
    public MenuBean[] menuBeans;
    public ScheduleBean[] scheduleBeans;
    public List<GalleryPhotoBean> albumSelected;

    @Override
    public void onCreate() {
        super.onCreate();
        preferenceAccess = new PreferenceAccess(this);
        cachingPreferences = new CachingPreferences(this);
        // MsgActivity sends this id with its action-log entry; made once, kept afterwards.
        preferenceAccess.setDeviceUniqueID();
        Firebase.setAndroidContext(this);
    }
}
