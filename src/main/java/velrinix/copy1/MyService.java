/*
 * Watches the "temp" node of the Firebase database and, when it carries a link whose title differs
 * from the one saved in a private file, downloads a thumbnail built from that link and posts a
 * notification showing it. onStartCommand registers the listener once per service instance.
 * onDataChange compares against filename.txt, sets the shared fields thumbnailUrl and title, and
 * starts DownloadFileAsync, which reads those fields later on its own threads. It then overwrites
 * the file with the new title. onDestroy unregisters the same listener instance.
 */
package velrinix.copy1;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class MyService extends Service {


    public MyService() {
    }
    public static boolean listening = true;
    DatabaseReference mDatabase;
    /**
     * Shared with DownloadFileAsync: doInBackground reads thumbnailUrl and onPostExecute reads
     * title, so a newer change arriving before a task finishes can alter what that task shows.
     */
    String thumbnailUrl = "";
    String link = "";
    String title = "";
    ArrayList linklist = new ArrayList();
    ArrayList titlelist = new ArrayList();
    ArrayList catlist = new ArrayList();
    /**
     * Kept so onDestroy can remove exactly the instance that was registered.
     */
    ValueEventListener listener;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // SplashScreen starts the service on every launch; one listener is enough.
        if(mDatabase==null) watchTemp();
        // START_STICKY asks the system to recreate the service after killing it; the intent is not
        // used here, so a null intent on restart does no harm.
        return START_STICKY;
    }
    public void watchTemp(){
        mDatabase= FirebaseDatabase.getInstance().getReference();
        // This listener stays registered until the service is destroyed: it fires once with the
        // current data and again on every change under "temp".
        mDatabase.child("temp").addValueEventListener(listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Nothing happens unless "temp" has a link child; the title child is read along
                // with it.
                if(dataSnapshot.child("link").exists()) {
                    String l = dataSnapshot.child("link").getValue().toString();
                    String t = dataSnapshot.child("title").getValue().toString();
                    // The file in the app's private files directory keeps the last title that was
                    // notified, so a restart does not notify the same item again.
                    File f = getFileStreamPath("filename.txt");
                    // A missing file reads as length 0, and a file under two bytes is treated the
                    // same way, so the first link ever seen is always notified.
                    if(f.length()<2) {
                        // The link value is placed as the video id between the fixed prefix and
                        // the fixed image name.
                        thumbnailUrl="https://img.youtube.com/vi/"+l+"/0.jpg";
                        title =t;
                        link = l;
                        // The task reads thumbnailUrl and title when it runs, so both are assigned
                        // before execute.
                        new DownloadFileAsync().execute();

                        try {
                            // FileWriter truncates the file, so it holds only the latest title.
                            FileWriter fw = new FileWriter(f);
                            fw.write(title);
                            fw.close();

                        } catch (IOException e) {

                            e.printStackTrace();
                        }
                    }
                    else {

                        try {
                            FileReader fr = new FileReader(f);
                            BufferedReader br = new BufferedReader(fr);
                            // Only the first line is compared.
                            String s = br.readLine();
                            br.close();
                            // The decision rests on the title alone: a new link under an unchanged
                            // title posts no notification and leaves the stored file as it is.
                            if(!s.equals(t)){
                                thumbnailUrl="https://img.youtube.com/vi/"+l+"/0.jpg";
                                title =t;
                                link = l;
                                new DownloadFileAsync().execute();

                                try {
                                    FileWriter fw = new FileWriter(f);
                                    fw.write(title);
                                    fw.close();

                                } catch (IOException e) {

                                    e.printStackTrace();
                                }
                            }
                        } catch (FileNotFoundException e) {

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Throwing here means the service can only be started, never bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }




    /**
     * Fetches the thumbnail at thumbnailUrl off the main thread, then posts the notification on the
     * main thread.
     */
    class DownloadFileAsync extends AsyncTask<String, String, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
        @Override
        protected Bitmap doInBackground(String... aurl) {
            // Stays null when any step throws, since the catch below swallows every exception.
            Bitmap b = null;
            try {
                // The aurl arguments are ignored; the URL comes from the field as it is when this
                // runs.
                URL url = new URL(thumbnailUrl);
                URLConnection conexion = url.openConnection();
                conexion.setDoInput(true);
                conexion.connect();

                // The length is only logged and can be -1 when the server does not send one. The
                // image is fetched through a second connection opened by openStream below.
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                InputStream input = new BufferedInputStream(url.openStream());
                // decodeStream yields null when the bytes are not a decodable image.
                b = BitmapFactory.decodeStream(input);

                input.close();



            } catch (Exception e) {}


            return b;

        }

        @Override
        protected void onPostExecute(Bitmap b) {

            // Runs on the main thread after the download; a null bitmap still reaches bigPicture
            // here.
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle()
                    .bigPicture(b);
            NotificationCompat.Builder mbuilder;
            mbuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setSmallIcon(R.drawable.icon)
                    .setColor(getResources().getColor(R.color.colorAccent))
                    .setContentTitle(title).setAutoCancel(true).setStyle(style);
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mbuilder.setSound(uri);


            Intent in= new Intent(getApplicationContext(), SplashScreen.class);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, and tapping it
            // opens SplashScreen, which starts this service again.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, in, PendingIntent.FLAG_UPDATE_CURRENT);
            mbuilder.setContentIntent(pendingIntent);
            // Sets an ID for the notification


            int mNotificationId=1;
            NotificationManager mNotifyMgr =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyMgr.notify(mNotificationId, mbuilder.build());

        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further onDataChange calls from the listener kept at registration.
        mDatabase.child("temp").removeEventListener(listener);
    }
}
