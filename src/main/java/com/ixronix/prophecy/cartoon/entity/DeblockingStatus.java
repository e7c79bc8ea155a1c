package com.ixronix.prophecy.cartoon.entity;

/**
 * The user's deblocking progress (rewards seen of those needed); numCode "1" once it is complete.
 */
public class DeblockingStatus {
    public String numCode;
    public String current;
    public String target;

    public String getNumCode() {
        return numCode;
    }

    public String getCurrent() {
        return current;
    }

    public String getTarget() {
        return target;
    }
}
