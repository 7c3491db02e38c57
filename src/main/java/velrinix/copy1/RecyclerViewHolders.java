/*
 * Binds one list row and, when its card or image is tapped, shows a wait dialog and loads an
 * interstitial ad. When the ad is closed or fails to load, it opens PlayVideo with the link of the
 * item at this row's current position. Each tap creates a new dialog and ad and replaces the
 * fields holding the previous ones.
 */
package velrinix.copy1;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewHolders extends RecyclerView.ViewHolder {
    public TextView t;
    public Context con;
    public ImageView im;
    ProgressDialog pro;
    ArrayList a;
    InterstitialAd mInterstitialAd;
    public CardView cv;
    /**
     * The list is shared by reference, so its contents at the moment the ad closes decide which
     * link opens.
     */
    private List<ItemObject> itemList1;

    public RecyclerViewHolders(Context c,View itemView,List<ItemObject> itemList) {
        super(itemView);
        con=c;
        itemList1 = itemList;
        a = new ArrayList();
        t=itemView.findViewById(R.id.c1);
        cv=itemView.findViewById(R.id.card_view);
        im=itemView.findViewById(R.id.image1);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show();

            }
        });

        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show();
            }

        });

    }
    private void showInterstitial() {

        // Called from onAdLoaded, where the check normally passes; the dialog is closed only once
        // the ad is on screen.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            pro.dismiss();
        }
    }
    public void show(){

        // The dialog stays up until the ad shows or fails to load.
        pro = ProgressDialog.show(con,"wait", " ",false);
        mInterstitialAd =new InterstitialAd(con);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The listener is attached after loadAd starts; its callbacks are delivered later, so they
        // are not missed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // With no ad to show, the video opens at once.
                pro.dismiss();
                onAdClosed();
            }
            @Override
            public void onAdClosed() {
                // The position is read when the ad closes, not when the row was tapped.
                String link=itemList1.get(getPosition()).getLink();
                Intent i= new Intent(con.getApplicationContext(),PlayVideo.class);
                i.putExtra("link",link);
                con.startActivity(i);

            }
        });
    }

}
