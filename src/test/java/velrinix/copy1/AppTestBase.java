/*
 * Gives each test an empty database and helpers that seed it, read it back and drive screens on
 * Robolectric's main looper. record and category write the shapes the app writes, and read, start
 * and next idle the main looper so callbacks posted there run before the test looks.
 */
package velrinix.copy1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Starts screens as the app does, on a fresh, empty Firebase stand-in for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    DatabaseReference db;

    @Before
    public void freshDatabase() throws Exception {
        // Clearing the static instance field makes the next getInstance build a new tree, so data
        // from one test never reaches the next.
        Field instance = FirebaseDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        db = FirebaseDatabase.getInstance().getReference();
    }

    void record(String cat, String key, String link, String title) {
        // Info takes category, link, date and title in that order, as Add calls it; every seeded
        // record carries the same fixed date.
        db.child("Record").child(cat).child(key).setValue(new Info(cat, link, "01/03/2026", title));
    }

    void category(String name) {
        db.child("Catlist").child(name).setValue(new Info(name));
    }

    DataSnapshot read(String path) {
        // A one-slot array holds the answer because an anonymous class can only capture
        // effectively final locals; if the read never answers, null is returned.
        final DataSnapshot[] result = new DataSnapshot[1];
        db.child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                result[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return result[0];
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup creates, starts, resumes and shows the activity; idling afterwards lets reads
        // started in onCreate answer.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that the app asked for last, which must be of class screen. */
    static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // With no started activity left the intent is null and this line throws a
        // NullPointerException instead of an assertion message.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    static List<String> rows(ListView lv) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            rows.add(lv.getAdapter().getItem(i).toString());
        }
        return rows;
    }
}
