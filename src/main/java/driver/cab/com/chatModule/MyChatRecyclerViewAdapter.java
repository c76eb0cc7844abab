/*
 * Shows a list of chat messages in a RecyclerView, putting each message on the right or the left
 * according to its type. getItemViewType sends entries whose type equals "driver" (in any case) to
 * the right and everything else to the left. onCreateViewHolder inflates the matching layout for
 * that view type, and onBindViewHolder works out the type again to cast the holder and fill it. A
 * message with non-empty media shows an image that Picasso loads from the server and hides the
 * text block; any other message shows its text and hides the media block. The list given to the
 * constructor is kept by reference and read directly on every bind and count.
 */
package driver.cab.com.chatModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import driver.cab.com.R;
import driver.cab.com.communication.models.ChatModel;
import driver.cab.com.utils.APIUtils;

import java.util.List;

public class MyChatRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list: every adapter position indexes straight into it, so changes to it must be
     * followed by the usual RecyclerView notify calls.
     */
    private final List<ChatModel> mValues;
    private final OnChatListFragmentInteractionListener mListener;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; the two values must stay distinct.
     */
    private final int TYPE_RIGHT = 0, TYPE_LEFT = 1;

    public MyChatRecyclerViewAdapter(List<ChatModel> items, OnChatListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Any view type other than TYPE_RIGHT gets the left layout, so the two branches cover both
        // values getItemViewType can return.
        if (viewType == TYPE_RIGHT) {
            View contactView = inflater.inflate(R.layout.fragment_chat_right, parent, false);
            return new ViewHolderRight(contactView);
        } else {
            View contactView = inflater.inflate(R.layout.fragment_chat_left, parent, false);
            return new ViewHolderLeft(contactView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The comparison ignores case, so "Driver" also goes right; a message whose type is null
        // throws here.
        if (mValues.get(position).getType().equalsIgnoreCase("driver")) {
            return TYPE_RIGHT;
        } else {
            return TYPE_LEFT;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The type is worked out again here rather than read from the holder's class, so the cast
        // below relies on the entry at this position still having the type it had when the holder
        // was made.
        if (getItemViewType(position) == TYPE_RIGHT) {

            ViewHolderRight viewHolderRight = (ViewHolderRight) holder;
            viewHolderRight.mItem = mValues.get(position);
            // The sender must be non-null, or this line throws before anything else is bound.
            viewHolderRight.mName.setText(mValues.get(position).getSender().getDisplayName());

            // Media counts only when the value is non-null and non-empty; an empty string takes
            // the text branch.
            if (mValues.get(position).getMedia() != null && mValues.get(position).getMedia().length() > 0) {

                // Both visibilities are set on every bind because holders are recycled: a holder
                // that last showed an image must hide its media block again when it is reused for
                // text.
                viewHolderRight.txtlayout.setVisibility(View.GONE);
                viewHolderRight.mediaLayout.setVisibility(View.VISIBLE);

                // The media value is treated as a path after the server address, e.g. a media
                // value of "uploads/a.jpg" gives SERVER_IP + "/uploads/a.jpg".
                String url = APIUtils.SERVER_IP + "/" + mValues.get(position).getMedia();

                // The placeholder stays in mMedia until Picasso has loaded the image and swapped
                // it in.
                Picasso.get().load(url).placeholder(R.drawable.loading_placeholder).into(viewHolderRight.mMedia);

            } else {
                viewHolderRight.txtlayout.setVisibility(View.VISIBLE);
                viewHolderRight.mediaLayout.setVisibility(View.GONE);
                viewHolderRight.mMessage.setText(mValues.get(position).getMessage());
            }


        } else {

            // The left branch repeats the right branch step for step on its own copy of the code,
            // so a change to one does not reach the other.
            ViewHolderLeft viewHolderLeft = (ViewHolderLeft) holder;
            viewHolderLeft.mItem = mValues.get(position);
            viewHolderLeft.mName.setText(mValues.get(position).getSender().getDisplayName());

            if (mValues.get(position).getMedia() != null && mValues.get(position).getMedia().length() > 0) {

                viewHolderLeft.txtlayout.setVisibility(View.GONE);
                viewHolderLeft.mediaLayout.setVisibility(View.VISIBLE);

                String url = APIUtils.SERVER_IP + "/" + mValues.get(position).getMedia();

                Picasso.get().load(url).placeholder(R.drawable.loading_placeholder).into(viewHolderLeft.mMedia);

            } else {
                viewHolderLeft.txtlayout.setVisibility(View.VISIBLE);
                viewHolderLeft.mediaLayout.setVisibility(View.GONE);
                viewHolderLeft.mMessage.setText(mValues.get(position).getMessage());
            }


        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holder for right-side messages; the views are looked up once here so that each bind only
     * sets values.
     */
    public class ViewHolderRight extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mName, mMessage;
        public LinearLayout txtlayout, mediaLayout;
        public ImageView mMedia;
        /**
         * Set on each bind to the message the holder is showing.
         */
        public ChatModel mItem;

        public ViewHolderRight(View view) {
            super(view);
            mView = view;
            mName = (TextView) view.findViewById(R.id.name);
            mMessage = (TextView) view.findViewById(R.id.message);
            mMedia = (ImageView) view.findViewById(R.id.media);
            txtlayout = (LinearLayout) view.findViewById(R.id.txt_layout);
            mediaLayout = (LinearLayout) view.findViewById(R.id.media_layout);
        }

        @Override
        public String toString() {
            // Adds the message text currently displayed to the default holder description.
            return super.toString() + " '" + mMessage.getText() + "'";
        }
    }

    /**
     * Uses the same view ids as ViewHolderRight, so both layouts must define name, message, media,
     * txt_layout and media_layout.
     */
    public class ViewHolderLeft extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mName, mMessage;
        public LinearLayout txtlayout, mediaLayout;
        public ImageView mMedia;
        public ChatModel mItem;

        public ViewHolderLeft(View view) {
            super(view);
            mView = view;
            mName = (TextView) view.findViewById(R.id.name);
            mMessage = (TextView) view.findViewById(R.id.message);
            mMedia = (ImageView) view.findViewById(R.id.media);
            txtlayout = (LinearLayout) view.findViewById(R.id.txt_layout);
            mediaLayout = (LinearLayout) view.findViewById(R.id.media_layout);
        }


    }
}
