/*
 * Shows each DispatchNoti's message and created text in the order of the list it holds; the order
 * comes from whoever builds that list. setData swaps the list, and rows are inflated from
 * list_item_news.
 */
package driver.cab.com.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.DispatchNoti;

import java.util.List;

/**
 * The dispatch news feed on the map screen, newest first.
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {

    private Activity activity;
    private List<DispatchNoti> data;

    public NewsListAdapter(Activity activity, List<DispatchNoti> data) {
        this.activity = activity;
        this.data = data;
    }

    /**
     * Replaces the reference only; the caller must call notifyDataSetChanged for the rows to
     * follow.
     */
    public void setData(List<DispatchNoti> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.message.setText(data.get(position).getMessage());
        // created is shown exactly as received; no date formatting happens here.
        holder.created.setText(data.get(position).getCreated());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView message, created;

        public ViewHolder(View view) {
            super(view);
            message = view.findViewById(R.id.message);
            created = view.findViewById(R.id.created);
        }
    }
}
