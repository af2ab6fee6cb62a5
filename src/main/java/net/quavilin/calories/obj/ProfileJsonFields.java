package net.quavilin.calories.obj;

/**
 * Field initializers give every setting a default until a setter replaces it.
 */
public class ProfileJsonFields {
    //общая норма шагов
    //начальная дата с которой вводили данные



    //создаем если чего все дефолтными будут значениями
    //XE
    String start_date="2000-01-01";//начало погружения
    int norma_steps=5000;//норма шагов
    boolean xe_enable=false;//вкл выкл ХЕ
    int xe_value=12;

    public int getNorma_steps() {
        return norma_steps;
    }

    public void setNorma_steps(int norma_steps) {
        this.norma_steps = norma_steps;
    }

    public String getStart_date() {
        // A null or empty date is replaced by the default and stored back, so the field holds it
        // from then on.
        if(start_date==null||start_date.equals(""))
        {
            start_date="2000-01-01";
        }
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public boolean isXe_enable() {
        return xe_enable;
    }

    public void setXe_enable(boolean xe_enable) {
        this.xe_enable = xe_enable;
    }

    public int getXe_value() {
        return xe_value;
    }

    public void setXe_value(int xe_value) {
        this.xe_value = xe_value;
    }
}
