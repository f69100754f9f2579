// The start: runs the app in its host, Robolectric, against the stub server, and prints what the screen shows.
package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.mixDWallpaper.R;
import com.app.mixDWallpaper.ui.MainActivity;
import com.app.mixDWallpaper.ui.SplashActivity;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.WallpaperApiServer;

/**
 * Does the host's part only: starts the stub server, points the app at it, launches the
 * manifest's launcher activity, follows the splash to MainActivity and prints its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        WallpaperApiServer server = WallpaperApiServer.start();
        server.applyToAppConfig();
        // An installed app has a signing certificate; MainActivity logs its digest.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature("00")};

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("Splash: " + ((TextView) splash.findViewById(R.id.version_text)).getText());

        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = waitFor(() -> {
            RecyclerView view = main.findViewById(R.id.R7);
            return view != null && view.getAdapter().getItemCount() > 0 ? view : null;
        });
        System.out.println("MainActivity: title \"" + ((TextView) main.findViewById(R.id.bb)).getText()
                + "\", first grid shows " + grid.getAdapter().getItemCount() + " wallpapers from " + server.baseUrl());
        server.stop();
    }

    /** Runs the main looper until the value appears, as a device would while the network answers. */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T result = value.get();
            if (result != null) {
                return result;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the app did not get there in time");
    }
}
