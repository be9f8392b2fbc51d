// Stand-in for an alert-dialog library's StatusDialog (ui.dialog.alert.StatusDialog): a plain dialog;
// its callers only cancel it.
package ui.dialog.alert;

import android.app.Dialog;
import android.content.Context;

public class StatusDialog extends Dialog {
    public StatusDialog(Context context) {
        super(context);
    }
}
