package app.handlers2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import com.zalvalix.app.activities.MainActivity;

/**
 * Value 0 forwards each non-null afterTextChanged to MainActivity.filterFragments.
 */
public final class SearchTextWatcher implements TextWatcher {

    public final int _flag_public;

    public final KeyEvent.Callback target;

    public SearchTextWatcher(KeyEvent.Callback callback, int i) {
        this._flag_public = i;
        this.target = callback;
    }

    private final void handleEditable(Editable editable) {
    }

    private final void handleBeforeChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void handleChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void handleChangeAlt(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this._flag_public) {
            case 0:
                if (editable != null) {
                    MainActivity mainActivity = (MainActivity) this.target;
                    String obj = editable.toString();
                    mainActivity.filterFragments(obj);
                    return;
                }
                return;
            default:
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this._flag_public) {
            case 0:
            default:
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this._flag_public) {
            case 0:
                break;
        }
    }
}
