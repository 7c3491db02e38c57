/*
 * Shows a splash with a spinner, starts MyService, then reads the "Catlist" node once and
 * afterwards the "Record" node once. It hands Home the category names plus paired lists of links
 * and titles, then finishes so the splash leaves the back stack. If either read is cancelled, the
 * spinner is hidden and the error message appears in a toast. No retry follows, and the splash
 * stays on screen.
 */
package velrinix.copy1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class SplashScreen extends AppCompatActivity {
    DatabaseReference mDatabase;
    TextView t;
    ProgressBar spinner;
    /**
     * Category names in the order Catlist's children are iterated; children with no "catagory"
     * child add nothing.
     */
    final ArrayList mylist = new ArrayList();
    /**
     * link and name are filled together; mylist is not index-matched with them, since categories
     * and records are counted separately.
     */
    ArrayList link = new ArrayList();
    ArrayList name = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        spinner = findViewById(R.id.progressBar1);
        t = findViewById(R.id.titlename);
        t.setText("HD Mastani Videos");
        mDatabase = FirebaseDatabase.getInstance().getReference();
        Intent i = new Intent(this,MyService.class);
        // Started on every launch; MyService registers its listener only when it has none yet.
        startService(i);
        mDatabase.child("Catlist").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot d : dataSnapshot.getChildren()) {
                    if(d.child("catagory").exists())
                        mylist.add(d.child("catagory").getValue().toString());
                }
                // The records are read once the categories are in, so Home gets every category.
                mDatabase.child("Record").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot d : dataSnapshot.getChildren()) {
                            // l and n start empty for each category, which is left out when none
                            // of its records carries a link.
                            String l = "";
                            String n = "";
                            // When several records under a category carry a link, the last one
                            // iterated wins. For example, records A (link x) and B (link y) give l
                            // = y and n = B's title.
                            for (DataSnapshot dd : d.getChildren()) {
                                if (dd.child("link").exists()) {
                                    l = dd.child("link").getValue().toString();
                                    n = dd.child("title").getValue().toString();

                                }
                            }
                            // link and name get one entry each, so they stay index-aligned.
                            if (!l.isEmpty()) {
                                link.add(l);
                                name.add(n);
                            }
                        }

                        Intent i = new Intent(SplashScreen.this, Home.class);
                        // The ArrayLists travel as Serializable extras under the keys "cat",
                        // "link" and "name".
                        i.putExtra("cat",mylist);
                        i.putExtra("link",link);
                        i.putExtra("name",name);
                        spinner.setVisibility(View.GONE);
                        startActivity(i);
                        // Finishing here means Back from Home does not return to the splash.
                        finish();

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Reached only after the categories loaded but the records read failed; no
                        // screen change follows.
                        spinner.setVisibility(View.GONE);
                        Toast.makeText(SplashScreen.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                spinner.setVisibility(View.GONE);
                Toast.makeText(SplashScreen.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
