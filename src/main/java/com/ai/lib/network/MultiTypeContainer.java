/*
 * Holds one Object value whose kind is tagged by the int type. The ItemHolder constructor sets 1
 * and the Field constructor sets 4. The int constructor stores its argument and creates a fresh
 * HashMap for 5, ConcurrentHashMap for 3, ArrayList for 2, or NetworkStateObservable for any other
 * number. addItem and appendToPath cast value to List, so they need a container whose value is a
 * list, such as type 2. getInstance lazily builds one shared type-0 container.
 */
package com.ai.lib.network;

import paths.PathMeasureHelper;

import android.graphics.Path;
import android.graphics.PathMeasure;

import app.databinding.ItemHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rank.RankListNavigatorAdapter;

import animation.AnimatedValue;

import network.NetworkStateObservable;

public class MultiTypeContainer {
    public final int type;
    public Object value;

    public MultiTypeContainer(ItemHolder value) {
        this.type=1;
        this.value = value;
    }
    public MultiTypeContainer(Field value) {
        this.type=4;
        this.value = value;
    }

    public static MultiTypeContainer instance;
    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each creating one.
     */
    public static MultiTypeContainer getInstance(){
        if (instance == null){
            synchronized (MultiTypeContainer.class){
                if (instance == null){
                    instance = new MultiTypeContainer(0);
                }
            }
        }
        return instance;
    }

    public MultiTypeContainer(int type) {
        this.type=type;
        switch (type) {
            case 5:
                // Initial capacity 3.
                value = new HashMap<Object,Object>(3);
                break;
            case 3:
                value = new ConcurrentHashMap();
                break;
            case 2:
                value = new ArrayList();
                break;
            default:
                value = new NetworkStateObservable();
                break;
        }
    }

    public void addItem(RankListNavigatorAdapter pathArea){
        ((List)value).add(pathArea);
    }

    public void appendToPath(Path path){
        int count = ((List)value).size();
        // Walks from the last entry to the first, so later-added entries are applied to the path
        // first; null entries and those with hidden set are skipped.
        for(int i=count-1;i>=0;i--){
            RankListNavigatorAdapter pathArea = (RankListNavigatorAdapter) ((List)value).get(i);
            ThreadLocal<PathMeasure> pathMeasure = PathMeasureHelper.pathMeasure;
            // Example: start 25, end 75 and offset 90 become 0.25, 0.75 and 0.25 of a full turn.
            if (pathArea != null && !pathArea.hidden) {
                // start and end are percentages, the offset is in degrees
                PathMeasureHelper.applyTrimPath(path,
                        ((AnimatedValue) pathArea.startValue).getFloatValue() / 100.0F,
                        ((AnimatedValue) pathArea.endValue).getFloatValue() / 100.0F,
                        ((AnimatedValue) pathArea.offsetValue).getFloatValue() / 360.0F);
            }
        }
    }

    @Override
    public String toString() {
        // Only type 4 delegates to the Field's own text; every other type falls back to
        // Object.toString.
        switch (type){
            case 4:
                return ((Field)value).toString();
            default:
                return super.toString();
        }
    }
}
