/*
 * Shows a dispute conversation as a chat list, placing each message on the right or left according
 * to its sender type. getItemViewType picks the side from the model's type field, and
 * onCreateViewHolder inflates the matching layout for that type. onBindViewHolder works out the
 * type again to cast the holder, then fills in the sender name and message text. The caller's list
 * is kept by reference, so items added to it appear once the RecyclerView is notified.
 */
package driver.cab.com.disputeModule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.DisputeChatModel;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link DisputeChatModel}.
 *
 */
public class DisputeChatRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<DisputeChatModel> mValues;
    /**
     * Type codes passed from getItemViewType to onCreateViewHolder; any value other than
     * TYPE_RIGHT gets the left layout.
     */
    private final int TYPE_RIGHT = 0, TYPE_LEFT = 1;

    public DisputeChatRecyclerViewAdapter(List<DisputeChatModel> items) {
        mValues = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder rcv;
        if (viewType == TYPE_RIGHT) {
            rcv = new ViewHolderRight(inflater.inflate(R.layout.fragment_chat_right, parent, false));
        } else {
            rcv = new ViewHolderLeft(inflater.inflate(R.layout.fragment_chat_left, parent, false));
        }
        return rcv;
    }

    @Override
    public int getItemViewType(int position) {
        // Messages sent by the driver are shown on the right, all others on the left

        if (mValues.get(position).getType().equalsIgnoreCase("driver")) {
            return TYPE_RIGHT;
        } else {
            return TYPE_LEFT;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is derived again from the same item, so the cast matches the holder class
        // created for it; a type of "Driver" in any case gives ViewHolderRight.
        if (getItemViewType(position) == TYPE_RIGHT) {

            ViewHolderRight vhRight = (ViewHolderRight) holder;
            vhRight.mItem = mValues.get(position);
            // getSender() must return an object for every item, since its display name is read
            // with no check.
            vhRight.mName.setText(mValues.get(position).getSender().getDisplayName());
            vhRight.mMessage.setText(mValues.get(position).getMessage());

        } else {
            ViewHolderLeft vhLeft = (ViewHolderLeft) holder;
            vhLeft.mItem = mValues.get(position);
            vhLeft.mName.setText(mValues.get(position).getSender().getDisplayName());
            vhLeft.mMessage.setText(mValues.get(position).getMessage());
        }


    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holder for driver messages; both holder classes look up the same name and message ids inside
     * their own layout.
     */
    public class ViewHolderRight extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mName, mMessage;
        public DisputeChatModel mItem;

        public ViewHolderRight(View view) {
            super(view);
            mView = view;
            mName = (TextView) view.findViewById(R.id.name);
            mMessage = (TextView) view.findViewById(R.id.message);
        }

        @Override
        public String toString() {
            // Debug text is the default holder string followed by the shown message in quotes.
            return super.toString() + " '" + mMessage.getText() + "'";
        }
    }

    public class ViewHolderLeft extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mName, mMessage;
        public DisputeChatModel mItem;

        public ViewHolderLeft(View view) {
            super(view);
            mView = view;
            mName = (TextView) view.findViewById(R.id.name);
            mMessage = (TextView) view.findViewById(R.id.message);
        }
    }
}
