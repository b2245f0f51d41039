package support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceFragmentCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cmic.wnl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import activities.SettingsActivity;
import model.AppSingleton;
import webservice.WebServiceStandIn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test gets a fresh application (Robolectric) and a fresh web
 * service stand-in; the app's static singletons, which would keep an earlier test's application,
 * database and fragments, are cleared first, and so is FileProvider's static cache of each
 * authority's folders (every test's application has other folders).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private static final String[][] SINGLETONS = {
            {"model.AppSingleton", "mInstance"}, {"util.FileUtils", "INSTANCE"},
            {"database.LoginLocalDataSource", "INSTANCE"}, {"database.NotificationLocalDataSource", "INSTANCE"},
            {"database.FlysheetLocalDataSource", "INSTANCE"}, {"database.FlysheetFieldsLocalDataSource", "INSTANCE"},
            {"database.LOVLocalDataSource", "INSTANCE"}, {"database.LOVParamLocalDataSource", "INSTANCE"},
            {"database.LOVTimestampLocalDataSource", "INSTANCE"}, {"database.ReassignUserLocalDataSource", "INSTANCE"},
            {"fragments.FragmentFlysheet", "mInstance"}, {"fragments.FragmentFlysheetEdit", "mInstance"},
            {"fragments.FragmentAttachmentSlider", "mInstance"}, {"fragments.FragmentReassign", "mInstance"},
            {"fragments.FragmentComments", "mInstance"},
            // The snackbar queue: one left showing by an earlier test would hold back every later one.
            {"com.google.android.material.snackbar.SnackbarManager", "snackbarManager"}};

    protected WebServiceStandIn standIn;

    @Before
    public void startFresh() throws Exception {
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        standIn = WebServiceStandIn.start(0);
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    /** Starts the app as the launcher does, then points its server setting at the stand-in. */
    protected static Activity launchApp(WebServiceStandIn standIn) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        String name = context.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                launch.setClassName(context, name)).setup().get();
        AppSingleton.getInstance().setServerName(standIn.getBaseUrl());
        return activity;
    }

    /** Launches the app and logs in online as the user; returns the screen the login opened (the notification list). */
    protected Activity logIn(String username, String password) throws Exception {
        Activity login = launchApp(standIn);
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity list = startedActivity(login);
        idleUntil(() -> false == ((SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh_layout_notification)).isRefreshing());
        return list;
    }

    /** Lets the main looper run what is posted to it, waiting up to 10 s until the condition holds (replies arrive on OkHttp's threads). */
    protected static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** The activity that the given one started last (its intent taken from the started ones), created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startedActivity(Activity from) throws ClassNotFoundException {
        return (T) startedScreen(from).get();
    }

    private static ActivityController<? extends Activity> startedScreen(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** Hands the finished activity's result to the one that started it. */
    protected static void returnResult(Activity caller, Activity finished) throws Exception {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    /** The text of the screen's TextView with the id. */
    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** The text of the TextView. */
    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The texts of the visible TextViews under the view that are not empty or icons (private-use glyphs). */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            String text = text(view);
            if (!text.isEmpty() && text.charAt(0) < '\ue000') {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Types into the field as a user would: it takes the focus first (Robolectric keeps the activity's focus apart), then the looper runs. */
    protected static void type(Activity activity, TextView field, String text) {
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the view, then lets the main looper run what the tap posted. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Pull to refresh: the spinner shows and the listener is called, as at the end of the spinner's animation (which Robolectric does not run). */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        assertTrue(layout.isEnabled());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Opens the hamburger menu; returns its list of rows. */
    protected static ListView openMenu(Activity list) {
        click(list.findViewById(R.id.tv_icon_hamburger));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(popup.getWidth() > 0);
        return (ListView) popup.getContentView();
    }

    /** The settings screen's preferences. */
    protected static PreferenceFragmentCompat preferences(SettingsActivity settings) {
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The alert dialog the screen shows (tag "fragment_alert"), once it is there. */
    protected static AlertDialog alert(Activity activity) throws InterruptedException {
        FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
        idleUntil(() -> fragments.findFragmentByTag("fragment_alert") != null);
        DialogFragment fragment = (DialogFragment) fragments.findFragmentByTag("fragment_alert");
        assertNotNull(fragment);
        return (AlertDialog) fragment.getDialog();
    }

    /**
     * Builds the screen the activity started last, lets the user act on it until it is finished,
     * destroys it as Android does, and checks that nothing keeps it then: the garbage collector
     * frees it.
     */
    protected static void assertFreedOnceClosed(Activity from, Consumer<Activity> use) throws Exception {
        WeakReference<Activity> closed = closeAndDestroy(from, use);
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertNull(closed.get());
    }

    private static WeakReference<Activity> closeAndDestroy(Activity from, Consumer<Activity> use) throws ClassNotFoundException {
        ActivityController<? extends Activity> screen = startedScreen(from);
        use.accept(screen.get());
        assertTrue(screen.get().isFinishing());
        return new WeakReference<>(screen.pause().stop().destroy().get());
    }
}
