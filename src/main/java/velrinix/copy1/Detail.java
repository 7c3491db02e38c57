/*
 * Shows one record's category, title, link and date from intent extras. The delete button reads
 * that record's category once, keeps every other linked record, and hands them to Add1, which
 * rewrites the category without the shown one. Back always returns to a fresh MainActivity.
 */
package velrinix.copy1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Detail extends AppCompatActivity {
    TextView det;
    /**
     * t, cat, link1 and date1 come from the extras, and cat also names the Record child that
     * deleteRecord reads.
     */
    String  t,cat,link1,number,date1;
    private DatabaseReference mDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        t=getIntent().getStringExtra("title");
        cat=getIntent().getStringExtra("cat");
        link1=getIntent().getStringExtra("link");
        date1=getIntent().getStringExtra("date");
       det=findViewById(R.id.det);
        det.setText("Catagory:\n   "+cat);
        det.append("\nTitle:\n   "+t);
        det.append("\nlink:\n   "+link1);
        det.append("\nDate:\n   "+date1);
        mDatabase = FirebaseDatabase.getInstance().getReference();

    }
    /**
     * Records are matched by title alone, so every record in the category whose title equals t is
     * dropped, not only the one shown.
     */
    public void deleteRecord() {

        mDatabase.child("Record").child(cat).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList mylist = new ArrayList();
                ArrayList link = new ArrayList();
                ArrayList cat2 = new ArrayList();
                ArrayList date = new ArrayList();
                for (DataSnapshot d : dataSnapshot.getChildren()) {
                    // Entries with no link child are not collected, so the rewrite in Add1 leaves
                    // them out. Each collected entry needs title, catagory and date children, or
                    // toString throws.
                    if(d.child("link").exists()) {
                        if(!t.equals(d.child("title").getValue().toString())) {
                            mylist.add(d.child("title").getValue().toString());
                            link.add(d.child("link").getValue().toString());
                            cat2.add(d.child("catagory").getValue().toString());
                            date.add(d.child("date").getValue().toString());
                        }
                    }
                }
                // The four lists stay index-aligned in snapshot order, and Add1 turns that order
                // into keys 1 to n.
                Intent in=new Intent(getApplicationContext(),Add1.class);
                in.putExtra("mylist",mylist);
                in.putExtra("cat2",cat2);
                in.putExtra("cat",cat);
                in.putExtra("date",date);
                in.putExtra("link",link);
                startActivity(in);
                finish();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(Detail.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Click handler that takes a View, for a layout onClick binding.
     */
    public void delete(View v){

        deleteRecord();



    }


@Override
public void onBackPressed(){
    Intent in=new Intent(this,MainActivity.class);
    startActivity(in);
    finish();
}
}
