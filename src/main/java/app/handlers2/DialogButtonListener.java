/*
 * Handles a dialog button click, with kind deciding whether the dialog closes. Kinds 0 and 7
 * return without doing anything, so the dialog is left as the platform handles it. Every other
 * kind, including values above 7, dismisses it. The which argument is never read, so the same
 * listener behaves alike for any button it is attached to.
 */
package app.handlers2;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                return;
            }
            case 1: {
                dialogInterface.dismiss();
                return;
            }
            case 2: {
                dialogInterface.dismiss();
                return;
            }
            case 3: {
                dialogInterface.dismiss();
                return;
            }
            case 4: {
                dialogInterface.dismiss();
                return;
            }
            case 5: {
                dialogInterface.dismiss();
                return;
            }
            case 6:
                dialogInterface.dismiss();
                return;
            case 7: {
                return;
            }
            default: {
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
