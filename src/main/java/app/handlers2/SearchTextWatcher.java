package app.handlers2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;

import androidx.appcompat.widget.SearchView;

import com.zalvalix.app.activities.MainActivity;

import net.jalvovia.QueryTextListener;

/**
 * Value 0 forwards each non-null afterTextChanged to MainActivity.filterFragments. Any other value
 * repeats SearchView's query-text handling inside onTextChanged for the SearchView target.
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
                    ve.o_2[] pv = MainActivity.delegatedProperties;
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
            default:
                SearchView searchView = (SearchView) this.target;
                // x0 is refreshed from the text field before any visibility decision uses it.
                boolean isEmpty = TextUtils.isEmpty(searchView.x0 = searchView.M.getText());
                searchView.v(!isEmpty);
                int i4 = 8;
                int i5 = 0;
                // R is hidden and T shown (visibility 0) only when v0 is set, o0 is not, and the
                // text is empty; otherwise T is gone (8).
                if (searchView.v0 && !searchView.o0 && isEmpty) {
                    searchView.R.setVisibility(8);
                    i5 = 1;
                }
                if (i5 != 0) {
                    i4 = 0;
                }
                searchView.T.setVisibility(i4);
                searchView.r();
                searchView.u();
                // The listener fires only when the text differs from the last recorded w0, so
                // identical text does not filter again.
                if (searchView.k0 != null && !TextUtils.equals(charSequence, searchView.w0)) {
                    QueryTextListener queryTextListener = (QueryTextListener) searchView.k0;
                    String charSequence2 = charSequence.toString();
                    if (charSequence2 == null) {
                        queryTextListener.getClass();
                    }
                    else {
                        // k0 must be a QueryTextListener whose target is a MainActivity, or the
                        // casts throw.
                        MainActivity mainActivity = (MainActivity) queryTextListener.target;
                        ve.o_2[] pv = MainActivity.delegatedProperties;
                        mainActivity.filterFragments(charSequence2);
                    }
                }
                // w0 is updated even without a listener, so the next comparison uses this text.
                searchView.w0 = charSequence.toString();
                return;
        }
    }
}
