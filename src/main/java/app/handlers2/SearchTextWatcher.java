/*
 * Watches an editable field, with kind choosing the work done. Only kind 0 acts: in
 * afterTextChanged it casts target to MainActivity and passes the current text to filterFragments.
 * beforeTextChanged and onTextChanged do nothing for any kind. Target is typed only as
 * KeyEvent.Callback, so kind 0 paired with a target that is not a MainActivity throws
 * ClassCastException on the first edit.
 */
package app.handlers2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import com.zalvalix.app.activities.MainActivity;

/**
 * Value 0 forwards each non-null afterTextChanged to MainActivity.filterFragments.
 */
public final class SearchTextWatcher implements TextWatcher {

    public final int kind;

    public final KeyEvent.Callback target;

    public SearchTextWatcher(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                // A null Editable is skipped, so filterFragments never receives null.
                if (editable != null) {
                    MainActivity mainActivity = (MainActivity) this.target;
                    mainActivity.filterFragments(editable.toString());
                    return;
                }
                return;
            default:
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.kind) {
            case 0:
            default:
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.kind) {
            case 0:
                break;
        }
    }
}
