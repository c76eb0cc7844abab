/*
 * Connects RequestTripInvoiceActivity's bound fields and its onViewClicked handler to the views of
 * a layout. The constructor looks up each required view by id, casts it to its field type, and
 * puts debouncing click listeners on the request and dismiss buttons. unbind reverses all of it
 * and may run only once.
 */
package driver.cab.com.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;

public class RequestTripInvoiceActivity_ViewBinding implements Unbinder {
    private RequestTripInvoiceActivity target;

    private View viewDismiss;
    private View viewRequest;

    public RequestTripInvoiceActivity_ViewBinding(RequestTripInvoiceActivity target) {
        // The window's decor view is used as the root, so the whole content tree is searched.
        this(target, target.getWindow().getDecorView());
    }

    public RequestTripInvoiceActivity_ViewBinding(final RequestTripInvoiceActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail when the id is absent or of the wrong type, naming the field in
        // the error.
        target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", LinearLayout.class);
        target.emailET = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailET'", EditText.class);
        target.phoneET = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.request, "field 'requestBtn' and method 'onViewClicked'");
        target.requestBtn = Utils.castView(view, R.id.request, "field 'requestBtn'", FontButton.class);
        viewRequest = view;
        // A debouncing listener ignores a click that follows another too closely, so a double tap
        // does not send two invoice requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.dismiss, "field 'dismissBtn' and method 'onViewClicked'");
        target.dismissBtn = Utils.castView(view, R.id.dismiss, "field 'dismissBtn'", FontButton.class);
        viewDismiss = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        RequestTripInvoiceActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainView = null;
        target.emailET = null;
        target.phoneET = null;
        target.requestBtn = null;
        target.dismissBtn = null;

        // Removing the listeners stops the views from keeping the activity reachable after
        // unbinding.
        viewRequest.setOnClickListener(null);
        viewRequest = null;
        viewDismiss.setOnClickListener(null);
        viewDismiss = null;
    }
}
