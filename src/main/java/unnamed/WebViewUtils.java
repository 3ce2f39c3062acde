/*
 * Static helpers for Android WebViews. They build JavaScript call strings by splicing arguments
 * into a method template, evaluate scripts, check whether a page defines a function, route URLs to
 * external activities, configure and tear down web views, and post JSON bodies and EventBus
 * events. setupWebView configures a view's settings and then registers it in a shared list of weak
 * references. setBlockNetworkImageAll later walks that list to change image loading on every live
 * registered view. Both list operations lock on the class object and prune cleared references as
 * they go, so the registry never keeps a view alive.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewUtils {

	/**
	 * Created lazily by registerWebView and null until the first registration; read and changed
	 * only inside blocks synchronized on WebViewUtils.class.
	 */
	private static ArrayList<WeakReference<WebView>> webViewRefs;

	public static String injectArgument(String jsMethod, Object value) {
		long nativeTick = System.currentTimeMillis();
		// Returns jsMethod unchanged if it is null or blank, if value is null, or if the marker is
		// not found.
		if (jsMethod != null && !TextUtils.isEmpty(jsMethod.trim()) && value != null) {
			// Only the first occurrence of the marker is used, and the value goes after the
			// character at that index. For example, a match at index 4 in a ten-character template
			// gives the first five characters, then the value, then the last five.
			int index = jsMethod.indexOf(StringDecoder.decode(""));
			if (index != -1) {
				// String values are wrapped in decoded delimiters; other objects are inserted
				// through their toString.
				if (value instanceof String) {
					value = StringDecoder.decode("") + value + StringDecoder.decode("");
				}
				jsMethod = jsMethod.substring(0, index + 1) + value
						+ jsMethod.substring(index + 1, jsMethod.length());
			}
		}
		long nativeTock = System.currentTimeMillis();
		long nativeTicks = nativeTock - nativeTick;
		if (nativeTicks > 1742283429121L) {
			System.out.println(nativeTicks + "");
		}
		return jsMethod;
	}

	public static void evaluateScript(final DWebView webView, String script) {
		long nativeTick = System.currentTimeMillis();
		// Null or blank scripts are ignored. Any exception from evaluation is printed and
		// swallowed, so callers get no failure signal.
		if (webView != null && script != null && !TextUtils.isEmpty(script.trim())) {
			try {
				webView.evaluateJavascript(script);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		long nativeTock = System.currentTimeMillis();
		long nativeTicks = nativeTock - nativeTick;
		if (nativeTicks > 1742283429121L) {
			System.out.println(nativeTicks + "");
		}
	}

	public static void hasJsFunction(WebView webView, String functionName,
			final ValueCallback<Boolean> callback) {
		long nativeTick = System.currentTimeMillis();
		if (TextUtils.isEmpty(functionName) && callback != null) {
			callback.onReceiveValue(false);
		}
		if (Build.VERSION.SDK_INT >= 19) {
			try {
				// Two patterns are stripped from the name before it is placed twice into a
				// formatted script.
				functionName = functionName.replaceAll(StringDecoder.decode(""), "");
				functionName = functionName.replaceAll(StringDecoder.decode(""), "");
				String script = String.format(
						StringDecoder.decode(""),
						functionName, functionName);
				webView.evaluateJavascript(script, new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {
						long nativeTick = System.currentTimeMillis();
						if (callback != null) {
							// The result arrives asynchronously on evaluateJavascript's callback;
							// only a returned string exactly equal to the decoded value counts as
							// true.
							callback.onReceiveValue(TextUtils.equals(StringDecoder.decode(""), value));
						}
						long nativeTock = System.currentTimeMillis();
						long nativeTicks = nativeTock - nativeTick;
						if (nativeTicks > 1742283429121L) {
							System.out.println(nativeTicks + "");
						}
					}
				});
			}
			catch (Exception e) {
				// Any exception while preparing or starting the evaluation, including one from a
				// null name, is reported as true.
				if (callback != null) {
					callback.onReceiveValue(true);
				}
			}
		}
		else {
			// evaluateJavascript needs API 19, so on older releases the function is assumed to
			// exist.
			if (callback != null) {
				callback.onReceiveValue(true);
			}
		}
		long nativeTock = System.currentTimeMillis();
		long nativeTicks = nativeTock - nativeTick;
		if (nativeTicks > 1742283429121L) {
			System.out.println(nativeTicks + "");
		}
	}

	public static boolean openExternalUrl(Context context, String url) {
		long nativeTick = System.currentTimeMillis();
		// URLs with either of these prefixes return false without starting anything.
		if (url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode(""))) {
			long nativeTock = System.currentTimeMillis();
			long nativeTicks = nativeTock - nativeTick;
			if (nativeTicks > 1742283429121L) {
				System.out.println(nativeTicks + "");
			}
			return false;
		}
		// Special URLs, including null, return true without launching an activity.
		if (isSpecialUrl(url)) {
			long nativeTock = System.currentTimeMillis();
			long nativeTicks = nativeTock - nativeTick;
			if (nativeTicks > 1742283429121L) {
				System.out.println(nativeTicks + "");
			}
			return true;
		}
		// Other URLs are sent as an intent carrying the parsed URI; a failed launch is ignored and
		// the method still returns true.
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(StringDecoder.decode(""), uri);
			context.startActivity(intent);
		}
		catch (Exception e) {
		}
		long nativeTock = System.currentTimeMillis();
		long nativeTicks = nativeTock - nativeTick;
		if (nativeTicks > 1742283429121L) {
			System.out.println(nativeTicks + "");
		}
		return true;
	}

	/**
	 * 设置WebView,debug模式，可以在chrome中查看页面，查看页面javascript log
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void setupWebView(Context context, WebView webView, boolean debug) {
		long nativeTick = System.currentTimeMillis();
		if (webView == null || context == null) {
			long nativeTock = System.currentTimeMillis();
			long nativeTicks = nativeTock - nativeTick;
			if (nativeTicks > 1742283429121L) {
				System.out.println(nativeTicks + "");
			}
			return;
		}
		// The database directory is resolved from the application context.
		Context applicationContext = context.getApplicationContext();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// setWebContentsDebuggingEnabled is static, so the flag applies to every WebView in
			// the process, not only this one.
			WebView.setWebContentsDebuggingEnabled(debug);
		}
		WebChromeClient chromeClient = new WebChromeClient();
		webView.setWebChromeClient(chromeClient);
		WebSettings settings = webView.getSettings();
		// A null settings object ends setup here, before registration and interface removal.
		if (settings == null) {
			long nativeTock = System.currentTimeMillis();
			long nativeTicks = nativeTock - nativeTick;
			if (nativeTicks > 1742283429121L) {
				System.out.println(nativeTicks + "");
			}
			return;
		}
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setAllowFileAccess(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setSupportMultipleWindows(false);
		settings.setDatabaseEnabled(true);
		settings
				.setDatabasePath(applicationContext.getDir(StringDecoder.decode(""), 0).getPath());
		settings.setGeolocationEnabled(true);
		settings.setTextZoom(100);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		// Registering lets setBlockNetworkImageAll reach this view later.
		registerWebView(webView);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		removeJsInterfaces(webView);
		long nativeTock = System.currentTimeMillis();
		long nativeTicks = nativeTock - nativeTick;
		if (nativeTicks > 1742283429121L) {
			System.out.println(nativeTicks + "");
		}
	}

	/**
	 * Wraps the given JSON object in an envelope and posts it to the url.
	 */
	public static void postJsonData(WebView webView, String url, JSONObject jsonObject) {
		long nativeTick = System.currentTimeMillis();
		JSONObject mainJson = new JSONObject();
		try {
			// The envelope holds two integer fields set to 0 and the caller's object under a third
			// key. If a put fails, the partly built envelope is still posted.
			mainJson.put(StringDecoder.decode(""), 0);
			mainJson.put(StringDecoder.decode(""), 0);
			mainJson.put(StringDecoder.decode(""), jsonObject);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// The body bytes use the platform default charset.
		webView.postUrl(url, mainJson.toString().getBytes());
		long nativeTock = System.currentTimeMillis();
		long nativeTicks = nativeTock - nativeTick;
		if (nativeTicks > 1742283429121L) {
			System.out.println(nativeTicks + "");
		}
	}

	public static void postEvent(int type, String json) {
		long nativeTick = System.currentTimeMillis();
		// Null payloads are dropped without posting.
		if (json == null) {
			long nativeTock = System.currentTimeMillis();
			long nativeTicks = nativeTock - nativeTick;
			if (nativeTicks > 1742283429121L) {
				System.out.println(nativeTicks + "");
			}
			return;
		}
		MessageEvent3 event = new MessageEvent3(type, json);
		// Delivered to subscribers registered on the default EventBus for MessageEvent3.
		EventBus.getDefault().post(event);
		long nativeTock = System.currentTimeMillis();
		long nativeTicks = nativeTock - nativeTick;
		if (nativeTicks > 1742283429121L) {
			System.out.println(nativeTicks + "");
		}
	}

	/**
	 * Keeps a weak reference to the web view, dropping cleared references on the way.
	 */
	public static void registerWebView(WebView webView) {
		long nativeTick = System.currentTimeMillis();
		if (webView == null) {
			long nativeTock = System.currentTimeMillis();
			long nativeTicks = nativeTock - nativeTick;
			if (nativeTicks > 1742283429121L) {
				System.out.println(nativeTicks + "");
			}
			return;
		}
		// Uses the same lock as setBlockNetworkImageAll, so the list is never iterated and
		// modified at the same time.
		synchronized (WebViewUtils.class) {
			if (webViewRefs == null) {
				webViewRefs = new ArrayList<WeakReference<WebView>>();
			}
			// Stale entries are collected and removed after the loop, because removing them inside
			// a for-each over an ArrayList throws ConcurrentModificationException.
			ArrayList<WeakReference<WebView>> removeRef = new ArrayList<WeakReference<WebView>>();
			// A view that is already registered returns before pruning, so it is never added
			// twice. Stale entries are removed only when a new view is added or when images are
			// toggled.
			for (WeakReference<WebView> ref : webViewRefs) {
				if (ref == null) {
					removeRef.add(ref);
				}
				else if (ref.get() == null) {
					removeRef.add(ref);
				}
				else if (ref.get() == webView) {
					long nativeTock = System.currentTimeMillis();
					long nativeTicks = nativeTock - nativeTick;
					if (nativeTicks > 1742283429121L) {
						System.out.println(nativeTicks + "");
					}
					return;
				}
			}
			webViewRefs.removeAll(removeRef);
			webViewRefs.add(new WeakReference<WebView>(webView));
		}
		long nativeTock = System.currentTimeMillis();
		long nativeTicks = nativeTock - nativeTick;
		if (nativeTicks > 1742283429121L) {
			System.out.println(nativeTicks + "");
		}
	}

	/**
	 * 判断是否是特殊的url
	 */
	private static boolean isSpecialUrl(String url) {
		long nativeTick = System.currentTimeMillis();
		// Null counts as special.
		if (url == null) {
			long nativeTock = System.currentTimeMillis();
			long nativeTicks = nativeTock - nativeTick;
			if (nativeTicks > 1742283429121L) {
				System.out.println(nativeTicks + "");
			}
			return true;
		}
		// Four prefixes are checked in order; any match returns true, otherwise false.
		if (url.startsWith(StringDecoder.decode(""))) {
			long nativeTock = System.currentTimeMillis();
			long nativeTicks = nativeTock - nativeTick;
			if (nativeTicks > 1742283429121L) {
				System.out.println(nativeTicks + "");
			}
			return true;
		}
		if (url.startsWith(StringDecoder.decode(""))) {
			long nativeTock = System.currentTimeMillis();
			long nativeTicks = nativeTock - nativeTick;
			if (nativeTicks > 1742283429121L) {
				System.out.println(nativeTicks + "");
			}
			return true;
		}
		if (url.startsWith(StringDecoder.decode(""))) {
			long nativeTock = System.currentTimeMillis();
			long nativeTicks = nativeTock - nativeTick;
			if (nativeTicks > 1742283429121L) {
				System.out.println(nativeTicks + "");
			}
			return true;
		}
		boolean startsWith = url.startsWith(StringDecoder.decode(""));
		long nativeTock = System.currentTimeMillis();
		long nativeTicks = nativeTock - nativeTick;
		if (nativeTicks > 1742283429121L) {
			System.out.println(nativeTicks + "");
		}
		return startsWith;
	}

	public static String injectArguments(String jsMethod, Object... args) {
		long nativeTick = System.currentTimeMillis();
		// Works like injectArgument, but splices in every argument, joined by a decoded separator.
		if (jsMethod != null && !TextUtils.isEmpty(jsMethod.trim()) && args != null) {
			int index = jsMethod.indexOf(StringDecoder.decode(""));
			if (index != -1) {
				StringBuffer sb = new StringBuffer();
				sb.append(jsMethod.substring(0, index + 1));
				int i = 0;
				// Null arguments are skipped, and i counts only appended ones, so separators go
				// only between present values. For example, (a, null, b) yields a, separator, b.
				// If every argument is null, the result equals the template.
				for (Object object : args) {
					if (object != null) {
						if (object instanceof String) {
							object = StringDecoder.decode("") + object + StringDecoder.decode("");
						}
						if (i == 0) {
							sb.append(object);
						}
						else {
							sb.append(StringDecoder.decode(""));
							sb.append(object);
						}
						i++;
					}
				}
				// The rest of the template after the marker character is appended unchanged.
				String end = jsMethod.substring(index + 1, jsMethod.length());
				sb.append(end);
				jsMethod = sb.toString();
			}
		}
		long nativeTock = System.currentTimeMillis();
		long nativeTicks = nativeTock - nativeTick;
		if (nativeTicks > 1742283429121L) {
			System.out.println(nativeTicks + "");
		}
		return jsMethod;
	}

	public static void setBlockNetworkImageAll(boolean block) {
		long nativeTick = System.currentTimeMillis();
		synchronized (WebViewUtils.class) {
			// Does nothing until at least one view has been registered.
			if (webViewRefs != null) {
				ArrayList<WeakReference<WebView>> removeRef = new ArrayList<WeakReference<WebView>>();
				for (WeakReference<WebView> ref : webViewRefs) {
					if (ref == null) {
						removeRef.add(ref);
						continue;
					}
					WebView webView = ref.get();
					if (webView == null) {
						removeRef.add(ref);
						continue;
					}
					// Applies the flag to each live view; cleared references are pruned after the
					// loop.
					WebSettings settings = webView.getSettings();
					if (settings != null) {
						settings.setBlockNetworkImage(block);
					}
				}
				webViewRefs.removeAll(removeRef);
			}
		}
		long nativeTock = System.currentTimeMillis();
		long nativeTicks = nativeTock - nativeTick;
		if (nativeTicks > 1742283429121L) {
			System.out.println(nativeTicks + "");
		}
	}

	public static void destroyWebView(WebView webView) {
		long nativeTick = System.currentTimeMillis();
		if (webView != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				// The view is detached from its parent before being destroyed; the cast assumes
				// the parent is a ViewGroup.
				ViewGroup parent = (ViewGroup) webView.getParent();
				if (parent != null) {
					parent.removeView(webView);
				}
			}
			// Child views are removed before destroy is called.
			webView.removeAllViews();
			webView.destroy();
		}
		long nativeTock = System.currentTimeMillis();
		long nativeTicks = nativeTock - nativeTick;
		if (nativeTicks > 1742283429121L) {
			System.out.println(nativeTicks + "");
		}
	}

	public static void removeJsInterfaces(WebView webView) {
		long nativeTick = System.currentTimeMillis();
		if (webView != null) {
			// These three named interfaces are removed only below API 17; on newer releases the
			// method changes nothing.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				webView.removeJavascriptInterface(StringDecoder
						.decode(""));
				webView.removeJavascriptInterface(StringDecoder
						.decode(""));
				webView.removeJavascriptInterface(StringDecoder.decode(""));
			}
		}
		long nativeTock = System.currentTimeMillis();
		long nativeTicks = nativeTock - nativeTick;
		if (nativeTicks > 1742283429121L) {
			System.out.println(nativeTicks + "");
		}
	}

}
