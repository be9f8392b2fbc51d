// Stand-in for an alert-dialog library's CancelableDialog (alert.dialog.ui.CancelableDialog): a plain
// cancelable dialog; its callers only cancel it.
package alert.dialog.ui;

import android.app.Dialog;
import android.content.Context;

public class CancelableDialog extends Dialog {
    public CancelableDialog(Context context) {
        super(context);
        setCancelable(true);
    }
}
