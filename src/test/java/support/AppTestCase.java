package support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cmic.wnl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import model.AppSingleton;
import webservice.WebServiceStandIn;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test gets a fresh application (Robolectric) and a fresh web
 * service stand-in; the app's static singletons, which would keep an earlier test's application,
 * database and fragments, are cleared first.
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
            {"fragments.FragmentComments", "mInstance"}};

    protected WebServiceStandIn standIn;

    @Before
    public void startFresh() throws Exception {
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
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
        Intent intent = shadowOf(login).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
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

    /** The activity that the given one started last, created and resumed. */
    protected static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
