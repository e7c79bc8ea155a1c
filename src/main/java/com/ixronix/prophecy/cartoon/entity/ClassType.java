package com.ixronix.prophecy.cartoon.entity;

/**
 * A sort tab of the category browser: the data type it asks for and its label.
 */
public class ClassType {
    public String data_type;
    public String name;

    public ClassType(String data_type, String name) {
        this.data_type = data_type;
        this.name = name;
    }

    public String getData_type() {
        return data_type;
    }

    public String getName() {
        return name;
    }
}
