/*
 * Shows a list of ConfigObject titles as single-line text rows and reports a tapped row to the
 * hosting BaseActivity through selectedLOS. The adapter reads from the list it was given, and
 * setData swaps in a new list and redraws every row.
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

public class LOSBottomSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ConfigObject> mValues;
    private final BaseActivity context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView textTV;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            textTV = view.findViewById(R.id.textTV);
            // The text size is set once per created holder, in scaled pixels, so a recycled row
            // keeps the size that was read when it was made.
            textTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }
    }

    public LOSBottomSheetAdapter(BaseActivity context, List<ConfigObject> items) {
        mValues = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.list_item_single_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.textTV.setText(mValues.get(position).getTitle());
        // The listener reads the list at tap time using the position captured at bind time, then
        // passes that element to the activity.
        vh.mView.setOnClickListener(v -> {
            if(mValues.get(position) != null) {
                context.selectedLOS(mValues.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // mValues must not be null; an empty list shows no rows.
        return mValues.size();
    }

    public void setData(List<ConfigObject> items) {
        new ArrayList<>();
        // The adapter keeps the caller's list object rather than a copy, so later changes to that
        // list appear only after another notify call.
        mValues = items;
        notifyDataSetChanged();
    }
}
