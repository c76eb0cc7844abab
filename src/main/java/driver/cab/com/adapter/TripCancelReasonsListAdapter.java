/*
 * Lists trip cancel reasons as single-choice rows in a RecyclerView, with the selection kept in
 * each ReasonObject's selected flag rather than in the views. Tapping a row clears every flag,
 * sets the tapped one, redraws all rows and passes the reason text to the abstract onClickListener
 * for the subclass to act on. Each row's views are bound through ButterKnife in ViewHolder.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.R;
import driver.cab.com.models.ReasonObject;

import java.util.ArrayList;
import java.util.List;

public abstract class TripCancelReasonsListAdapter extends RecyclerView.Adapter<TripCancelReasonsListAdapter.ViewHolder> {

    private List<ReasonObject> data;
    private Context context;

    public TripCancelReasonsListAdapter(Context context, List<ReasonObject> list) {
        this.context = context;
        data = list;
    }

    public abstract void onClickListener(View v, String message);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_cancel_reason, parent, false);
        return new ViewHolder(view);
    }

    public ReasonObject getItem(int position) {
        return data.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.reasonBtn.setText(data.get(position).getText());

        // The selected row gets a red rounded background and a checked radio, and other rows reset
        // both; resetting is needed because a reused holder would otherwise keep an earlier row's
        // look.
        if (data.get(position).isSelected()) {
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.rect_round_red_trans, null));
            holder.radioBtn.setChecked(true);
        } else {
            holder.layout.setBackground(null);
            holder.radioBtn.setChecked(false);
        }

        // Clearing all flags first keeps at most one reason selected; tapping row 2 after row 0
        // leaves only row 2 selected, and the full redraw updates both rows.
        holder.layout.setOnClickListener(v -> {
            for (int i = 0; i < data.size(); i++)
                data.get(i).setSelected(false);
            data.get(position).setSelected(true);
            notifyDataSetChanged();
            onClickListener(v, data.get(position).getText());
        });
    }

    /**
     * Keeps the caller's list itself, not a copy, so later selection flags are written into the
     * caller's objects.
     */
    public void setData(List<ReasonObject> list) {
        data = new ArrayList<>();
        data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.reasonBtn)
        TextView reasonBtn;
        @BindView(R.id.radioBtn)
        RadioButton radioBtn;

        private final View mView;

        public ViewHolder(View view) {
            super(view);
            // Binds the annotated fields from itemView, which is the same view just passed to
            // super.
            ButterKnife.bind(this, itemView);
            mView = view;
        }
    }
}
