/*
 * Stand-in for the Android device that hosts the app: not a device or an emulator. It starts the
 * replacement care-centre service (stubs/service), points the JVM's proxies at it, launches the
 * app's launcher activity under Robolectric and then only does the host's part: it starts each
 * activity the app asks for, and prints what each screen shows.
 * Run: mvn test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
package apphost;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltazo.kids.login.EntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import careservice.CareService;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    private static final int SCREENS = 10;

    @Test
    public void start() throws Exception {
        CareService service = CareService.start(Integer.getInteger("service.port", 8089), Integer.getInteger("service.tlsPort", 8090));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(service.tlsPort()));
        try {
            Activity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
            for (int i = 0; i < SCREENS && activity != null; i++) {
                Intent next = waitForNextActivity(activity);
                print(activity);
                if (next == null) break;
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            service.stop();
        }
    }

    /** Lets the app's calls finish for a few seconds, or until it asks for another activity. */
    private static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
