/*
 * Holds a distance in meters and formats it as kilometres, rounded to two decimal places, followed
 * by the localized km label.
 */
package net.quavilin.calories.Helper.Obj;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;

public class LocalDistance {
    double distanceMeter = 0;
    float distanceKM = 0;
    float distanceMiles = 0;
    public boolean defValues = false;

    public boolean isDefValues() {
        return defValues;
    }

    public void setDefValues(boolean defValues) {
        this.defValues = defValues;
    }

    public double getDistanceMeter() {
        return distanceMeter;
    }

    public void setDistanceMeter(double distanceMeter) {
        this.distanceMeter = distanceMeter;
    }

    public float getDistanceKM() {
        // Meters become kilometres with two decimals. For example, 12345 m gives 12.345; times 100
        // is 1234.5, which rounds to 1235, and dividing by 100 gives 12.35.
        return (float) Math.round(((distanceMeter/1000) * 100)) / 100;
    }

    public float getDistanceMiles() {
        return distanceMiles;
    }

    public String getStringByTypeDistance(){
        return Utils.getStringIntElseFloat(getDistanceKM()) + " " + LC.getString("km", R.string.km);
    }
}
