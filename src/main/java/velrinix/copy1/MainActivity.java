/*
 * Entry screen for browsing and editing records. showCategories lists the category names from
 * Catlist, and tapping one runs showRecords, which lists that category's linked records newest
 * first; tapping a record opens Detail with its title, category, date and link. The add button and
 * the delcat menu item first read the category names, put "select" in front, and pass the list to
 * Add or Delcat, while addcat opens Addcat. Each of these hand-offs finishes this activity, and
 * chk lets Back step from records to categories by restarting it.
 */
package velrinix.copy1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity  {
FloatingActionButton fab;
    ListView lv;
    /**
     * chk is 0 while categories are listed and 1 once showRecords has run, and onBackPressed reads
     * it.
     */
    int chk;
    private DatabaseReference mDatabase;
    ProgressDialog pro;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDatabase = FirebaseDatabase.getInstance().getReference();
         fab=findViewById(R.id.fab) ;
        lv=findViewById(R.id.lv);
        chk=0;
        showCategories();
        // Each start overwrites this file in the app's private files directory with fixed text,
        // and an IOException is only printed.
        File f= getFileStreamPath("filename1.txt");
        try {
            FileWriter k=new FileWriter(f);

            k.write("jdfa");

            k.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void showCategories() {
        pro=ProgressDialog.show(this,"wait"," ",false);
        final ArrayList mylist = new ArrayList();
        // The adapter stores its items in mylist, so the click position i indexes mylist directly.
        final ArrayAdapter adapter=new ArrayAdapter(this,R.layout.activity_main2,mylist);
        mDatabase.child("Catlist").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot d : dataSnapshot.getChildren()) {
                            if (d.child("catagory").exists()) {

                                adapter.add(d.child("catagory").getValue().toString());

                            }
                        }
                            // The adapter is set after the loop, so the whole list shows at once
                            // before the dialog closes.
                            lv.setAdapter(adapter);
                            pro.dismiss();


                        // The click listener is attached only once the names have loaded.
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                showRecords(mylist.get(i).toString());

                            }
                        });



                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        pro.dismiss();
                        Toast.makeText(MainActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                });


    }
    /**
     * Replaces the list with the records of category c. Entries are read into mylist2, link, cat
     * and date in snapshot order, then copied in reverse into the adapter (mylist), link1, cat1
     * and date1, so all four display-side lists stay aligned.
     */
    public void showRecords(String c) {
        chk=1;
        pro=ProgressDialog.show(this,"wait"," ",false);
        final ArrayList mylist = new ArrayList();
        final ArrayList link = new ArrayList();
        final ArrayList cat = new ArrayList();
        final ArrayList date = new ArrayList();
        final ArrayList mylist2 = new ArrayList();
        final ArrayList link1 = new ArrayList();
        final ArrayList cat1 = new ArrayList();
        final ArrayList date1 = new ArrayList();
        final ArrayAdapter adapter=new ArrayAdapter(this,R.layout.activity_main2,mylist);
        mDatabase.child("Record").child(c).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot d : dataSnapshot.getChildren()) {

                    // A record is listed only if it has a link child. It then also needs title,
                    // catagory and date children, since each getValue().toString() would throw on
                    // a missing one.
                    if (d.child("link").exists()) {
                        mylist2.add(d.child("title").getValue().toString());
                        link.add(d.child("link").getValue().toString());
                        cat.add(d.child("catagory").getValue().toString());
                        date.add(d.child("date").getValue().toString());
                    }


                }
                // newest first
                for(int i=mylist2.size()-1;i>=0;i--) {
                    // Example: keys 1 and 2 give position 0 = key 2 and position 1 = key 1.
                    // Firebase orders integer-like keys numerically, so key 10 follows key 9.
                    adapter.add(mylist2.get(i).toString());
                    link1.add(link.get(i).toString());
                    cat1.add(cat.get(i).toString());
                    date1.add(date.get(i).toString());
                }


                    lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
@Override
public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


    Intent detail=new Intent(getApplicationContext(),Detail.class);
    detail.putExtra("title",mylist.get(i).toString());
    detail.putExtra("cat",cat1.get(i).toString());
    detail.putExtra("date",date1.get(i).toString());
    detail.putExtra("link",link1.get(i).toString());
    startActivity(detail);
    // This activity finishes, so Back in Detail starts a fresh MainActivity on the category list.
    finish();



}

});
pro.dismiss();
        }
@Override
public void onCancelled(DatabaseError databaseError) {
    pro.dismiss();
    Toast.makeText(MainActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
        }

        });

        }
/**
 * Click handler that reads the category names once, puts "select" at index 0 so real categories
 * start at index 1, and passes them to Add.
 */
public void add(View v) {
    pro = ProgressDialog.show(this, "wait", " ", false);
    mDatabase.child("Catlist").addListenerForSingleValueEvent(new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            ArrayList<String> list = new ArrayList();
            list.add("select");
            for (DataSnapshot d : dataSnapshot.getChildren()) {
                if (d.child("catagory").exists()) {
                    list.add(d.child("catagory").getValue().toString());
                }
            }
            Intent i = new Intent(MainActivity.this, Add.class);
            i.putExtra("list", list);
            startActivity(i);
            finish();
            pro.dismiss();
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            pro.dismiss();
            Toast.makeText(MainActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    });

}


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both checks run in turn, and the item is then passed to the superclass. addcat opens
        // Addcat at once, while delcat builds the same "select"-first list as add and sends it to
        // Delcat.
        int id = item.getItemId();

        if (id == R.id.addcat) {
            Intent i=new Intent(this,Addcat.class);
            startActivity(i);
            finish();
        }
        if (id==R.id.delcat){
            pro = ProgressDialog.show(this, "wait", " ", false);
            mDatabase.child("Catlist").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    ArrayList<String> list = new ArrayList();
                    list.add("select");
                    for (DataSnapshot d : dataSnapshot.getChildren()) {
                        if (d.child("catagory").exists()) {
                            list.add(d.child("catagory").getValue().toString());
                        }
                    }
                    Intent i = new Intent(MainActivity.this, Delcat.class);
                    i.putExtra("list", list);
                    startActivity(i);
                    finish();
                    pro.dismiss();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    pro.dismiss();
                    Toast.makeText(MainActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed(){
       // From records, Back restarts this activity on the category list; from categories it just
       // closes the screen.
       if(chk==1){
           Intent in=new Intent(this,MainActivity.class);
           startActivity(in);
           chk=0;
           finish();
       }
       else{
           finish();
       }
    }

}
