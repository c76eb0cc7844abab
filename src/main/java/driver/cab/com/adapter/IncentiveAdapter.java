/*
 * Lists incentive trips in a RecyclerView, each showing its trip id, loaded miles and incentive
 * amount. The list given to the constructor is held by reference, and setData replaces it
 * wholesale and redraws every row. Subclasses supply the onClickItem callback.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.AppInfoObject;
import driver.cab.com.communication.models.IncentiveTrip;

import java.util.ArrayList;
import java.util.List;

public abstract class IncentiveAdapter extends RecyclerView.Adapter<IncentiveAdapter.ViewHolder> {
    private List<IncentiveTrip> mValues;
    public abstract void onClickItem(AppInfoObject appInfoObject,final int position);
    private View empty;
    private Context context;

    /**
     * Looks up four text views by id. The dead-miles view is found but hidden on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {



        public ViewHolder(View view) {
            super(view);
            this.tripID=(TextView)view.findViewById(R.id.tripID);
            this.loadedMile=(TextView)view.findViewById(R.id.loadedMiles);
            this.deadMile=(TextView)view.findViewById(R.id.deadMiles);
            this.totalMile=(TextView)view.findViewById(R.id.totalMiles);




        }
        private TextView tripID;
        private TextView loadedMile,deadMile,totalMile;


    }

    public IncentiveAdapter (Context context,List<IncentiveTrip> mValues) {
        this.context = context;
        this.mValues = mValues;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.list_item_incentive, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        final IncentiveTrip appInfoObject=mValues.get(i);

        holder.tripID.setText(appInfoObject.getTripId());
        // Loaded miles are printed with two decimals in the default locale, so 12.5 becomes "12.50
        // mi".
        holder.loadedMile.setText(String.format("%.2f",appInfoObject.getLoadedMiles())+" mi");
        holder.deadMile.setVisibility(View.GONE);
        // The totalMiles view holds the incentive amount in dollars, formatted to two decimals, so
        // an incentive of 3 shows "$3.00".
        holder.totalMile.setText("$"+String.format("%.2f",appInfoObject.getTotalInc()));

    }


    @Override
    public int getItemCount() {
        // Returns the held list's size directly.
        return mValues.size();
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }

    /**
     * Keeps the given list by reference and redraws every row.
     */
    public void setData(List<IncentiveTrip> list) {
        List<IncentiveTrip> filteredModelList = new ArrayList<>();
        mValues=list;
        notifyDataSetChanged();
    }

}
