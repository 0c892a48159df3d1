package in.obvovel.meterreadingapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Spinner;
import android.widget.TextView;
import org.robolectric.shadows.ShadowActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import in.obvovel.meterreadingapp.act.LoginActivity;
import in.obvovel.meterreadingapp.db.MahaEmpDatabaseHandler;
import in.obvovel.meterreadingapp.util.FontUtils;
import in.obvovel.meterreadingapp.util.Utils;
import server.MeterServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server replacement runs for the whole JVM and the app's server
 * setting points at it; before each test the app's static state is forgotten, as in a new process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final MeterServer SERVER;

    static {
        try {
            SERVER = MeterServer.start(0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("meterapp.server", SERVER.url());
    }

    private static final AtomicInteger STARTED = new AtomicInteger();
    private static final AtomicInteger RUNNING = new AtomicInteger();

    /** Runs the app's AsyncTasks one after another, as AsyncTask does, counting them. */
    protected static final Executor BACKGROUND = task -> {
        STARTED.incrementAndGet();
        RUNNING.incrementAndGet();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                task.run();
            } finally {
                RUNNING.decrementAndGet();
            }
        });
    };

    /** Before each test: the user has granted the app's permissions, and no static state is left. */
    @Before
    public void newProcess() {
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(MahaEmpDatabaseHandler.class, "dbHandler", null);
        ReflectionHelpers.setStaticField(Utils.class, "readDate", null);
        ReflectionHelpers.setStaticField(Utils.class, "settingsDialog", null);
        ReflectionHelpers.setStaticField(FontUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(MahaEmpApplication.class, "accessiblefeeders", null);
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return settled(Robolectric.buildActivity(type).setup().get());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return settled(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** The screen once the background work it started on opening is done. */
    private static <T extends Activity> T settled(T screen) {
        waitFor(() -> true);
        return screen;
    }

    /** Runs the main looper for the given time, with what it posts, as a phone would. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds, giving the app's background work (AsyncTask,
     * Retrofit, the server replacement) time to answer; fails after ten seconds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The app shares one database connection between threads and closes it after each
            // use, so the test looks only once no background task runs and what they posted to
            // the main thread has run, as a user waits for a screen to settle.
            int started = STARTED.get();
            boolean quiet = RUNNING.get() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (quiet && started == STARTED.get() && condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Signs in through the login screen as the user would; returns the intent the login screen
     * started (home on success), or null when it stayed with a dialog.
     */
    protected static Intent signIn(boolean agency, String login, String password) {
        LoginActivity screen = start(LoginActivity.class);
        nextStarted();
        ((RadioButton) screen.findViewById(agency ? R.id.rb_login_agency : R.id.rb_login_employee)).setChecked(true);
        ((EditText) screen.findViewById(R.id.UserNameEditText)).setText(login);
        ((EditText) screen.findViewById(R.id.PasswordEditText)).setText(password);
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(R.id.loginButton).performClick();
        waitFor(() -> screen.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != before);
        return nextStarted();
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks the spinner's entry with exactly that text, as the user would. */
    protected static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().equals(item)) {
                spinner.setSelection(i);
                idleFor(100);
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    protected static void choose(Activity screen, int id, String item) {
        select((Spinner) screen.findViewById(id), item);
    }

    protected static void enter(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        idleFor(100);
    }

    /**
     * Plays the camera app: writes a JPEG to the file behind the content Uri the screen gives it
     * (the FileProvider root "photos" is files/MeterReadingPhotos) and returns RESULT_OK.
     */
    protected static void photo(Activity screen, int button) throws IOException {
        screen.findViewById(button).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction())) camera = shadowOf(screen).getNextStartedActivityForResult();
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream os = new FileOutputStream(new File(screen.getFilesDir(), "MeterReadingPhotos/" + out.getPath().substring("/photos/".length())))) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }
}
