/*
 * Maps nutrient ids to display names and units through a fixed table built once when the class
 * loads. Each entry stores an English name and a unit code. getNameHutrientById and
 * getNameUnitById look up the id and pass the stored values to getText as fallbacks, which tries
 * LC first. Grams are the exception: they come straight from LC's "grams" key.
 */
package net.quavilin.calories.Helper;

import java.util.HashMap;

import net.quavilin.calories.App;
import net.quavilin.calories.R;

/**
 * Nutrient id (as the server sends it in NutrientsItem.id) to its localised name and unit. Each
 * name is read through LC under the key "nut_" + id; the English name here is used when neither
 * the language file nor the resources hold that key. An unknown id is shown as it is, with no
 * unit.
 */
public class HNutrients {

    /**
     * Unit codes stored in the table; they also form the "unit_" lookup keys, except UNIT_G, which
     * getNameUnitById handles separately.
     */
    private static final String UNIT_G = "g";
    private static final String UNIT_MG = "mg";
    private static final String UNIT_MCG = "mcg";

    /**
     * Each value is {name, unit}, index 0 and 1. The table is filled only in the static block
     * below.
     */
    private static final HashMap<String, String[]> NUTRIENTS = new HashMap<>();

    static {
        // basic
        add("water", "Water", UNIT_G);
        add("fiber", "Dietary fiber", UNIT_G);
        add("sugar", "Sugars", UNIT_G);
        add("starch", "Starch", UNIT_G);
        add("cholesterol", "Cholesterol", UNIT_MG);
        add("ash", "Ash", UNIT_G);
        add("alcohol", "Alcohol", UNIT_G);
        // vitamins
        add("vitamin_a", "Vitamin A", UNIT_MCG);
        add("beta_carotene", "Beta-carotene", UNIT_MG);
        add("vitamin_b1", "Vitamin B1 (thiamine)", UNIT_MG);
        add("vitamin_b2", "Vitamin B2 (riboflavin)", UNIT_MG);
        add("vitamin_b4", "Vitamin B4 (choline)", UNIT_MG);
        add("vitamin_b5", "Vitamin B5 (pantothenic acid)", UNIT_MG);
        add("vitamin_b6", "Vitamin B6 (pyridoxine)", UNIT_MG);
        add("vitamin_b9", "Vitamin B9 (folates)", UNIT_MCG);
        add("vitamin_b12", "Vitamin B12 (cobalamin)", UNIT_MCG);
        add("vitamin_c", "Vitamin C", UNIT_MG);
        add("vitamin_d", "Vitamin D", UNIT_MCG);
        add("vitamin_e", "Vitamin E", UNIT_MG);
        add("vitamin_h", "Vitamin H (biotin)", UNIT_MCG);
        add("vitamin_k", "Vitamin K", UNIT_MCG);
        add("vitamin_pp", "Vitamin PP (niacin)", UNIT_MG);
        // minerals
        add("potassium", "Potassium", UNIT_MG);
        add("calcium", "Calcium", UNIT_MG);
        add("magnesium", "Magnesium", UNIT_MG);
        add("sodium", "Sodium", UNIT_MG);
        add("phosphorus", "Phosphorus", UNIT_MG);
        add("iron", "Iron", UNIT_MG);
        add("zinc", "Zinc", UNIT_MG);
        add("copper", "Copper", UNIT_MCG);
        add("manganese", "Manganese", UNIT_MG);
        add("selenium", "Selenium", UNIT_MCG);
        add("iodine", "Iodine", UNIT_MCG);
        add("fluorine", "Fluorine", UNIT_MCG);
        // carbohydrates
        add("glucose", "Glucose", UNIT_G);
        add("fructose", "Fructose", UNIT_G);
        add("sucrose", "Sucrose", UNIT_G);
        add("lactose", "Lactose", UNIT_G);
        add("maltose", "Maltose", UNIT_G);
        add("galactose", "Galactose", UNIT_G);
        // fats
        add("saturated_fat", "Saturated fatty acids", UNIT_G);
        add("monounsaturated_fat", "Monounsaturated fatty acids", UNIT_G);
        add("polyunsaturated_fat", "Polyunsaturated fatty acids", UNIT_G);
        add("omega_3", "Omega-3 fatty acids", UNIT_G);
        add("omega_6", "Omega-6 fatty acids", UNIT_G);
        add("trans_fat", "Trans fats", UNIT_G);
        // amino acids
        add("tryptophan", "Tryptophan", UNIT_G);
        add("threonine", "Threonine", UNIT_G);
        add("isoleucine", "Isoleucine", UNIT_G);
        add("leucine", "Leucine", UNIT_G);
        add("lysine", "Lysine", UNIT_G);
        add("methionine", "Methionine", UNIT_G);
        add("cysteine", "Cysteine", UNIT_G);
        add("phenylalanine", "Phenylalanine", UNIT_G);
        add("tyrosine", "Tyrosine", UNIT_G);
        add("valine", "Valine", UNIT_G);
        add("arginine", "Arginine", UNIT_G);
        add("histidine", "Histidine", UNIT_G);
        add("alanine", "Alanine", UNIT_G);
        add("aspartic_acid", "Aspartic acid", UNIT_G);
        add("glutamic_acid", "Glutamic acid", UNIT_G);
        add("glycine", "Glycine", UNIT_G);
        add("proline", "Proline", UNIT_G);
        add("serine", "Serine", UNIT_G);
    }

    /**
     * A repeated id would replace the earlier entry; each id in the static block is distinct.
     */
    private static void add(String id, String name, String unit) {
        NUTRIENTS.put(id, new String[]{name, unit});
    }

    /**
     * A null id gives "", an id not in the table is returned unchanged, and a known id is looked
     * up under "nut_" + id. For example, "iron" tries "nut_iron" and falls back to "Iron".
     */
    public static String getNameHutrientById(String id) {
        if (id == null) return "";
        String[] nut = NUTRIENTS.get(id);
        if (nut == null) return id;
        return getText("nut_" + id, nut[0]);
    }

    /**
     * A null or unknown id gives "". For example, "selenium" stores mcg, so it tries the key
     * "unit_mcg" and falls back to "mcg".
     */
    public static String getNameUnitById(String id) {
        String[] nut = id == null ? null : NUTRIENTS.get(id);
        if (nut == null) return "";
        if (UNIT_G.equals(nut[1])) return LC.getString("grams", R.string.grams);
        return getText("unit_" + nut[1], nut[1]);
    }

    /**
     * LC's text for key, from the language file or from a string resource of that name, else
     * def.
     */
    private static String getText(String key, String def) {
        // getIdentifier returns 0 when the app has no string resource with this name.
        int res = App.applicationContext.getResources().getIdentifier(key, "string", App.applicationContext.getPackageName());
        String value = LC.getString(key, res);
        // LC marks a failed lookup with the "LOC_ERR:" prefix, so any such value falls back to
        // def.
        if (value.startsWith("LOC_ERR:")) return def;
        return value;
    }
}
