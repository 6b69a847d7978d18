/*
 * Base for Robolectric tests that drive the app's screens against a local app server. Each test
 * starts from a reset server, the current application and cleared app statics. Tests use open,
 * openNext and logIn to move between screens, waitUntil to let the main looper and network threads
 * progress, and visibleTexts to read what a screen shows. After each test, running HTTP calls are
 * cancelled and awaited. Statics are reached by reflection on their declared names, so a renamed
 * field makes test setup fail.
 */
package com.elnerix.gua;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elnerix.gua.activity.LoginActivity;
import com.elnerix.gua.db.DBManager;
import com.elnerix.gua.network.HttpUtil;
import com.elnerix.gua.network.OkHttpClientManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/**
 * Runs the app in Robolectric against stubs/appserver, as the host does. The JDK's own TLS serves
 * both ends: Conscrypt as the first provider breaks the JDK's TLS server in the same JVM.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class GuaTestBase {
    protected Application app;

    @BeforeClass
    public static void startServer() {
        // Runs once per test class, and the server stays up across that class's tests.
        AppServer.start();
    }

    /** The app keeps its context, client and database in statics; each test gets the new application. */
    @Before
    public void freshApp() throws Exception {
        // The server is reset before the app statics, so each test meets the server's initial
        // state.
        AppServer.reset();
        app = RuntimeEnvironment.getApplication();
        // a phone has its storage mounted: the app's files go to its own folders
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Pointing HttpUtil at the new application and clearing the client and database singletons
        // keeps the previous test's objects from being reused.
        setStatic(HttpUtil.class, "context", app);
        setStatic(OkHttpClientManager.class, "instance", null);
        setStatic(DBManager.class, "dbHelper", null);
        setStatic(DBManager.class, "database", null);
        HttpUtil.setUserId();
        // a new process has a new event bus, no SDK recorder with clips, and no recent click
        setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        com.aliyun.recorder.AliyunRecorderCreator.destroyRecorderInstance();
        setStatic(com.elnerix.gua.util.PageRelatedUtil.class, "lastClickTime", 0L);
        setStatic(com.elnerix.gua.util.PageRelatedUtil.class, "lastClickTime2", 0L);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField finds private fields, but only those declared on the class itself, not
        // inherited ones.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The app's requests to a path that ends so get HTTP 500, as from a server in trouble. */
    public static void failRequests(String path) throws Exception {
        OkHttpClientManager manager = OkHttpClientManager.getInstance();
        Field field = OkHttpClientManager.class.getDeclaredField("client");
        field.setAccessible(true);
        okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) field.get(manager);
        // Matches on the ending of the encoded path; all other requests go on unchanged. The
        // interceptor lives in the current manager, whose instance field freshApp clears before
        // the next test.
        field.set(manager, client.newBuilder().addInterceptor(chain -> chain.request().url().encodedPath().endsWith(path)
                ? new okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1)
                        .code(500).message("Server Error").body(okhttp3.ResponseBody.create(null, "")).build()
                : chain.proceed(chain.request())).build());
    }

    /** Lets the main looper, its clock and the network threads run until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The limit is 15 seconds of real time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // Advances the paused main looper's clock by 50 ms and runs whatever falls due, so
            // delayed posts make progress. The sleep gives background threads real time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs tasks posted in the same step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen that the app started, or null when it started none within the time given. */
    public Intent nextStarted(long millis) {
        long end = System.currentTimeMillis() + millis;
        Intent intent;
        // Each call takes the intent off the queue, so a second call sees the next one.
        while ((intent = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return intent;
    }

    /** Opens the screen that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The intent must name a component; an implicit intent has none and fails here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start and resume, so its views exist when
            // this returns.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public <T extends Activity> T openNext(Class<T> expected) {
        Intent intent = nextStarted(15000);
        assertNotNull("no screen was opened, expected " + expected.getSimpleName(), intent);
        // Full class names are compared, so a class with the same simple name in another package
        // does not pass.
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " but " + intent.getComponent().getClassName() + " was opened");
        }
        return open(intent);
    }

    /** Logs in with phone and password on LoginActivity, as the login choice opens it; the screen it opens next stays queued. */
    public void logIn(String phone, String password) {
        // The extra is the one the login choice passes when it opens this screen.
        LoginActivity login = open(new Intent(app, LoginActivity.class).putExtra("LoginActivity.tag_from_where", 1));
        type(login, R.id.phone_code_et, phone);
        type(login, R.id.password_et, password);
        login.findViewById(R.id.submit_bt).performClick();
        // A finishing login screen marks success; a failed login times out after 15 seconds.
        waitUntil("login", login::isFinishing);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The texts that a screen shows, in view order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any of its ancestors is hidden, so hidden subtrees are
        // skipped entirely.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed, and blank ones are left out.
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Starts the app from its launcher icon as a new process would: the launch screens' static presenters cleared. */
    public Activity launch() {
        try {
            // Cleared so the launch screens do not pick up a presenter left by an earlier test.
            setStatic(com.elnerix.gua.activity.LauncherActivity.class, "presenter", null);
            setStatic(com.elnerix.gua.activity.ShowAdActivity.class, "presenter", null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Uses the same action, category and component that the launcher icon uses.
        return open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, com.elnerix.gua.activity.LauncherActivity.class.getName()));
    }

    /** Requests still under way when a test ends are cancelled and awaited: their replies (a session ended by reset()) must not reach the next test. */
    @org.junit.After
    public void endRequests() throws Exception {
        Field field = OkHttpClientManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        OkHttpClientManager manager = (OkHttpClientManager) field.get(null);
        // A null manager means no client was made in this test, so there is nothing to cancel.
        if (manager == null) return;
        okhttp3.Dispatcher dispatcher = manager.getOkHttpClient().dispatcher();
        dispatcher.cancelAll();
        // Waits at most 5 seconds; calls still running after that are left as they are.
        long end = System.currentTimeMillis() + 5000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(10);
    }
}
