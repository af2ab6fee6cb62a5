package net.quavilin.calories.obj;

import net.quavilin.calories.obj.prodInfo.Nutrients;

/**
 * Extra fields of a diary row, kept as JSON in the dnevnik.json_fields column (the field names are
 * the JSON keys). Field initializers give every value a default until a setter replaces it.
 */
public class DnevnikJsonFields {
    //шаги
    int steps = 0;
    int delta = 0;//сдвиг счётчика шагов за день
    int distance = 0;
    String stepSensorName = "";//"-" ручной ввод
    int[] stepsHours = new int[24];//шаги по часам 0-23
    //нутриенты продукта, null если нет
    Nutrients nutrients = null;

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getDelta() {
        return delta;
    }

    public void setDelta(int delta) {
        this.delta = delta;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getStepSensorName() {
        return stepSensorName;
    }

    public void setStepSensorName(String stepSensorName) {
        this.stepSensorName = stepSensorName;
    }

    public int[] getStepsHours() {
        return stepsHours;
    }

    public Nutrients getNutrients() {
        return nutrients;
    }

    public void setNutrients(Nutrients nutrients) {
        this.nutrients = nutrients;
    }
}
