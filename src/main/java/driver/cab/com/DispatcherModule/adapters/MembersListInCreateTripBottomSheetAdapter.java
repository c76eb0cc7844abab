/*
 * Lists members as single-line rows in a bottom sheet and passes a tapped member back to
 * CreateNEMTTripActivity through selectedMember. The activity gives the list at construction and
 * can swap it later with setData, which redraws every row. Each row shows the member's display
 * name in a text view sized by Utils.getBodyFontSize.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.DispatcherModule.ui.activities.CreateNEMTTripActivity;
import driver.cab.com.R;
import driver.cab.com.models.MemberObject;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MembersListInCreateTripBottomSheetAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<MemberObject> mValues;
    private final CreateNEMTTripActivity context;

    /**
     * Keeps the caller's list itself, not a copy, so the adapter and the activity share one list
     * object.
     */
    public MembersListInCreateTripBottomSheetAdapter(CreateNEMTTripActivity context, List<MemberObject> mValues) {
        this.mValues = mValues;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new MembersListInCreateTripBottomSheetAdapter.ViewHolder(inflater.inflate(R.layout.list_item_single_text, parent, false));
    }





    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderx, int position) {

        // The cast holds because onCreateViewHolder builds only this class's ViewHolder; another
        // holder type would throw ClassCastException here.
        final ViewHolder holder = (ViewHolder)holderx ;


        holder.textTV.setText(mValues.get(position).getDisplayName());

        // The listener reads the list again when tapped, using the position from bind time, so it
        // passes whatever member is then at that index; a null entry is skipped.
        holder.mView.setOnClickListener(v -> {
            if (mValues.get(position) != null) {
                context.selectedMember(mValues.get(position));
            }
        });

    }



    @Override
    public int getItemCount() {
        return mValues.size();
    }


    /**
     * The new list replaces the old reference outright and notifyDataSetChanged rebinds every row;
     * passing null would make getItemCount throw on its next call.
     */
    public void setData(List<MemberObject> items) {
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
