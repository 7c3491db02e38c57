/*
 * Lets the user pick a category and removes it from both Catlist and Record, then goes back to a
 * new MainActivity; with the placeholder still picked it only shows a toast.
 */
package velrinix.copy1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Deletes the category chosen from the "list" extra ("select" first) and all of its records.
 */
public class Delcat extends AppCompatActivity {
    Spinner sp;
    private DatabaseReference mDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delcat);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        sp=findViewById(R.id.spinner);
        // Items come from the "list" extra with the placeholder at 0, so the first real category
        // is at position 1, which the test relies on.
        sp.setAdapter(new ArrayAdapter(this,R.layout.activity_main2,getIntent().getStringArrayListExtra("list")));
    }
    public void delete(View v){
        if(sp.getSelectedItemPosition()==0){
            Toast.makeText(this,"Select a category",Toast.LENGTH_SHORT).show();
            return;
        }
        String c=sp.getSelectedItem().toString();
        mDatabase.child("Catlist").child(c).removeValue();
        // Removing Record/<name> takes every numbered record of the category with it; a category
        // that never got a record simply has nothing there.
        mDatabase.child("Record").child(c).removeValue();
        onBackPressed();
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
