package unnamed;

import android.os.AsyncTask;
import android.webkit.WebView;

/**
 * The texts the app keeps by key, and the task that loads a page of HTML into a WebView.
 */
public class WebViewLoader {

	/** The web wall shown on the home and exit screens. */
	static final String HTML_START_APP_WALL = "<html><body style=\"text-align:center\">"
			+ "<h3>Ghost Camera</h3><p>Put ghosts and text on your photos, save them and share them.</p>"
			+ "</body></html>";

	public static String getString(String key) {
		return "htmlstartappwall".equals(key) ? HTML_START_APP_WALL : null;
	}

	public static class LoadTask extends AsyncTask<String, Void, String> {
		private final WebView webView;

		public LoadTask(WebView webView) {
			this.webView = webView;
		}

		@Override
		protected String doInBackground(String... html) {
			return html[0];
		}

		@Override
		protected void onPostExecute(String html) {
			webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		}
	}
}
