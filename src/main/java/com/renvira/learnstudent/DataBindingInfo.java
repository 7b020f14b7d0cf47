/*
 * Empty public class with only a no-argument constructor.
 */
package com.renvira.learnstudent;

public class DataBindingInfo {

    public DataBindingInfo() {
    }
}
