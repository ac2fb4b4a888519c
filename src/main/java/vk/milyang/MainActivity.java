/*
 * Shows a web page in a full-screen WebView. onCreate builds the view and loads the "web_url"
 * extra of the starting intent, onNewIntent loads the extra of each later intent, and Back walks
 * the WebView's history before it leaves the screen.
 */
package vk.milyang;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page named by the "web_url" extra in a full-screen WebView.
 */
public class MainActivity extends Activity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load http and https links itself; any other
				// scheme goes to ACTION_VIEW, and returning true keeps the WebView from trying it.
				if (url.startsWith("http://") || url.startsWith("https://")) return false;
				// tel:, sms:, mailto:, market:, vnd.youtube: and the like go to the phone's apps.
				try {
					// With no app for the scheme, the exception is swallowed and the current page
					// stays.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
				}
				return true;
			}
		});
		setContentView(webView);
		load(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Makes later getIntent calls see the newest intent.
		setIntent(intent);
		load(intent);
	}

	private void load(Intent intent) {
		String url = intent.getStringExtra("web_url");
		// A missing or empty extra leaves whatever page is already shown.
		if (url == null || url.length() == 0) return;
		if (!url.contains("://")) url = "http://" + url;
		webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
