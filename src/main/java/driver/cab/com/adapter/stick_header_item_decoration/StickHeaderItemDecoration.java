/*
 * RecyclerView decoration that draws a sticky header over the list. Each frame it asks
 * StickyHeaderInterface for the header of the top visible item, inflates and binds that header,
 * and sizes it by hand because it is never attached. If the next header reaches it, the drawing is
 * shifted up so the two meet edge to edge.
 */
package driver.cab.com.adapter.stick_header_item_decoration;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the first visible group drawn at the top of the list; the next header
 * pushes it up.
 */
public class StickHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderInterface listener;

    public StickHeaderItemDecoration(@NonNull StickyHeaderInterface listener) {
        this.listener = listener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Child 0 is the top-most laid-out row. An empty list has none, so nothing is drawn.
        View topChild = parent.getChildAt(0);
        if (topChild == null) return;
        int topChildPosition = parent.getChildAdapterPosition(topChild);
        // A row being removed has no adapter position, so that frame draws no header.
        if (topChildPosition == RecyclerView.NO_POSITION) return;
        int headerPosition = listener.getHeaderPositionForItem(topChildPosition);
        // A negative position means the top item belongs to no group.
        if (headerPosition < 0) return;

        // The header is inflated and bound on every frame, so bindHeaderData must fully set its
        // contents each time.
        View header = LayoutInflater.from(parent.getContext())
                .inflate(listener.getHeaderLayout(headerPosition), parent, false);
        listener.bindHeaderData(header, headerPosition);
        // A detached view has zero size until it is measured and laid out here, so without this
        // the header would not draw.
        fixLayoutSize(parent, header);

        // The row under the header's bottom edge decides whether a following header is pushing
        // this one.
        View contactChild = getChildInContact(parent, header.getBottom());
        c.save();
        if (contactChild != null && listener.isHeader(parent.getChildAdapterPosition(contactChild))) {
            // Shifts the sticky header up by the overlap. With a header height of 60 and the next
            // header's top at 40, the translation is -20, so the bottom edge sits on the next
            // header.
            c.translate(0, contactChild.getTop() - header.getHeight());
        }
        header.draw(c);
        c.restore();
    }

    private View getChildInContact(RecyclerView parent, int contactPoint) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Top is inclusive and bottom exclusive, so a point on a shared edge belongs to the
            // lower row.
            if (child.getBottom() > contactPoint && child.getTop() <= contactPoint) {
                return child;
            }
        }
        return null;
    }

    private void fixLayoutSize(ViewGroup parent, View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        // Width is fixed to the list's width and height is left unspecified, so the header takes
        // its own wrap or fixed height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        // The list's padding is subtracted from both specs, and the header's layout params, from
        // inflating with the list as parent, pick the final size.
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);
        view.measure(childWidth, childHeight);
        // Laid out at 0,0, so the header draws from the canvas's top-left unless it is translated.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * What the adapter tells about its group headers.
     */
    public interface StickyHeaderInterface {

        /** The position of the header of the item's group, or -1. */
        int getHeaderPositionForItem(int itemPosition);

        int getHeaderLayout(int headerPosition);

        void bindHeaderData(View header, int headerPosition);

        boolean isHeader(int itemPosition);
    }
}
