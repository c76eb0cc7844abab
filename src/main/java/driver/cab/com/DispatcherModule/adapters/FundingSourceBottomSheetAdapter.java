/*
 * Shows CorporateUser funding sources as single-line rows with their display names, for a bottom
 * sheet inside CreateNEMTTripActivity. Tapping a row passes that CorporateUser back to the
 * activity's selectedFundingSoure callback. setData swaps the list and redraws everything.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.DispatcherModule.ui.activities.CreateNEMTTripActivity;
import driver.cab.com.R;
import driver.cab.com.communication.models.CorporateUser;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FundingSourceBottomSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CorporateUser> mValues;
    private final CreateNEMTTripActivity context;

    public FundingSourceBottomSheetAdapter(CreateNEMTTripActivity context,
                                           List<CorporateUser> mValues) {
        this.mValues = mValues;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_single_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates this adapter's own ViewHolder.
        ViewHolder holder1 = ((ViewHolder) holder);
        holder1.textTV.setText(mValues.get(position).getDisplayName());

        holder1.mView.setOnClickListener(v -> {
            // The entry is read at tap time, and a null entry is ignored rather than passed to the
            // activity.
            if (mValues.get(position) != null) {
                context.selectedFundingSoure(mValues.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Stores the given list by reference and redraws every row.
     */
    public void setData(List<CorporateUser> data) {
        List<CorporateUser> temp = new ArrayList<>();
        this.mValues = data;
        notifyDataSetChanged();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView textTV;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            textTV = mView.findViewById(R.id.textTV);

            // The body font size from Utils is applied once, when each row is created.
            textTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }
    }

}
