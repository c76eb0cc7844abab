/*
 * Fills a bottom sheet with space-type choices, one ConfigObject per row showing its title, and
 * reports the tapped choice to the hosting BaseActivity via selectedSpaceType. Rows reuse the
 * single-text item layout with body-size text, and setData swaps the whole list and redraws it.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SpaceTypeBottomSheetAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<ConfigObject> mValues;
    private final BaseActivity context;

    /**
     * Any BaseActivity can host this list; the adapter keeps the given list by reference.
     */
    public SpaceTypeBottomSheetAdapter(BaseActivity context, List<ConfigObject> mValues) {
        this.mValues = mValues;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new SpaceTypeBottomSheetAdapter.ViewHolder(inflater.inflate(R.layout.list_item_single_text, parent, false));
    }





    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderx, int position) {
        final SpaceTypeBottomSheetAdapter.ViewHolder holder = (SpaceTypeBottomSheetAdapter.ViewHolder)holderx ;


        holder.textTV.setText(mValues.get(position).getTitle());

        // Position is fixed when the row is bound and the list is read again at tap time; a null
        // entry at that index sends nothing to the activity.
        holder.mView.setOnClickListener(v -> {
            if (mValues.get(position) != null) {
                context.selectedSpaceType(mValues.get(position));
            }
        });

    }



    @Override
    public int getItemCount() {
        return mValues.size();
    }


    /**
     * Replaces the reference and refreshes every row at once; no diffing is done, so all visible
     * rows are rebound.
     */
    public void setData(List<ConfigObject> items) {
        this.mValues = new ArrayList<>();
        this.mValues = items;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;

        public TextView textTV;


        public ViewHolder(View view) {
            super(view);
            mView = view;

            textTV = mView.findViewById(R.id.textTV);
            textTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }

    }
}
