/*
 * Holds a weight in several units, each set by the caller, and formats one of them according to
 * stored settings. Large weights follow metricsTypeWeight: 0 or an unknown value gives kilograms,
 * 1 gives stones and pounds, and 2 gives pounds. Small weights follow metricsTypeWeightSmall: 0 or
 * an unknown value gives grams and 1 gives ounces. The two integer stone getters share the stored
 * pound part, so that the pounds shown stay below 14.
 */
package net.quavilin.calories.Helper.Obj;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;

public class LocalWeight {
    float weightGR = 0;
    float weightOZ = 0;
    float weightKG= 0;
    float weightST= 0;
    float weightSTLB= 0;
    float weightLB= 0;
    public boolean defValues = false;

    public boolean isDefValues() {
        return defValues;
    }

    public void setDefValues(boolean defValues) {
        this.defValues = defValues;
    }

    public String getStringByTypeWeight() {
        // The setting is read on every call and narrowed from long to int before the comparison.
        int metricsTypeWeight = (int) SC.getInstance().loadLong("metricsTypeWeight",0);

        if(metricsTypeWeight == 0) {
            return Utils.getStringIntElseFloat(getWeightKG())+ " " + LC.getString("kg", R.string.kg);
        }
        else if(metricsTypeWeight == 1){
            // The stone part is truncated and the pound part is rounded. Stones 11 and pounds 6.6
            // give "11 st 7 lb". A pound part that rounds to 14 is carried into stones.
            return getWeightST() + " " + LC.getString("st", R.string.st) + " " + getWeightSTLB() + " " + LC.getString("lb", R.string.lb);
        }
        else if(metricsTypeWeight == 2){
            return Utils.getStringIntElseFloat(getWeightLB())+ " " + LC.getString("lb", R.string.lb);
        }
        else{
            return Utils.getStringIntElseFloat(getWeightKG())+ " " + LC.getString("kg", R.string.kg);
        }

    }

    public String getStringByTypeWeightSmall() {
        int metricsTypeWeightSmall = (int) SC.getInstance().loadLong("metricsTypeWeightSmall",0);
        if(metricsTypeWeightSmall == 0) {
            // Unlike the large-weight text, no space is put between the number and the unit label
            // here.
            return Utils.getStringIntElseFloat(getWeightGR())+ LC.getString("gr", R.string.gr);
        }else if(metricsTypeWeightSmall == 1){
            return Utils.getStringIntElseFloat(getWeightOZ())+ LC.getString("oz", R.string.oz);
        }else{
            return Utils.getStringIntElseFloat(getWeightGR()) + LC.getString("gr", R.string.gr);
        }
    }


    public float getWeightOZ() {
        // Ounces keep two decimals, unlike the other units, which keep one. For example, 3.527
        // becomes 352.7, rounds to 353, then divides back to 3.53.
        return (float) Math.round((weightOZ * 100)) / 100;
    }

    public void setWeightOZ(float weightOZ) {
        this.weightOZ = weightOZ;
    }

    public float getWeightGR() {
        return (float) Math.round((weightGR * 10)) / 10;
    }

    public void setWeightGR(float weightGR) {
        this.weightGR = weightGR;
    }

    public float getWeightKG() {
        return (float) Math.round((weightKG * 10)) / 10;
    }

    public void setWeightKG(float weightKG) {
        this.weightKG = weightKG;
    }

    public int getWeightST() {
        // Integer division adds one stone once the rounded pounds reach 14. For example, stones 10
        // with pounds 13.6 rounds to 14, and 14 / 14 is 1, giving 11.
        return (int) weightST + Math.round(weightSTLB) / 14;
    }

    public void setWeightST(float weightST) {
        this.weightST = weightST;
    }

    public int getWeightSTLB() {
        // Rounded, not truncated like the stone part; 14 carries into stones and shows as 0.
        return Math.round(weightSTLB) % 14;
    }

    public void setWeightSTLB(float weightSTLB) {
        this.weightSTLB = weightSTLB;
    }

    public float getWeightLB() {
        // Pounds keep one decimal, rounded the same way as kilograms.
        return (float) Math.round((weightLB * 10)) / 10;
    }

    public void setWeightLB(float weightLB) {
        this.weightLB = weightLB;
    }
}
