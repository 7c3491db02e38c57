/*
 * Checks the viewing side: SplashScreen starting MyService and handing Home one video per
 * category, Home's cards and drawer, playing a tapped card's video, and MyService's notice when
 * temp's title changes. launch() seeds two categories and temp, starts SplashScreen and takes the
 * Home it starts.
 */
package velrinix.copy1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewerTest extends AppTestBase {

    /** Music: Piano (1), Drums (2); Nature: Rain (1), which is also temp, the newest video. */
    private Home launch() {
        category("Music");
        category("Nature");
        record("Music", "1", "m1", "Piano");
        record("Music", "2", "m2", "Drums");
        record("Nature", "1", "n1", "Rain");
        // temp is the same video as Nature's key 1, so Home must show it first and not a second
        // time under Nature.
        db.child("temp").setValue(new Info("Nature", "n1", "01/03/2026", "Rain"));
        start(SplashScreen.class, new Intent());
        return next(Home.class);
    }

    private static List<String> cards(Home home) {
        List<String> titles = new ArrayList<>();
        // Counts laid-out children, not adapter items, so a card only counts once the list has
        // drawn it.
        for (int i = 0; i < home.rView.getChildCount(); i++) {
            titles.add(((TextView) home.rView.getChildAt(i).findViewById(R.id.c1)).getText().toString());
        }
        return titles;
    }

    @Test
    public void launchStartsTheNotifierAndHandsHomeOneVideoPerCategory() {
        category("Music");
        record("Music", "1", "m1", "Piano");
        record("Music", "2", "m2", "Drums");
        // Only Music is seeded and there is no temp, so each extra holds exactly one entry: Drums,
        // at Music's highest key.
        SplashScreen splash = start(SplashScreen.class, new Intent());
        assertEquals(MyService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(Arrays.asList("Music"), home.getStringArrayListExtra("cat"));
        assertEquals(Arrays.asList("m2"), home.getStringArrayListExtra("link"));
        assertEquals(Arrays.asList("Drums"), home.getStringArrayListExtra("name"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeListsTempFirstAndNoVideoTwice() {
        // Rain is both temp and Nature's newest, yet shows once; Music adds Drums.
        assertEquals(Arrays.asList("Rain", "Drums"), cards(launch()));
    }

    @Test
    public void homeRowsShowWhenTheNewestVideoArrivesAfterTheListIsDrawn() {
        Home home = launch();
        home.showHomeRows();
        // The list is drawn before the newest video's read answers, as it is when that comes over
        // the network.
        View list = home.rView;
        list.measure(MeasureSpec.makeMeasureSpec(list.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(list.getHeight(), MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Lets posted work due within a second run, so the newest video's answer lands after the
        // draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("Rain", "Drums"), cards(home));
    }

    @Test
    public void aCategoryFromTheDrawerListsItsVideosNewestFirst() {
        Home home = launch();
        // Passing false opens the drawer without animation, so it is open at once.
        home.drawer.openDrawer(GravityCompat.START, false);
        home.lv.performItemClick(null, 0, 0);
        // A pick closes the drawer with a slide, which settle must run to its end before
        // isDrawerOpen reads false.
        settle(home);
        assertEquals(Arrays.asList("Drums", "Piano"), cards(home));
        assertFalse(home.drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void homeButtonReloadsHomeWithEveryCategoryInTheDrawer() {
        // The home button starts a new Home, so the checks run on the next screen, not on this
        // one.
        launch().home(null);
        idle();
        Home home = next(Home.class);
        assertEquals(Arrays.asList("Rain", "Drums"), cards(home));
        assertEquals(Arrays.asList("Music", "Nature"), rows(home.lv));
    }

    @Test
    public void backClosesTheDrawerBeforeLeaving() {
        Home home = launch();
        home.drawer.openDrawer(GravityCompat.START, false);
        // The first back only closes the open drawer; the second finishes Home.
        home.onBackPressed();
        settle(home);
        assertFalse(home.drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void tappingACardPlaysItsVideoAfterTheAd() {
        // Child 1 is the Drums card, after Rain; the ad shown first closes at once, so the player
        // opens.
        launch().rView.getChildAt(1).findViewById(R.id.card_view).performClick();
        idle();
        PlayVideo play = next(PlayVideo.class);
        assertEquals("m2", play.getIntent().getStringExtra("link"));
        // The player view shows the loaded id as its text, so this proves loadVideo received m2.
        assertEquals("m2", play.youTubeView.getText().toString());
    }

    @Test
    public void aNewTempTitleIsAnnouncedOnceAndOpensTheSplashScreen() throws Exception {
        // temp is written before the service starts, and its first reading is expected to be
        // announced.
        db.child("temp").setValue(new Info("Music", "m1", "01/03/2026", "Piano"));
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notes = shadowOf(manager);
        Notification note = awaitNotification(notes);
        assertEquals("Piano", note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(SplashScreen.class.getName(),
                shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());

        // Emptying the manager lets the next check count only new notifications.
        manager.cancelAll();
        // Same title with a new date must not notify: only a changed title is announced.
        db.child("temp").setValue(new Info("Music", "m1", "02/03/2026", "Piano"));
        idle();
        assertEquals(0, notes.size());
        db.child("temp").setValue(new Info("Nature", "n1", "03/03/2026", "Rain"));
        assertEquals("Rain", awaitNotification(notes).extras.getString(Notification.EXTRA_TITLE));
    }

    /** Runs the drawer's slide to its end: it moves when the screen is drawn, which Robolectric skips. */
    private static void settle(Home home) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With a second of looper time gone, one computeScroll lets the slide reach its end; idle
        // then runs what the close posted.
        home.drawer.computeScroll();
        idle();
    }

    /** The thumbnail is fetched off the main thread, so the notification comes some time later. */
    private static Notification awaitNotification(ShadowNotificationManager notes) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
        // posted work runs; exactly one notification must then exist.
        for (int i = 0; i < 500 && notes.size() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(1, notes.size());
        return notes.getAllNotifications().get(0);
    }
}
