// Starts the app in its host, Robolectric, the way a device would after install: the config
// server replacement on loopback with AdConfig pointed at it, the media store stand-in over
// stubs/host/media, storage permission granted, then the launcher from the manifest. Each screen
// the app opens is built from the intent it sent and printed (its class and the texts it shows)
// until no new screen has opened for three seconds. Only the host's part: no taps.
// Run: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvaza.saxvideoplayer.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        ConfigServer server = ConfigServer.start(0);
        AdConfig.CONFIG_HOST = server.url();
        MediaStoreProvider.root = new File("stubs/host/media").getAbsoluteFile();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        long quietSince = System.currentTimeMillis();
        while (intent != null || System.currentTimeMillis() - quietSince < 3000) {
            if (intent != null) {
                open(intent);
                quietSince = System.currentTimeMillis();
            }
            // the main looper's clock moves with real time, so delayed posts run as on a device
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("== the app rests");
        server.stop();
    }

    /**
     * The screen comes only from the intent's named component; no action is resolved through
     * intent filters, as a device would do.
     */
    private static void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // Each screen is created, started and resumed on its own; the screen before it is never
        // paused or stopped, as it would be on a device.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screen.getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
