package net.quavilin.calories.model;

import java.util.ArrayList;

/**
 * The views of one intro tab (id), which the tour draws highlighted over its page.
 */
public class Intro {

    private int id;
    private final ArrayList<IntroObject> objects = new ArrayList<>();

    public Intro() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void addObject(IntroObject object) {
        objects.add(object);
    }

    public ArrayList<IntroObject> getObjects() {
        return objects;
    }
}
