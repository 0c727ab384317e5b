package app.catalog;

import android.webkit.WebView;

import be.Unit;

import pe.Function1;

/**
 * Tears down a WebView when invoked with a completion cause.
 */
public final class WebViewStopper implements Function1 {
    public final WebView webView;

    public WebViewStopper(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final Object invoke(Object cause) {
        // The cause is cast, but the WebView is stopped and destroyed the same way for any cause,
        // including null.
        Throwable throwable = (Throwable)cause;

        this.webView.stopLoading();
        this.webView.destroy();

        return Unit.INSTANCE;
    }
}
