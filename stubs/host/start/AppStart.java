package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.MeterServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone's launcher does, with Robolectric as the host (it is no test): the
 * server replacement runs on 127.0.0.1, the manifest's LAUNCHER activity starts, the main looper runs
 * past each delay, and every screen that shows is saved as target/screens/NN-Name.png.
 * Run: mvn test-compile exec:exec@start
 */
public class AppStart {

    public static void main(String[] args) throws Exception {
        // As on a phone: Retrofit hands callbacks to the main thread when the VM says Dalvik.
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        MeterServer server = MeterServer.start(0);
        System.setProperty("meterapp.server", server.url());
        Result result = JUnitCore.runClasses(Screens.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Screens {
        @Test
        public void run() throws Exception {
            // The user has allowed what the manifest asks for, as at the phone's permission prompt.
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication()
                    .getPackageManager().getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions);
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(pkg);
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
            Intent next = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            File dir = new File("target/screens");
            dir.mkdirs();
            for (int n = 1; next != null && n <= 10; n++) {
                Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().visible().get();
                shadowOf(Looper.getMainLooper()).idle();
                save(activity, new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName())));
                // Let the screen's own delays run (the splash waits two seconds), then follow it.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) next = shadowOf(activity).getNextStartedActivity();
                System.out.println("screen " + n + ": " + activity.getClass().getSimpleName());
            }
        }

        private static void save(Activity activity, File file) throws Exception {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
