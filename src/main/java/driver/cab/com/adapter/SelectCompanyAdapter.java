/*
 * Shows companies in a RecyclerView, each row with a name, a logo loaded by Picasso, and a tick
 * that is visible when that company's isSelected flag is true. Tapping a row passes its position
 * to SelectCompanyFragment.setSelected, so the fragment decides what selection means. An optional
 * empty view is shown or hidden each time RecyclerView asks for the item count.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import driver.cab.com.R;
import driver.cab.com.communication.models.CompanyInfo;
import driver.cab.com.ui.fragments.SelectCompanyFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectCompanyAdapter extends RecyclerView.Adapter<SelectCompanyAdapter.ViewHolder> {

    private Context mContext;
    private List<CompanyInfo> mValues;
    private View empty;
    private SelectCompanyFragment fragment;

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout companyLayout;
        TextView companyTitleTV;
        ImageView companyImg;
        ImageView tick;

        public ViewHolder(View view) {
            super(view);
            companyLayout = view.findViewById(R.id.company_layout);
            companyTitleTV = view.findViewById(R.id.company_name);
            companyImg = view.findViewById(R.id.company_img);
            tick = view.findViewById(R.id.tick);
        }
    }

    public SelectCompanyAdapter(Context context, List<CompanyInfo> values, SelectCompanyFragment frag) {
        mContext = context;
        mValues = values;
        fragment = frag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_items_select_company, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The tick is hidden with INVISIBLE rather than GONE, so the row keeps the same layout
        // space whether it is selected or not.
        if (mValues.get(position).isSelected()) {
            holder.tick.setVisibility(View.VISIBLE);
        } else {
            holder.tick.setVisibility(View.INVISIBLE);
        }
        holder.companyTitleTV.setText(mValues.get(position).getCompany().getCompanyName());
        Picasso.get().load(mValues.get(position).getCompany().getCompanyImageURL()).into(holder.companyImg);
        // Clips the logo to its view outline, so a shaped background such as rounded corners also
        // trims the loaded image.
        holder.companyImg.setClipToOutline(true);

        // The bound position is captured here; ticks only change on screen after isSelected values
        // change and the adapter is notified.
        holder.companyLayout.setOnClickListener(view -> {
            fragment.setSelected(position);
        });

    }

    @Override
    public int getItemCount() {
        // Keeps the empty view in step with the list size on each count query; if no empty view
        // has been set, only the size is returned.
        if (empty != null)
            empty.setVisibility(mValues.size() == 0 ? View.VISIBLE : View.GONE);

        return mValues.size();
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    public void setData(List<CompanyInfo> list) {
        mValues = new ArrayList<>();
        mValues = list;
        notifyDataSetChanged();
    }

    public void setEmpty(View view) {
        empty = view;
    }
}
