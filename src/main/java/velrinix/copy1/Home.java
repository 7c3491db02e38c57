/*
 * Main screen: a drawer lists the categories from the "cat" extra, and a RecyclerView shows
 * link/title rows. On start the rows are the "temp" entry, if it has a link, followed by the last
 * linked record of each category, taken from the "link" and "name" extras. Picking a drawer
 * category swaps the rows for that category's records, newest first. home() rebuilds those
 * per-category lists from Record and restarts Home with them alongside the current categories.
 */
package velrinix.copy1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * Main screen with a category drawer and a recycler list of link/title rows. It needs the "cat",
 * "link" and "name" extras; if one is missing its field stays null and showScreen or showHomeRows
 * throws.
 */
public class Home  extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    LinearLayoutManager lLayout;

    RecyclerView rView;
    private AdView mAdView;
    /**
     * row is the list behind the current RecyclerViewAdapter, and showHomeRows and showCategory
     * each replace it with a new list before filling it. link and name are parallel: index j of
     * each belongs to the same row.
     */
    ArrayList row,categories,link,name;
    /**
     * link1 and name1 hold the temp entry's link and title. Only index 0 is ever read, so a second
     * append would not change the rows.
     */
    final ArrayList link1=new ArrayList();
    final ArrayList name1=new ArrayList();
    ListView lv;
    DatabaseReference mDatabase;
    ProgressDialog pro;
    DrawerLayout drawer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

            lv=findViewById(R.id.lv);
            mDatabase = FirebaseDatabase.getInstance().getReference();
            // These are read before showScreen, which uses categories at once and leaves link and
            // name to showHomeRows.
            categories=getIntent().getStringArrayListExtra("cat");
            link=getIntent().getStringArrayListExtra("link");
            name=getIntent().getStringArrayListExtra("name");
           showScreen();
            }
    public void showScreen(){


            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            lLayout = new LinearLayoutManager(this);
            rView = findViewById(R.id.recycler_view);
            rView.setLayoutManager(lLayout);
         drawer = findViewById(R.id.drawer_layout);
            // The toggle ties the toolbar's drawer icon to the drawer's open state, and syncState
            // sets the icon to match.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();


        final ArrayList list=new ArrayList();

        // The adapter keeps list as its backing store, so each add appends to list, and drawer
        // position i names the same category as list.get(i).
        ArrayAdapter a=new ArrayAdapter(this,R.layout.activity_main2,list);
        for(int i=0;i<categories.size();i++){
            a.add(categories.get(i).toString());
        }
        lv.setAdapter(a);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               // The drawer closes right away while the category load continues under its progress
               // dialog.
               showCategory(list.get(i).toString());
                drawer.closeDrawer(Gravity.START);

            }
        });

            showHomeRows();


    }

    /**
     * Builds from the database the same three lists the extras would carry. Category names come
     * from Catlist entries with a catagory child, then the temp link and title, then one link and
     * title per category from Record. Only the Record callback dismisses the dialog and calls
     * showScreen.
     */
    private void setlist() {
        pro=ProgressDialog.show(this,"wait"," ",false);
        categories=new ArrayList();
        link=new ArrayList();
        name=new ArrayList();
        mDatabase.child("Catlist").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for(DataSnapshot d: dataSnapshot.getChildren()){
                    if(d.child("catagory").exists()) {
                        categories.add(d.child("catagory").getValue().toString());
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        mDatabase.child("temp").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.child("link").exists()){
                    link.add(dataSnapshot.child("link").getValue().toString());
                    name.add(dataSnapshot.child("title").getValue().toString());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        mDatabase.child("Record").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for(DataSnapshot d:dataSnapshot.getChildren()){
                    // a category none of whose records carries a link is left out
                    String l="";
                    String n="";
                    // Each linked child overwrites l and n, so the last linked child in snapshot
                    // order wins: children 1 (link A), 2 (no link) and 3 (link C) give C.
                    for(DataSnapshot dd:d.getChildren()){
                        if(dd.child("link").exists()){
                            l=dd.child("link").getValue().toString();
                            n=dd.child("title").getValue().toString();
                        }
                    }
                    if(!l.isEmpty()){
                        link.add(l);
                        name.add(n);
                    }
                }
                pro.dismiss();
                showScreen();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On failure the dialog is closed and the error message shown, and showScreen is
                // not called.
                pro.dismiss();
                Toast.makeText(Home.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and it only leaves the screen when the drawer is
        // already shut.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
  /**
   * The adapter is attached at once around the empty row list. The callback fills row later and
   * refreshes through rView.getAdapter(), which relies on that attachment having happened.
   */
  public void showHomeRows(){
      row = new ArrayList<>();
      mDatabase.child("temp").addListenerForSingleValueEvent(new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot dataSnapshot) {
              if(dataSnapshot.child("link").exists()){
                  link1.add(dataSnapshot.child("link").getValue().toString());
                  name1.add(dataSnapshot.child("title").getValue().toString());
                  // The temp entry goes first, since row was just created empty.
                  row.add(new ItemObject(link1.get(0).toString(), name1.get(0).toString()));
              }
              // skip the pinned "temp" entry so it is not listed twice
              for (int j = 0; j < link.size(); j++) {
                  // Example: temp link X and link list [X, Y] give rows X then Y. With no temp
                  // link, link1 is empty and every entry is added.
                  if(link1.isEmpty() || !link1.get(0).toString().equals(link.get(j).toString())) {
                      row.add(new ItemObject( link.get(j).toString(),  name.get(j).toString()));
                  }
              }
              rView.getAdapter().notifyDataSetChanged();
          }

          @Override
          public void onCancelled(DatabaseError databaseError) {

          }
      });


        RecyclerViewAdapter rcAdapter = new RecyclerViewAdapter(Home.this, row);
        rView.setAdapter(rcAdapter);


    }

    /**
     * No drawer menu item is handled, and returning false leaves the tapped item unselected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }


    /**
     * Loads one category's records and keeps those with a link in snapshot order, then adds them
     * reversed, so children keyed 1, 2, 3 show as 3, 2, 1. A new adapter replaces the current one.
     */
    public void showCategory(String c){

        pro=ProgressDialog.show(this,"wait"," ",false);
        mDatabase.child("Record").child(c).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                row = new ArrayList<>();
                ArrayList Link=new ArrayList();
                ArrayList name1=new ArrayList();
                for (DataSnapshot dd : dataSnapshot.getChildren()) {

                    if (dd.child("link").exists()) {
                        Link.add(dd.child("link").getValue().toString());
                        name1.add(dd.child("title").getValue().toString());
                    }
                }
                for(int i=Link.size()-1;i>=0;i--){

                    row.add(new ItemObject(Link.get(i).toString(),  name1.get(i).toString()));
                }
            RecyclerViewAdapter rcAdapter = new RecyclerViewAdapter(Home.this, row);
            rView.setAdapter(rcAdapter);
                pro.dismiss();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                pro.dismiss();
                Toast.makeText(Home.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
            });


        }
        /**
         * Does the same aggregation as setlist, but the results go into a new Home along with the
         * current categories, and this screen finishes. The new screen's showHomeRows picks up the
         * temp entry again.
         */
        public void home(View v){
        pro=ProgressDialog.show(this,"wait"," ",false);
            mDatabase.child("Record").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    ArrayList link=new ArrayList();
                    ArrayList name=new ArrayList();
                    for(DataSnapshot d:dataSnapshot.getChildren()){
                        // l and n start empty for each category, which is left out when none of
                        // its records carries a link.
                        String l="";
                        String n="";
                        for(DataSnapshot dd:d.getChildren()){
                            if(dd.child("link").exists()){
                                l=dd.child("link").getValue().toString();
                                n=dd.child("title").getValue().toString();
                            }
                        }
                        if(!l.isEmpty()){
                            link.add(l);
                            name.add(n);
                        }
                    }
                    Intent i=new Intent(Home.this,Home.class);
                    i.putExtra("cat",categories);
                    i.putExtra("link",link);
                    i.putExtra("name",name);
                    startActivity(i);
                    finish();
                    pro.dismiss();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    pro.dismiss();
                    Toast.makeText(Home.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }

}
