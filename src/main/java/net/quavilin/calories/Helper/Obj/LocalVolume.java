/*
 * Holds a volume in millilitres and fluid ounces, each set separately. It returns one of them
 * according to the stored metricsTypeVolume setting: 0 means millilitres and any other value means
 * fluid ounces. The value comes back either as text with the localized unit name, as bare text, or
 * as a number.
 */
package net.quavilin.calories.Helper.Obj;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;

public class LocalVolume {
    float volumeML = 0;
    float volumeFLOZ = 0;
    public boolean defValues = false;

    public boolean isDefValues() {
        return defValues;
    }

    public void setDefValues(boolean defValues) {
        this.defValues = defValues;
    }

    public int getVolumeML() {
        // Millilitres are truncated, not rounded, so 249.9 gives 249.
        return (int) volumeML;
    }

    public void setVolumeML(float volumeML) {
        this.volumeML = volumeML;
    }

    public float getVolumeFLOZ() {
        // Fluid ounces are rounded to one decimal. For example, 8.46 becomes 84.6, rounds to 85,
        // then divides back to 8.5.
        return (float) Math.round((volumeFLOZ * 10)) / 10;
    }

    public void setVolumeFLOZ(float volumeFLOZ) {
        this.volumeFLOZ = volumeFLOZ;
    }

    public String getStringByTypeVolume() {
        int metricsTypeVolume = (int) SC.getInstance().loadLong("metricsTypeVolume",0);
        if(metricsTypeVolume == 0) {
            return Utils.getStringIntElseFloat(getVolumeML())+ " " + LC.getString("milliliters", R.string.milliliters);
        }else{
            return Utils.getStringIntElseFloat(getVolumeFLOZ())+ " " + LC.getString("fl_oz", R.string.fl_oz);
        }
    }

    public String getStringByTypeVolumeNoName() {
        int metricsTypeVolume = (int) SC.getInstance().loadLong("metricsTypeVolume",0);
        if(metricsTypeVolume == 0) {
            return  Utils.getStringIntElseFloat(getVolumeML());
        }else{
            return  Utils.getStringIntElseFloat(getVolumeFLOZ());
        }
    }

    /**
     * Returns, as a boxed Float, the same number that the two string methods format, so callers
     * can compute in the chosen unit.
     */
    public Float getTypeVolume() {
        int metricsTypeVolume = (int) SC.getInstance().loadLong("metricsTypeVolume",0);
        if(metricsTypeVolume == 0) {
            return (float) getVolumeML();
        }else{
            return getVolumeFLOZ();
        }
    }
}
