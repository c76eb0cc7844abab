/*
 * Shows a single-choice list of reasons in a RecyclerView, where each row has the reason text, an
 * optional sub-text and a radio button. The selection lives on the ReasonObject items themselves.
 * On a tap the adapter clears every item's flag, marks the tapped one and redraws all rows. It
 * then passes the view and the reason text to onClickListener, which a subclass must supply.
 * setData swaps the whole list and redraws.
 */
package driver.cab.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.R;
import driver.cab.com.models.ReasonObject;

import java.util.ArrayList;
import java.util.List;

public abstract class LateArrivalReasonListAdapter extends RecyclerView.Adapter<LateArrivalReasonListAdapter.ViewHolder> {

    /**
     * The list is kept by reference, so the selection flags set on a tap change the caller's
     * objects.
     */
    private List<ReasonObject> data;
    private Context context;

    public LateArrivalReasonListAdapter(Context context, List<ReasonObject> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_items_reason_sub_reason, parent, false);
        return new ViewHolder(view);
    }

    public ReasonObject getItem(int pos) {
        return data.get(pos);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.reasonBtn.setText(data.get(position).getText());

        // Hidden first because row views are recycled; the sub-text is shown only when it is
        // non-null and non-empty.
        holder.subReasonTxt.setVisibility(View.GONE);
        if (data.get(position).getSubText() != null && !data.get(position).getSubText().isEmpty()) {
            holder.subReasonTxt.setVisibility(View.VISIBLE);
            holder.subReasonTxt.setText(data.get(position).getSubText());
        }



        // Background and radio state are set in both branches, so a recycled row never keeps
        // another item's highlight.
        if (data.get(position).isSelected()) {
            holder.layout.setBackground(context.getResources().getDrawable(R.drawable.rect_round_red_trans, null));
            holder.radioBtn.setChecked(true);
        } else {
            holder.layout.setBackground(null);
            holder.radioBtn.setChecked(false);
        }

        // Clearing every flag before setting one keeps at most one item selected.
        // notifyDataSetChanged then rebinds all rows so the old highlight disappears, and the
        // callback runs after that redraw is requested.
        holder.layout.setOnClickListener(view -> {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelected(false);
            }
            data.get(position).setSelected(true);
            notifyDataSetChanged();

            onClickListener(view, data.get(position).getText());
        });
    }

    public void setData(List<ReasonObject> data) {
        List<String> tempList = new ArrayList<>();
        this.data = data;
        notifyDataSetChanged();
    }

    public abstract void onClickListener(View v, String text);

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;

        @BindView(R.id.layout)
        LinearLayout layout;

        @BindView(R.id.reasonBtn)
        TextView reasonBtn;

        @BindView(R.id.subReasonTxt)
        TextView subReasonTxt;

        @BindView(R.id.radioBtn)
        RadioButton radioBtn;

        public ViewHolder(View view) {
            super(view);
            // Fills the four @BindView fields from itemView, which is the same view passed to
            // super.
            ButterKnife.bind(this, itemView);
            mView = view;
        }
    }
}
