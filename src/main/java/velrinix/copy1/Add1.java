/*
 * Rewrites one category under Record from the parallel title, link, category and date lists passed
 * in the intent. It removes the category node, writes each entry back as an Info, and then returns
 * to MainActivity.
 */
package velrinix.copy1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

public class Add1 extends AppCompatActivity {
    private DatabaseReference mDatabase;
    ArrayList mylist = new ArrayList();
    ArrayList link = new ArrayList();
    ArrayList   cat2 = new ArrayList();
    ArrayList  date = new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add1);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        mylist=getIntent().getStringArrayListExtra("mylist");
        cat2=getIntent().getStringArrayListExtra("cat2");
        date=getIntent().getStringArrayListExtra("date");
        link=getIntent().getStringArrayListExtra("link");
        String cat=getIntent().getStringExtra("cat");
        // rewrite the whole category with the remaining records, numbered from 1
        mDatabase.child("Record").child(cat).removeValue();
        // The loop runs from the last index down, but each entry still lands under key i+1, so
        // with two entries key "2" is written first, then key "1", and list order maps to key
        // order. The link and date lists must be at least as long as mylist.
        for(int i=mylist.size()-1;i>=0;i--){
            Info k=new Info(cat,link.get(i).toString(),date.get(i).toString(),mylist.get(i).toString());
            mDatabase.child("Record").child(cat).child(""+(i+1)).setValue(k);
        }
        Intent i=new Intent(this,MainActivity.class);
        startActivity(i);
        finish();
    }
}
