/*
 * An immutable pair of a category id and its tab name, set once by the constructor.
 */
package com.IxriNo.WeBusiness.MVP_Model.WeChat.DataStructure;

/**
 * A category of templates or copywriting: its id and tab name. Id 0 stands for all categories.
 */
public class TemplateClass {
    private final int id;
    private final String name;

    public TemplateClass(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
