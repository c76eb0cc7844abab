/*
 * Lists funding-source config objects by display name and reports a tapped one back to
 * AddMemberActivity.selectedFundingSoure. The text uses the body font size, and the whole list is
 * replaced through setData.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.DispatcherModule.ui.activities.AddMemberActivity;
import driver.cab.com.R;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CreateMemberFundingSourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final AddMemberActivity context;
    private List<ConfigObject> mValues;

    public CreateMemberFundingSourceAdapter(AddMemberActivity context, List<ConfigObject> items) {
        mValues = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_single_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Holders always come from onCreateViewHolder below, so this cast to the inner ViewHolder
        // holds.
        final ViewHolder searchHolder = ((ViewHolder)holder);
        searchHolder.textTV.setText(mValues.get(position).getDisplayName());
        // The click reads the list at tap time with the bound position and skips null entries.
        searchHolder.mView.setOnClickListener(view -> {
            if(mValues.get(position)!=null)
                context.selectedFundingSoure(mValues.get(position));
        });

    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void setData(List<ConfigObject> items){
        mValues = new ArrayList<>();
        mValues = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the constructor and setData must be given a non-null
        // list.
        return mValues.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public final View mView;
        public TextView textTV;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            textTV = view.findViewById(R.id.textTV);
            // Text size comes from Utils.getBodyFontSize, applied in sp units.
            textTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }

    }
}
