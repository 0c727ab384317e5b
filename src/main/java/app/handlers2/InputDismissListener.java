/*
 * When the input dialog closes, gathers its values through MainActivity.collectFormValues and
 * passes the list to the activity's saveEncodedSettings. An OnDismissListener fires however the
 * dialog ends, so values are saved on cancel too.
 */
package app.handlers2;

import android.content.DialogInterface;

import com.zalvalix.app.activities.MainActivity;
import com.zalvalix.app.databinding.InputLyBinding;

import java.util.List;

public final class InputDismissListener implements DialogInterface.OnDismissListener {

    public final InputLyBinding binding;

    public final MainActivity activity;

    public InputDismissListener(MainActivity mainActivity, InputLyBinding inputLyBinding) {
        this.activity = mainActivity;
        this.binding = inputLyBinding;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        List formValues = MainActivity.collectFormValues(this.binding);
        this.activity.saveEncodedSettings(formValues);
    }
}
