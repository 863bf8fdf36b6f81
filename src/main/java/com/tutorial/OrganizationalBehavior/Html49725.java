/*
 * Shows a page in a WebView, starting from an asset file named by an intent extra, else restoring
 * saved history or loading the default content string. PageClient routes each navigation: special
 * links and dial, mail, map, store and YouTube schemes go to other apps, and other addresses load
 * in this WebView. It also swaps a progress view onto the refresh menu item between page start and
 * finish. ChromeClient grants storage quota and answers location prompts, keeping the callback and
 * origin in fields that onRequestPermissionsResult resolves under request code 1. The lifecycle
 * methods pause and resume the WebView and cookie syncing, and the back key walks WebView history
 * first.
 */
package com.tutorial.OrganizationalBehavior;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html49725 extends AndromoActivity {
	WebView webView;
	MenuItem refreshItem;
	/**
	 * Position of this class's name in the activity class list, found in onCreate; stays -1 when
	 * no entry matches.
	 */
	int activityIndex = -1;
	private int savedIndex = -1;
	private boolean externalLinks = false;
	private boolean loading = false;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	/**
	 * Set together with geoOrigin while a location permission request is pending, and cleared once
	 * onRequestPermissionsResult answers it.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	/**
	 * Static, so the parent-activity check runs once and its result is shared by every instance of
	 * this activity.
	 */
	private static AndromoActivity.CachedFlag availability = new AndromoActivity.CachedFlag();

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(
				com.tutorial.OrganizationalBehavior.R.array.activity_000_classes);
	}

	@Override
	protected final boolean isAvailable() {
		if (!availability.computed) {
			// The string comparison is always false, so the result depends only on whether
			// NavUtils finds a parent.
			availability.value = !"none".equals("none") || NavUtils.getParentActivityIntent(this) != null;
			availability.computed = true;
		}
		return availability.value;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (activityIndex == -1) {
			final String[] activityClasses = this.getActivityClasses();
			final String currentActivity = this.getClass().getName();
			// Entries in the list are class names relative to the package, so each gets the
			// package name and a dot before being compared with the runtime class name.
			final String classPath = this.getPackageName() + ".";
			activityIndex = -1;
			for (int i = 0, length = activityClasses.length; i < length; i++) {
				if (currentActivity.equals(classPath + activityClasses[i])) {
					activityIndex = i;
					break;
				}
			}
		} // if 
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}
		// Created here because the pause, resume and page-finished handlers call
		// CookieSyncManager.getInstance, which throws unless createInstance has run.
		CookieSyncManager.createInstance(this);
		webView = findViewById(com.tutorial.OrganizationalBehavior.R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
        if (this.geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
		webView.setWebViewClient(new PageClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Web SQL databases go under the app's private databases folder, built from the package
		// name.
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		// Plugin state is set only on API levels above 7 (ECLAIR_MR1).
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		// zoomEnabled drives all four zoom and viewport settings, while the on-screen zoom buttons
		// stay hidden, so zooming is by pinch only.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimeType,
					long contentLength) {
				// A download goes to whichever app views the URL with its MIME type, and opens in
				// a browser when no such app exists.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimeType);
				try {
					Html49725.this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					LinkUtils.openInBrowser(
							Html49725.this.webView.getContext(), url);
				}
			}
		});
		String newUrl = "";
		Intent startIntent = this.getIntent();
		if (startIntent != null) {
			newUrl = startIntent
					.getStringExtra("com.tutorial.OrganizationalBehavior.NAVIGATION_PAGE");
		}
		// With no page extra, a saved bundle restores the previous history, and only a fresh start
		// loads the default content string.
		if ((newUrl == null) || newUrl.equals("")) {
			if (savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				webView.loadUrl(getString(com.tutorial.OrganizationalBehavior.R.string.Html49725_webview_content));
			}
		} else {
			// The extra is joined straight onto the asset folder name: an extra of /a.html opens
			// a.html inside that folder, while a.html without the slash would run into the folder
			// name.
			newUrl = "file:///android_asset/" + "Html49725" + newUrl;
			// An address with a .. segment is not loaded, and the default content page is shown
			// instead.
			if (Uri.parse(newUrl).getPathSegments().contains("..")) {
				webView.loadUrl(getString(com.tutorial.OrganizationalBehavior.R.string.Html49725_webview_content));
			} else {
				webView.loadUrl(newUrl);
			}
		}
		AdManager.setupBanner(this, findViewById(com.tutorial.OrganizationalBehavior.R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	private final class PageClient extends WebViewClient {
		/**
		 * Last address this client loaded or handed to another app; an about:blank navigation
		 * reloads it instead.
		 */
		String lastUrl = "";

		@Override
		public final WebResourceResponse shouldInterceptRequest(WebView view,
				String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public final void onLoadResource(WebView view, String url) {
		}

		/**
		 * Returning true tells the WebView the navigation was dealt with here, and false lets the
		 * WebView load the address itself. A special link stops here only when LinkUtils reports
		 * it handled; otherwise it falls on to the scheme checks.
		 */
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view,
				String address) {
			boolean handled = false;
			if ((address != null) && (!address.equals(""))) {
				Uri uri = Uri.parse(address);
				String scheme = null;
				if (uri != null) {
					scheme = uri.getScheme();
				}
				if (LinkUtils.isSpecialLink(address)
						&& LinkUtils.handleSpecialLink(Html49725.this, address)) {
					return true;
				} else {
					if (scheme != null) {
						// Dial links open the dialer, and if that throws, a toast reports it while
						// the page stays where it is.
						if (scheme.equals("tel")) {
							try {
								Intent intent = new Intent(
										Intent.ACTION_DIAL, Uri.parse(address));
								Html49725.this.startActivity(intent);
								lastUrl = address;
								return true;
							} catch (Exception ex) {
								Toast.makeText(
										getApplicationContext(),
										com.tutorial.OrganizationalBehavior.R.string.dialer_not_available,
										Toast.LENGTH_SHORT).show();
								return true;
							}
						} else if (scheme.equals("mailto")
								|| scheme.equals("geo")
								|| scheme.equals("market")) {
							// For mail, map and store links an app is tried first, and if starting
							// it throws, the WebView loads the address itself.
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(address));
								Html49725.this.startActivity(intent);
								lastUrl = address;
								return true;
							} catch (Exception ex) {
								view.loadUrl(address);
								lastUrl = address;
								return true;
							}
						} else if (scheme.equals("vnd.youtube")) {
							// YouTube links follow the same rule: an app first, then the WebView
							// if that fails.
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(address));
								Html49725.this.startActivity(intent);
								lastUrl = address;
								return true;
							} catch (Exception ex) {
								view.loadUrl(address);
								lastUrl = address;
								return true;
							}
						}
					}
				}
			}
			// With externalLinks on, non-asset addresses open in the browser and asset addresses
			// stay in the WebView. Any failure falls back to loading in the WebView.
			if (externalLinks) {
				try {
					if (!URLUtil.isAssetUrl(address)) {
						try {
							LinkUtils.openInBrowser(view.getContext(),
									address);
							handled = true;
							lastUrl = address;
						} catch (ActivityNotFoundException e) {
							view.loadUrl(address);
							handled = true;
							lastUrl = address;
						}
					} else {
						view.loadUrl(address);
						handled = true;
						lastUrl = address;
					}
				} catch (Exception ex) {
					view.loadUrl(address);
					lastUrl = address;
					handled = true;
				}
			} else {
				// With externalLinks off, every address loads in this WebView except the WebKit
				// asset folder address, which returns false and is left to the WebView.
				if (!address.equals("file:///android_asset/webkit/")) {
					if (!address.equals("about:blank")) {
						view.loadUrl(address);
						lastUrl = address;
					} else {
						// about:blank is replaced by a reload of lastUrl, which is still empty if
						// nothing has loaded through this client yet.
						view.loadUrl(lastUrl);
					}
					handled = true;
				}
			}
			return handled;
		}

		public final void onPageStarted(WebView view, String url,
				Bitmap favicon) {
			// loading also tells onCreateOptionsMenu to show the indicator when the menu is built
			// after the page started.
			loading = true;
			Html49725.this.showRefreshIndicator();
		}

		public final void onPageFinished(WebView view, String url) {
			loading = false;
			if (refreshItem != null) {
				// Clearing the action view brings back the plain refresh icon that
				// showRefreshIndicator replaced.
				MenuItemCompat.setActionView(refreshItem, null);
			}
			// Cookies are synced to storage each time a page finishes.
			CookieSyncManager.getInstance().sync();
		}

		public final void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
		}
	} // PageClient

	private final class ChromeClient extends WebChromeClient {
		@Override
		public final void onExceededDatabaseQuota(String url,
				String databaseIdentifier, long currentQuota,
				long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			// The new quota is twice the estimated size, so an estimate of 1,000,000 bytes grants
			// 2,000,000.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}
		
        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Prompts are refused unless geolocationEnabled is set. When permission is already
            // held, the origin is allowed without being retained.
            if (Html49725.this.geolocationEnabled) {
                int locationPermission = ContextCompat.checkSelfPermission(Html49725.this, android.Manifest.permission.ACCESS_FINE_LOCATION);
                if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                    // Kept so the dialog buttons or onRequestPermissionsResult can answer the page
                    // later.
                    Html49725.this.geoCallback = callback;
                    Html49725.this.geoOrigin = origin;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Html49725.this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        String prompt = Html49725.this.getString(com.tutorial.OrganizationalBehavior.R.string.location_permission_request);
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Request code 1 is the code onRequestPermissionsResult
                                        // matches to resolve the stored callback.
                                        ActivityCompat.requestPermissions(Html49725.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        Html49725.this.geoCallback.invoke(Html49725.this.geoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            public final void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog without pressing a button counts as a
                                // refusal.
                                Html49725.this.geoCallback.invoke(Html49725.this.geoOrigin, false, false);
                            }
                        };
                        // OK and Cancel buttons share the same click listener
                        AlertDialog.Builder builder = new AlertDialog.Builder(Html49725.this).setMessage(prompt);
                        builder.setPositiveButton(android.R.string.ok, clickListener);
                        builder.setNegativeButton(android.R.string.cancel, clickListener);
                        builder.setOnCancelListener(cancelListener);
                        builder.create().show();
                    } else {
                        // With no rationale to show, the system request is made at once under the
                        // same request code.
                        ActivityCompat.requestPermissions(Html49725.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    }
                } else {
                    callback.invoke(origin, true, false);
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
	}
	
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if ((Html49725.this.geoCallback != null) && (Html49725.this.geoOrigin != null)) {
                    // An empty result array, as when the request is interrupted, counts as denied.
                    boolean granted = (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    Html49725.this.geoCallback.invoke(Html49725.this.geoOrigin, granted, false);
                    // Clearing both fields means a later code-1 result with nothing pending goes
                    // to the superclass.
                    Html49725.this.geoCallback = null;
                    Html49725.this.geoOrigin = null;
                    break;
                }
                // falls through when no location prompt is pending
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	protected void onStop() {
		super.onStop();
	}

	private void invokeWebViewMethod(String method) {
		if (this.webView != null) {
			try {
				// getMethod finds only public no-argument WebView methods. When the name is absent
				// or the call fails, the exception is swallowed and nothing happens.
				Method m = WebView.class.getMethod(method);
				m.invoke(this.webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	protected void onPause() {
		super.onPause();
		// The WebView is paused after the activity, and cookie syncing stops while the activity is
		// not in front.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}

	protected void onResume() {
		super.onResume();
		// Resuming mirrors onPause: the WebView restarts and cookie syncing resumes.
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
	}

	/**
	 * The WebView history goes into the bundle beside the activity's own state. onCreate restores it
	 * when no page extra is given.
	 */
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		this.webView.saveState(savedInstanceState);
	}

	@Override
	protected final void applyLayout() {
		setContentView(com.tutorial.OrganizationalBehavior.R.layout.webview_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(
				com.tutorial.OrganizationalBehavior.R.menu.webview_options_menu, menu);
		// The item is kept so page start and finish can swap its action view.
		refreshItem = menu
				.findItem(com.tutorial.OrganizationalBehavior.R.id.refresh);
		// A page that started loading before the menu existed would otherwise show no indicator.
		if (loading) {
			this.showRefreshIndicator();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history, and the activity handles it only when there is no
		// earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
			this.webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		// Refresh reloads the current page. Every other item goes to the superclass, and its
		// answer is returned.
		case com.tutorial.OrganizationalBehavior.R.id.refresh:
			if (this.webView != null) {
				this.webView.reload();
			}
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	protected final void showRefreshIndicator() {
		if (refreshItem != null) {
			// Does nothing until onCreateOptionsMenu has stored refreshItem.
			MenuItemCompat.setActionView(refreshItem,
					com.tutorial.OrganizationalBehavior.R.layout.actionbar_indeterminate_progress);
		}
	}
}
