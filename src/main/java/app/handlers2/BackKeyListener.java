package app.handlers2;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.zalvalix.app.activities.SplashActivity;

/**
 * Handles the back key only; every other key returns false and passes through.
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final int _flag_public;
    public final Activity activity;

    public BackKeyListener(Activity activity, int some_value) {
        this._flag_public = some_value;
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int number, KeyEvent keyEvent) {
        switch (this._flag_public) {
            case 0:
                SplashActivity splashActivity = (SplashActivity) this.activity;
                // 4 is KEYCODE_BACK. With no action check, the key-down event already closes the
                // dialog and finishes the activity.
                if (keyEvent.getKeyCode() != 4) {
                    return false;
                }
                dialogInterface.dismiss();
                splashActivity.finish();
                return true;
            default:
                // Compares the keyCode parameter rather than the event.
                if (number != 4) {
                    return false;
                }
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity.
                this.activity.finishAffinity();
                return true;
        }
    }
}
