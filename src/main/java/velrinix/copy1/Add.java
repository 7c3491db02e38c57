/*
 * Takes a title and a video id for a category picked from a spinner, saves them as an Info under
 * Record/<category> and copies that Info to temp. save checks the input, reads the category once
 * to find its next key, writes both nodes inside the read's answer and only then leaves through
 * onBackPressed.
 */
package velrinix.copy1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Adds a record to the category chosen from the "list" extra ("select" first) and makes it the
 * newest video, temp.
 */
public class Add extends AppCompatActivity {
    Spinner sp;
    EditText title,link;
    private DatabaseReference mDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        sp=findViewById(R.id.spinner);
        title=findViewById(R.id.title);
        link=findViewById(R.id.link);
        // Rows use the activity_main2 layout; the extra's item at position 0 is the placeholder
        // that save refuses, so real categories start at 1.
        sp.setAdapter(new ArrayAdapter(this,R.layout.activity_main2,getIntent().getStringArrayListExtra("list")));
    }
    /**
     * Stores the record under the next number of its category, keys being numbered from 1.
     */
    public void save(View v){
        final String cat=sp.getSelectedItem().toString();
        final String t=title.getText().toString();
        final String l=link.getText().toString();
        // Refused input only shows a toast: nothing is read or written and the screen stays open.
        if(sp.getSelectedItemPosition()==0||t.isEmpty()||l.isEmpty()){
            Toast.makeText(this,"Select a category and fill in the title and link",Toast.LENGTH_SHORT).show();
            return;
        }
        mDatabase.child("Record").child(cat).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The child count becomes the next key, which is right only while keys run 1..n
                // without gaps: Music holding 1, 2 and 3 gets its new record at 4.
                int count=0;
                for (DataSnapshot d : dataSnapshot.getChildren()) {
                    count++;
                }
                // One Info, dated today as dd/MM/yyyy, goes to both nodes, so the record and temp
                // always carry the same date.
                Info k=new Info(cat,l,new SimpleDateFormat("dd/MM/yyyy").format(new Date()),t);
                mDatabase.child("Record").child(cat).child(""+(count+1)).setValue(k);
                mDatabase.child("temp").setValue(k);
                // Leaving waits for the answer; if the read is cancelled the screen stays with the
                // error.
                onBackPressed();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(Add.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Starts a fresh MainActivity, which finished itself when it opened this screen.
     */
    @Override
    public void onBackPressed(){
        Intent in=new Intent(this,MainActivity.class);
        startActivity(in);
        finish();
    }
}
