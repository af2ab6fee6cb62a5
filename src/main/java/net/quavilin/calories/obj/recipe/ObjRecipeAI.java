/*
 * Read-only Gson model of the recipe reply, whose fields arrive from JSON and leave only through
 * getters.
 */
package net.quavilin.calories.obj.recipe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getRecipeAI: a recipe name, its description and the ingredients.
 */
public class ObjRecipeAI {
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("name_recipe")
    @Expose
    private String nameRecipe;
    @SerializedName("note")
    @Expose
    private String note;
    /**
     * Stays null when the reply has no data key, so getData can return null, as can the string
     * getters for absent keys; code stays 0 in that case.
     */
    @SerializedName("data")
    @Expose
    private List<Ingredient> data = null;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public String getNameRecipe() {
        return nameRecipe;
    }

    public String getNote() {
        return note;
    }

    public List<Ingredient> getData() {
        return data;
    }
}
