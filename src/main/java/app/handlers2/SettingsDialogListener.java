/*
 * Answers the splash dialog's buttons. Kind 0 opens the system app-details settings screen for a
 * fixed package, and any other kind dismisses the dialog and calls proceed at once. Only when kind
 * 0 cannot start settings does it show a toast and call proceed itself. After a successful start
 * it calls nothing further, and the splash activity is left to continue through its openedSettings
 * flag.
 */
package app.handlers2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.zalvalix.app.activities.SplashActivity;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SplashActivity activity;

    public SettingsDialogListener(SplashActivity splashActivity, int kind) {
        this.kind = kind;
        this.activity = splashActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:com.ghdnew.pro"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The flag is set before startActivity, so it stays true even when starting
                    // settings throws.
                    this.activity.openedSettings = true;
                    this.activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this.activity, "Failed!", Toast.LENGTH_SHORT).show();
                    this.activity.proceed();
                }
                // The dialog is dismissed whether or not settings opened.
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                this.activity.proceed();
        }
    }

}
