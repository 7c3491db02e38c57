/*
 * Drives the editing screens over a seeded tree: browsing categories and their records, deleting a
 * record, and adding or removing records and categories. Each test seeds through editor(), walks
 * screen to screen with next, which also checks the class of each hand-off, and reads the tree
 * back to check what was written.
 */
package velrinix.copy1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class EditorTest extends AppTestBase {

    /** Music: Piano (1), Drums (2), Violin (3); Nature, with no records. */
    private MainActivity editor() {
        category("Music");
        category("Nature");
        record("Music", "1", "m1", "Piano");
        record("Music", "2", "m2", "Drums");
        record("Music", "3", "m3", "Violin");
        return start(MainActivity.class, new Intent());
    }

    private static String field(DataSnapshot record, String name) {
        // A missing child gives a null value, so a test that reaches an absent field fails here
        // with a NullPointerException.
        return record.child(name).getValue().toString();
    }

    @Test
    public void browseFromCategoriesToARecord() {
        MainActivity main = editor();
        assertEquals(Arrays.asList("Music", "Nature"), rows(main.lv));
        main.lv.performItemClick(null, 0, 0);
        idle();
        // The expected rows run from the highest key down: Violin (3), Drums (2), Piano (1).
        assertEquals(Arrays.asList("Violin", "Drums", "Piano"), rows(main.lv));
        // Row 1 of that list is Drums at key 2, so Detail must show link m2.
        main.lv.performItemClick(null, 1, 1);
        Detail detail = next(Detail.class);
        assertEquals("Catagory:\n   Music\nTitle:\n   Drums\nlink:\n   m2\nDate:\n   01/03/2026",
                detail.det.getText().toString());

        // A second editor seeds the same nodes again, which only overwrites them, to check that
        // back from a category's records reopens the category list.
        MainActivity categories = editor();
        categories.lv.performItemClick(null, 0, 0);
        idle();
        categories.onBackPressed();
        assertTrue(categories.isFinishing());
        assertEquals(Arrays.asList("Music", "Nature"), rows(next(MainActivity.class).lv));
    }

    @Test
    public void deletingARecordDropsItsTitleAndRenumbersTheCategoryFromOne() {
        MainActivity main = editor();
        // A second Drums at key 4 gives two records with the picked title; row 2 of the list, keys
        // 4 down to 1, is the Drums at key 2.
        record("Music", "4", "m4", "Drums");
        main.lv.performItemClick(null, 0, 0);
        idle();
        main.lv.performItemClick(null, 2, 2);
        next(Detail.class).delete(null);
        idle();
        // Deleting hands off to Add1 and then to MainActivity; each next fails the test if the app
        // asked for another class.
        next(Add1.class);
        idle();
        DataSnapshot music = read("Record/Music");
        // After deletion Piano sits at 1, Violin with its link at 2, and 3 is empty: the remaining
        // records are numbered again from one.
        assertEquals("Piano", field(music.child("1"), "title"));
        assertEquals("Violin", field(music.child("2"), "title"));
        assertEquals("m3", field(music.child("2"), "link"));
        assertFalse(music.child("3").exists());
        next(MainActivity.class);
    }

    @Test
    public void addStoresANumberedRecordAndMakesItTheNewestVideo() {
        editor().fab.performClick();
        idle();
        Add add = next(Add.class);
        add.title.setText("Flute");
        add.link.setText("m4");
        add.save(null);
        assertEquals("Select a category and fill in the title and link", ShadowToast.getTextOfLatestToast());
        // Music is at position 1; with the title cleared the save must still be refused, so key 4
        // stays absent.
        add.sp.setSelection(1);
        add.title.setText("");
        add.save(null);
        idle();
        assertFalse(read("Record/Music/4").exists());

        add.title.setText("Flute");
        add.save(null);
        idle();
        // Music holds keys 1 to 3, so the new record lands at 4.
        DataSnapshot record = read("Record/Music/4");
        assertEquals("Music", field(record, "catagory"));
        assertEquals("m4", field(record, "link"));
        // Add stamps today's date, so the record's date is compared with temp's rather than with a
        // fixed value.
        assertEquals(field(record, "date"), field(read("temp"), "date"));
        assertEquals("Flute", field(read("temp"), "title"));
        next(MainActivity.class);
    }

    @Test
    public void addCategoryStoresItsNameUnlessEmpty() {
        MainActivity main = editor();
        shadowOf(main).clickMenuItem(R.id.addcat);
        Addcat addcat = next(Addcat.class);
        addcat.save(null);
        assertEquals("Enter a category name", ShadowToast.getTextOfLatestToast());
        addcat.name.setText("Travel");
        addcat.save(null);
        assertEquals("Travel", field(read("Catlist/Travel"), "catagory"));
        assertEquals(Arrays.asList("Music", "Nature", "Travel"), rows(next(MainActivity.class).lv));
    }

    @Test
    public void deleteCategoryRemovesItAndItsRecords() {
        MainActivity main = editor();
        shadowOf(main).clickMenuItem(R.id.delcat);
        idle();
        Delcat delcat = next(Delcat.class);
        assertEquals("Music", delcat.sp.getItemAtPosition(1));
        delcat.delete(null);
        assertEquals("Select a category", ShadowToast.getTextOfLatestToast());
        assertTrue(read("Record/Music").exists());
        delcat.sp.setSelection(1);
        delcat.delete(null);
        assertFalse(read("Catlist/Music").exists());
        assertFalse(read("Record/Music").exists());
        assertEquals(Arrays.asList("Nature"), rows(next(MainActivity.class).lv));
    }
}
