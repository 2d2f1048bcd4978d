/*
 * Mutable box for a nullable Boolean; the no-argument constructor starts it at true.
 */
package com.ai.lib.network;

public class BooleanWrapper {
    public BooleanWrapper(Boolean flag) {
        this.flag = flag;
    }

    public Boolean flag;
    public BooleanWrapper(){
        flag=true;
    }
}
