// Stand-in for Google Analytics (play-services-analytics): its classes ship in
// play-services-analytics-impl, which no registry here serves. The app only declares fields of
// this type and never calls it.
package com.google.android.gms.analytics;

public class GoogleAnalytics {
}
