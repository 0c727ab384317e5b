package app.catalog;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class BlockPopupChromeClient extends WebChromeClient {
    // Refuses every request to open a new window.
    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMessage) {
        // resultMessage is never sent, so no new WebView is created.
        return false;
    }
}
