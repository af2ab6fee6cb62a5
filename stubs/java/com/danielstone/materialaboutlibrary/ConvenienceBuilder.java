// Stand-in for material-about-library's ConvenienceBuilder (not the real library): ready-made
// rows for the app version, a web page, the store page and an e-mail, and a web-view dialog.
package com.danielstone.materialaboutlibrary;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.WebView;

import com.danielstone.materialaboutlibrary.items.MaterialAboutActionItem;
import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;

public class ConvenienceBuilder {

    /** Row showing versionName, and " (versionCode)" when asked. */
    public static MaterialAboutActionItem createVersionActionItem(Context c, Drawable icon, CharSequence text,
                                                                  boolean includeVersionCode)
            throws PackageManager.NameNotFoundException {
        PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        String version = info.versionName == null ? "" : info.versionName;
        if (includeVersionCode) {
            version += " (" + info.getLongVersionCode() + ")";
        }
        return new MaterialAboutActionItem.Builder()
                .text(text)
                .subText(version)
                .icon(icon)
                .build();
    }

    /** Shows the page in a dialog: url is loaded as an address when isUrl, else as HTML text. */
    public static MaterialAboutItemOnClickAction createWebViewDialogOnClickAction(final Context c,
            final CharSequence title, final String url, final boolean isUrl, final boolean supportZoom) {
        return () -> {
            WebView webView = new WebView(c);
            webView.getSettings().setSupportZoom(supportZoom);
            webView.getSettings().setBuiltInZoomControls(supportZoom);
            if (isUrl) {
                webView.loadUrl(url);
            } else {
                webView.loadData(url, "text/html; charset=utf-8", "utf-8");
            }
            new AlertDialog.Builder(c)
                    .setTitle(title)
                    .setView(webView)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        };
    }

    private static MaterialAboutItemOnClickAction createWebsiteOnClickAction(final Context c, final Uri uri) {
        return () -> startView(c, uri);
    }

    public static MaterialAboutActionItem createWebsiteActionItem(Context c, Drawable icon, CharSequence text,
                                                                  boolean showAddress, Uri uri) {
        return new MaterialAboutActionItem.Builder()
                .text(text)
                .subText(showAddress ? uri.toString() : null)
                .icon(icon)
                .setOnClickAction(createWebsiteOnClickAction(c, uri))
                .build();
    }

    /** Opens the app's store page, or its web page when no store app is installed. */
    public static MaterialAboutActionItem createRateActionItem(final Context c, Drawable icon, CharSequence text,
                                                               CharSequence subText) {
        return new MaterialAboutActionItem.Builder()
                .text(text)
                .subText(subText)
                .icon(icon)
                .setOnClickAction(() -> {
                    Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + c.getPackageName()));
                    try {
                        c.startActivity(market);
                    } catch (ActivityNotFoundException e) {
                        startView(c, Uri.parse("https://play.google.com/store/apps/details?id=" + c.getPackageName()));
                    }
                })
                .build();
    }

    public static MaterialAboutActionItem createEmailItem(final Context c, Drawable icon, CharSequence text,
                                                          boolean showEmail, final String email, final String emailSubject) {
        return new MaterialAboutActionItem.Builder()
                .text(text)
                .subText(showEmail ? email : null)
                .icon(icon)
                .setOnClickAction(() -> {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                    intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                    try {
                        c.startActivity(Intent.createChooser(intent, text));
                    } catch (ActivityNotFoundException ignored) {
                        // No mail app installed: nothing to open.
                    }
                })
                .build();
    }

    private static void startView(Context c, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(c instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            c.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app can show the address.
        }
    }
}
