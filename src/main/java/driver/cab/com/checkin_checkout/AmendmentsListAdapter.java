/*
 * Shows amendment records, one row per CheckInOutObject: a shortened ticket id, creation date,
 * check-in and check-out times, reason and a coloured status badge. The list comes from the
 * constructor and can be replaced through setFilter, which redraws every row. getItemCount also
 * shows or hides an optional empty-state view supplied through setEmpty. The class is abstract, so
 * a subclass must implement onClickListener before it can be created.
 */
package driver.cab.com.checkin_checkout;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.CheckInOutObject;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public  abstract class AmendmentsListAdapter extends RecyclerView.Adapter<AmendmentsListAdapter.ViewHolder> {

    /**
     * Used during binding to read the ticket label string and the badge drawables.
     */
    private Context context;
    private List<CheckInOutObject> data ;
    /**
     * Optional empty-state view; while it is null, getItemCount only returns the size.
     */
    private View empty;
    private AmendmentsListFragment mFragment;

    public AmendmentsListAdapter(Context context, AmendmentsListFragment fragment, List<CheckInOutObject> data) {
        this.context = context;
        this.data = data;
        this.mFragment = fragment;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_amendments, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        CheckInOutObject item = data.get(position);

        // The row label is the ticket_no string, a space and the id; an id longer than 10
        // characters keeps only its last 8 after "...", e.g. a 24-character id shows characters 16
        // to 23. A null id throws at length().
        String fullIncidentNo = context.getString(R.string.ticket_no)+" "+item.get_id();

        int length = item.get_id().length();
        if(length > 10)
            fullIncidentNo = context.getString(R.string.ticket_no)+" "+"..."+item.get_id().substring(length - 8  , length);


        holder.amedmentIdTv.setText(fullIncidentNo);

        // Each date is formatted in its own try block so one bad value blanks only its own field:
        // the creation date falls back to an empty string, and check-in and check-out fall back to
        // "---".
        try {
            holder.dateTv.setText(DateUtils.changeToDayFormat(item.getCreatedAt()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.dateTv.setText("");
        }

        try {
            holder.checkInTv.setText(DateUtils.standardFormatWithColon(item.getCheckin()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.checkInTv.setText("---");

        }

        try {
            holder.checkOutTv.setText(DateUtils.standardFormatWithColon(item.getCheckout()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.checkOutTv.setText("---");

        }

        holder.reasonTv.setText(item.getReason());
        // The status comparisons below throw if the status is null.
        holder.beakStatusTv.setText(Utils.capitalizedWord(item.getStatus()));

        // The badge colour is chosen from the status, ignoring case: approved is green, rejected
        // red, close black and inreview orange, and any other value is blue. Every branch sets a
        // background, so a recycled row never keeps its old colour.
        if(item.getStatus().equalsIgnoreCase("approved"))
            holder.beakStatusTv.setBackground(context.getResources().getDrawable(R.drawable.rect_round_green));
        else if(item.getStatus().equalsIgnoreCase("rejected"))
            holder.beakStatusTv.setBackground(context.getResources().getDrawable(R.drawable.rect_round_red));
        else if(item.getStatus().equalsIgnoreCase("close"))
            holder.beakStatusTv.setBackground(context.getResources().getDrawable(R.drawable.rect_round_black));
        else if(item.getStatus().equalsIgnoreCase("inreview"))
            holder.beakStatusTv.setBackground(context.getResources().getDrawable(R.drawable.rect_round_orange));
        else
            holder.beakStatusTv.setBackground(context.getResources().getDrawable(R.drawable.rect_round_blue));



    }




    /**
     * Each concrete subclass must supply this; it takes one row's record.
     */
    public abstract void onClickListener(CheckInOutObject item);

    @Override
    public int getItemCount() {
        // The empty view is updated whenever RecyclerView asks for the count, so after each notify
        // it matches the list without separate calls.
        if(empty != null)
            empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);

        return data.size();
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws all rows, so later changes to that list
     * appear on the next count or bind.
     */
    public void setFilter(List<CheckInOutObject> timesheetObjectList) {
        data = new ArrayList<>();
        data = timesheetObjectList;
        notifyDataSetChanged();
    }

    /**
     * Row holder whose text sizes are set once, in sp, from the shared Utils body and caption
     * sizes; only dateTv uses the caption size.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView amedmentIdTv;
        public TextView dateTv;
        public TextView checkInTv;
        public TextView checkOutTv;
        public TextView reasonTv;
        public TextView beakStatusTv;
        /**
         * tv1 to tv3 are only resized here; onBindViewHolder gives them no text.
         */
        public TextView tv1,tv2,tv3;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            amedmentIdTv = view.findViewById(R.id.amedmentIdTv);
            dateTv = view.findViewById(R.id.dateTv);
            checkInTv = view.findViewById(R.id.checkInTv);
            checkOutTv = view.findViewById(R.id.checkOutTv);
            reasonTv = view.findViewById(R.id.reasonTv);
            beakStatusTv = view.findViewById(R.id.beakStatusTv);
            tv1 = view.findViewById(R.id.tv1);
            tv2 = view.findViewById(R.id.tv2);
            tv3 = view.findViewById(R.id.tv3);

            amedmentIdTv.setTextSize(TypedValue.COMPLEX_UNIT_SP , Utils.getBodyFontSize());
            dateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP , Utils.getCaptionFontSize());
            checkInTv.setTextSize(TypedValue.COMPLEX_UNIT_SP , Utils.getBodyFontSize());
            checkOutTv.setTextSize(TypedValue.COMPLEX_UNIT_SP , Utils.getBodyFontSize());
            reasonTv.setTextSize(TypedValue.COMPLEX_UNIT_SP , Utils.getBodyFontSize());
            beakStatusTv.setTextSize(TypedValue.COMPLEX_UNIT_SP , Utils.getBodyFontSize());
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP , Utils.getBodyFontSize());
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP , Utils.getBodyFontSize());
            tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP , Utils.getBodyFontSize());





        }
    }


}
