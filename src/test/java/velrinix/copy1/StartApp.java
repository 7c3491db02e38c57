/*
 * Loops one screen at a time: a screen is set up and the main looper idled, the services it
 * started are run, its view tree is printed, and then the next activity start the app made is
 * taken. The run ends when a printed screen has started nothing further.
 */
package velrinix.copy1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The start: Robolectric as Android's host launches a launcher screen, then starts each screen and
 * service that the app asks for, printing each screen's class and texts. Surefire's default run
 * skips it: mvn -B test -Dtest=StartApp#viewer -Dfirebase.data=stubs/data.json (or #editor).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void viewer() throws Exception {
        run(SplashScreen.class);
    }

    @Test
    public void editor() throws Exception {
        run(MainActivity.class);
    }

    private static void run(Class<? extends Activity> launcher) throws Exception {
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        Intent next = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), launcher);
        while (next != null) {
            // The class comes from the intent's component, so only explicit intents can be
            // followed; one without a component throws here.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Each service gets create and startCommand with no flags and start id 1, then the
            // looper is idled so its posted work runs before the screen prints.
            for (Intent service; (service = host.getNextStartedService()) != null; ) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(Service.class), service).create().startCommand(0, 1);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            next = host.getNextStartedActivity();
        }
    }

    private static void print(View view) {
        // A gone view hides its whole subtree, so its children are skipped too; invisible views
        // still print.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        // Buttons and edit fields extend TextView, so their text prints as well; empty texts are
        // left out.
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
