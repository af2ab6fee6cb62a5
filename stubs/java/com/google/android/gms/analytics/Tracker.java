// Stand-in for Google Analytics' Tracker (see GoogleAnalytics.java): a field type only.
package com.google.android.gms.analytics;

public class Tracker {
}
