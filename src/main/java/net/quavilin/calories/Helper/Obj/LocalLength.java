/*
 * Holds a length in several units, each set separately by the caller, and picks which one to show
 * from the stored metricsTypeLength setting. A value of 0, or any value other than 1, shows
 * centimetres, while 1 shows feet and inches. Nothing here converts between the stored units, so a
 * caller must set every unit that may be displayed.
 */
package net.quavilin.calories.Helper.Obj;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;

public class LocalLength {
    float lengthCM = 0;
    float lengthFT = 0;
    float lengthFTIN = 0;
    float lengthIN = 0;
    public boolean defValues = false;

    public boolean isDefValues() {
        return defValues;
    }

    public void setDefValues(boolean defValues) {
        this.defValues = defValues;
    }

    public String getStringByTypeLength() {
        // The setting is read on every call, so a change takes effect the next time the text is
        // built. The stored long is narrowed to int before the comparison.
        int metricsTypeLength = (int) SC.getInstance().loadLong("metricsTypeLength",0);
        if(metricsTypeLength == 0) {
            return Utils.getStringIntElseFloat(getLengthCM()) + " " + LC.getString("cm", R.string.cm);
        }else if(metricsTypeLength == 1){
            // Feet and inches are both truncated to whole numbers by their getters, so stored 5.9
            // ft and 7.8 in give 5' 7".
            return getLengthFT() + "' " +  getLengthFTIN() + "\" ";
        }else{
            return Utils.getStringIntElseFloat(getLengthCM()) + " " + LC.getString("cm", R.string.cm);
        }
    }

    public String getStringByTypeLengthSmall() {
        int metricsTypeLength = (int) SC.getInstance().loadLong("metricsTypeLength",0);
        if(metricsTypeLength == 0) {
            return Utils.getStringIntElseFloat(getLengthCM()) + " " + LC.getString("cm", R.string.cm);
        }else if(metricsTypeLength == 1){
            // The small form shows inches rounded to one decimal instead of the feet-and-inches
            // pair.
            return Utils.getStringIntElseFloat(getLengthIN()) + " " + LC.getString("ins", R.string.ins);
        }else{
            return Utils.getStringIntElseFloat(getLengthCM()) + " " + LC.getString("cm", R.string.cm);
        }
    }

    public int getLengthFTIN() {
        return (int) lengthFTIN;
    }

    public void setLengthFTIN(float lengthFTIN) {
        this.lengthFTIN = lengthFTIN;
    }

    public float getLengthCM() {
        // Rounds to one decimal. For example, 175.46 becomes 1754.6, rounds to 1755, then divides
        // back to 175.5.
        return (float) Math.round((lengthCM * 10)) / 10;
    }

    public void setLengthCM(float lengthCM) {
        this.lengthCM = lengthCM;
    }

    public int getLengthFT() {
        return (int) lengthFT;
    }

    public void setLengthFT(float lengthFT) {
        this.lengthFT = lengthFT;
    }

    public float getLengthIN() {
        return (float) Math.round((lengthIN * 10)) / 10;
    }

    public void setLengthIN(float lengthIN) {
        this.lengthIN = lengthIN;
    }
}
