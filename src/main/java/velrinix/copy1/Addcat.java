/*
 * Saves a typed category name as a Catlist node and goes back to a new MainActivity; an empty name
 * only shows a toast and stays.
 */
package velrinix.copy1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Adds a category: Catlist/name holds an Info with only its catagory set.
 */
public class Addcat extends AppCompatActivity {
    EditText name;
    private DatabaseReference mDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcat);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        name=findViewById(R.id.name);
    }
    public void save(View v){
        String c=name.getText().toString();
        if(c.isEmpty()){
            Toast.makeText(this,"Enter a category name",Toast.LENGTH_SHORT).show();
            return;
        }
        // The name is the key as typed, so saving an existing name writes the same Info over it
        // and adds no duplicate; no Record node exists until Add saves into the category.
        mDatabase.child("Catlist").child(c).setValue(new Info(c));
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
