/*
 * Handles keys in a dialog, with kind choosing what the back key does. Kind 0 dismisses the dialog
 * and finishes the splash activity. Any other kind calls finishAffinity, which also finishes the
 * activities below this one in its task. Returning true consumes back, and false leaves every
 * other key to the dialog.
 */
package app.handlers2;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.zalvalix.app.activities.SplashActivity;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final int kind;
    public final Activity activity;

    public BackKeyListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                SplashActivity splashActivity = (SplashActivity) this.activity;
                // With no action check, the key-down event already closes the dialog and finishes
                // the activity.
                if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                dialogInterface.dismiss();
                splashActivity.finish();
                return true;
            default:
                // This branch tests the keyCode argument instead of the event, with the same
                // effect.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                this.activity.finishAffinity();
                return true;
        }
    }
}
