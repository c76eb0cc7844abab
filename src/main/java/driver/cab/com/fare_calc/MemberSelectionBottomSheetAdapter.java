/*
 * Lists MemberObject entries as single text rows showing each display name. A tap on a row hands
 * that member to the owning DriverFareCalculaterActivity through selectedMember. setData swaps the
 * list and refreshes every row, and the text size comes from Utils.getBodyFontSize.
 */
package driver.cab.com.fare_calc;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.models.MemberObject;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MemberSelectionBottomSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MemberObject> mValues;
    private final DriverFareCalculaterActivity context;

    /**
     * The activity is typed as DriverFareCalculaterActivity so that row taps can call its
     * selectedMember method directly.
     */
    public MemberSelectionBottomSheetAdapter(DriverFareCalculaterActivity context, List<MemberObject> items) {

        mValues = items;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.list_item_single_text, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.textTV.setText(mValues.get(position).getDisplayName());

        // The listener looks up the position captured at bind time and skips null entries, so a
        // tap on one reports nothing.
        viewHolder.mView.setOnClickListener(view -> {
            if(mValues.get(position)!=null){
                context.selectedMember(mValues.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // mValues.size() is called directly, so the list given to the constructor or setData must
        // not be null.
        return mValues.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public TextView textTV;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            textTV = view.findViewById(R.id.textTV);
            // The sp text size is applied once, when the holder is created, not on each bind.
            textTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }
    }

    /**
     * The given list replaces the old one by reference, and all rows rebind.
     */
    public void setData(List<MemberObject> modelS3OrderHistories) {
        new ArrayList<>();
        this.mValues = modelS3OrderHistories;
        notifyDataSetChanged();
    }
}
