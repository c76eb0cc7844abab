/*
 * A subclass supplies onClickListener, and the adapter binds each member's display name and
 * forwards taps. An optional empty view, supplied through setEmpty, is shown or hidden each time
 * RecyclerView asks for the count. setFilter replaces the list with the latest search results.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.DispatcherModule.models.MemberDataObject;
import driver.cab.com.DispatcherModule.ui.activities.CreateNEMTTripActivity;
import driver.cab.com.R;
import driver.cab.com.utils.Utils;

import java.util.List;

/**
 * Lists the members found by name while creating a trip. Tapping a row passes that member to
 * onClickListener.
 */
public abstract class MembersListAdapter extends RecyclerView.Adapter<MembersListAdapter.ViewHolder> {

    private List<MemberDataObject> mValues;
    /**
     * Stored but not read by the adapter.
     */
    private final CreateNEMTTripActivity context;
    private View empty;

    public MembersListAdapter(CreateNEMTTripActivity context, List<MemberDataObject> mValues) {
        this.mValues = mValues;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_single_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.textTV.setText(mValues.get(position).getDisplayName());
        // The position is read when the row is tapped, so the member passed is the one at that
        // row's current position.
        holder.mView.setOnClickListener(v -> onClickListener(mValues.get(holder.getAdapterPosition())));
    }

    /**
     * Shows the empty view when there are no members, once setEmpty has supplied it.
     */
    @Override
    public int getItemCount() {
        // Without setEmpty this only returns the size; mValues must not be null either way.
        if (empty != null)
            empty.setVisibility(mValues.size() == 0 ? View.VISIBLE : View.GONE);
        return mValues.size();
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void setFilter(List<MemberDataObject> items) {
        // Must not be null; the list is kept as given, so later changes to it show only after
        // another notify.
        this.mValues = items;
        notifyDataSetChanged();
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }

    public abstract void onClickListener(MemberDataObject object);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView textTV;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            textTV = mView.findViewById(R.id.textTV);
            // Text size is set once per holder, in sp, from Utils.getBodyFontSize.
            textTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }
    }
}
