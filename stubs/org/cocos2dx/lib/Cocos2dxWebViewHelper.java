// Stand-in for the cocos2dx engine's web view helper: real android.webkit.WebViews in the engine's
// activity, known by the id createWebView returns.
package org.cocos2dx.lib;

import android.util.SparseArray;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;

public class Cocos2dxWebViewHelper {
	private static final SparseArray<WebView> webViews = new SparseArray<WebView>();
	private static int viewTag = 0;

	public static int createWebView() {
		WebView webView = new WebView(Cocos2dxHelper.getActivity());
		Cocos2dxHelper.getActivity().addContentView(webView,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		webViews.put(viewTag, webView);
		return viewTag++;
	}

	public static void setScalesPageToFit(int index, boolean scalesPageToFit) {
		webViews.get(index).getSettings().setSupportZoom(scalesPageToFit);
	}

	public static void loadUrl(int index, String url, boolean cleanCachedData) {
		webViews.get(index).loadUrl(url);
	}
}
