/*
 * Abstract base for Robolectric tests that drive real screens against a local stub service. Before
 * each test it points the JVM's HTTP and HTTPS proxy settings at that shared service. A test can
 * divert HTTPS to a fixed-answer server through answerEveryCall, which is torn down after the
 * test. The helpers start activities, pump the main looper while background calls finish, poll for
 * conditions and sign in through the login screen.
 */
package com.raltazo.kids;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltazo.kids.login.LoginActivity;
import com.raltazo.kids.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import careservice.CareService;
import careservice.TlsProxy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the replacement care-centre service of stubs/, which the
 * JVM's proxy settings put behind the app's own service address.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The provider id and phone number the tests sign in with.
     */
    protected static final String PARENT = "1001";
    protected static final String PHONE = "514-555-0101";

    protected static CareService service;

    private HttpServer fixedService;
    private TlsProxy fixedTls;

    @Before
    public void startService() throws IOException {
        // Port 0 lets the OS choose free ports, which port() and tlsPort() then report.
        if (service == null) service = CareService.start(0, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.port()));
        // Reassigned before every test, which also undoes an earlier answerEveryCall's override of
        // https.proxyPort.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(service.tlsPort()));
    }

    @After
    public void stopFixedService() throws IOException {
        // JUnit creates a new instance for each test, so these fields are non-null only in a test
        // that called answerEveryCall.
        if (fixedService != null) fixedService.stop(0);
        if (fixedTls != null) fixedTls.stop();
    }

    /** Points the app at a service that answers every call with the given code and body. */
    protected void answerEveryCall(final int code, final String body) throws IOException {
        fixedService = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixedService.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // HttpServer treats a length of 0 as chunked encoding, so an empty body still ends
                // correctly when the exchange closes.
                ex.sendResponseHeaders(code, bytes.length);
                ex.getResponseBody().write(bytes);
                ex.close();
            }
        });
        fixedService.start();
        fixedTls = new TlsProxy(0, fixedService.getAddress().getPort());
        // Only HTTPS traffic moves to the fixed server, through fixedTls. Plain-HTTP calls still
        // reach the shared service.
        System.setProperty("https.proxyPort", String.valueOf(fixedTls.port()));
    }

    protected CustomApplication app() {
        return (CustomApplication) RuntimeEnvironment.getApplication();
    }

    protected <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    protected <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before the looper
        // is drained.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        settle();
        return started;
    }

    /** Lets the app's pending calls answer and their callbacks run. */
    protected void settle() {
        // A fixed ten rounds of idling plus 20 ms sleeps, about 200 ms in all. Tests that need a
        // specific state use waitFor instead.
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idle();
            sleep();
        }
    }

    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 500 polls of 20 ms each, roughly ten seconds, before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) return;
            sleep();
        }
        fail("timed out");
    }

    /** The next activity the given one starts, waiting for it. */
    protected Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent from Robolectric's queue, so each
                // started activity is returned only once.
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Signs in through the login screen, as a parent does, and returns the main screen it opens. */
    protected Intent signIn(String providerId, String phone) throws Exception {
        // The stored language is set before the login screen is created.
        app().preferenceAccess.setLang("en");
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.evprovidedid)).setText(providerId);
        ((EditText) login.findViewById(R.id.evphonenumber)).setText(phone);
        login.findViewById(R.id.btnlogin).performClick();
        Intent main = nextStarted(login);
        // The main screen is not launched here; callers receive its intent to inspect or start.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** The text of the TextView with the given id under the given view. */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void sleep() {
        try {
            // Gives the app's background network threads time to deliver. An interruption is
            // rethrown unchecked so the helpers need no throws clause.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
