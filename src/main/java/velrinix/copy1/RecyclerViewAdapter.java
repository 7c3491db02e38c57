/*
 * Inflates a list_item card per ItemObject and fills it with the item's title and a thumbnail that
 * Picasso fetches by video id. Each holder is handed the same context and list as the adapter.
 */
package velrinix.copy1;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Card rows of title and thumbnail; the holder opens the video when a card is tapped.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {
    private List<ItemObject> itemList;
    private Context context;

    public RecyclerViewAdapter(Context context, List<ItemObject> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new RecyclerViewHolders(context, layoutView, itemList);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        holder.t.setText(itemList.get(position).getName());
        // The thumbnail URL is built from the id, e.g. m2 gives .../vi/m2/0.jpg; Picasso loads it
        // asynchronously into the holder's image.
        Picasso.with(context).load("https://img.youtube.com/vi/" + itemList.get(position).getLink() + "/0.jpg").into(holder.im);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
