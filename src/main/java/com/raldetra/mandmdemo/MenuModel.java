/*
 * An immutable value holder: the constructor sets all four fields once and the getters only read
 * them back, so a row never changes after it is built.
 */
package com.raldetra.mandmdemo;

/**
 * One menu row: its id, text, optional label (null when the row has none) and target.
 */
public class MenuModel {

    private final int id;
    private final String text;
    private final String label;
    private final String target;

    /**
     * Nothing checks the arguments; callers pass null for label when a row has none.
     */
    public MenuModel(int id, String text, String label, String target) {
        this.id = id;
        this.text = text;
        this.label = label;
        this.target = target;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getLabel() {
        return label;
    }

    public String getTarget() {
        return target;
    }
}
