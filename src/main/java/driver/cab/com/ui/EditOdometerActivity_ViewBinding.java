/*
 * Connects EditOdometerActivity's annotated fields to the views of its layout, wires the save
 * button to onViewClicked, and clears all of them again in unbind. The one-argument constructor
 * searches the activity's decor view, while the two-argument one searches any given root view.
 */
package driver.cab.com.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cab.com.R;
import driver.cab.com.widgets.FontButton;
import driver.cab.com.widgets.FontEditText;

public class EditOdometerActivity_ViewBinding implements Unbinder {
    private EditOdometerActivity target;

    /**
     * Holds the save button so that unbind can detach its click listener.
     */
    private View view7f0a07dd;

    public EditOdometerActivity_ViewBinding(EditOdometerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditOdometerActivity_ViewBinding(final EditOdometerActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type, naming the field
        // in the message.
        target.begin = Utils.findRequiredViewAsType(source, R.id.begin, "field 'begin'", FontEditText.class);
        target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", FontEditText.class);
        target.stop = Utils.findRequiredViewAsType(source, R.id.stop, "field 'stop'", FontEditText.class);
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
        target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", FontButton.class);
        view7f0a07dd = view;
        // The debouncing listener ignores rapid repeated clicks, so one double tap does not run
        // save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.main = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        EditOdometerActivity target = this.target;
        // A second unbind call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.begin = null;
        target.start = null;
        target.stop = null;
        target.saveBtn = null;
        target.main = null;

        view7f0a07dd.setOnClickListener(null);
        view7f0a07dd = null;
    }
}
