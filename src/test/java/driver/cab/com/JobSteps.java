/*
 * Finds the dialog currently open and reads or taps inside it. A dismissed latest dialog counts as
 * none, so these helpers return "" or fail instead of acting on a closed dialog.
 */
package driver.cab.com;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** The dialogs the driver's trip screens show (their R.id.message, the buttons in them). */
public final class JobSteps {

    private JobSteps() {
    }

    /** The open dialog (the latest one shown and not dismissed), else null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is considered; if it was dismissed, null is returned even if an
        // older one is still open.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The message of the open dialog, or "". */
    public static String dialogText() {
        Dialog dialog = dialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Taps the open dialog's view with that id. */
    public static void tapInDialog(int id) {
        View view = dialog() == null ? null : dialog().findViewById(id);
        // A missing dialog and a missing view both end the test with the same error.
        if (view == null) throw new AssertionError("no open dialog with that view");
        MaintenanceSteps.tap(view);
    }
}
