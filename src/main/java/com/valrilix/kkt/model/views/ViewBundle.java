/*
 * Process-wide string-keyed store for handing objects between views: one lazily created instance
 * wraps a HashMap and is reached only through the static put, get and remove methods, so values
 * stay until removed and putting the same key again replaces them.
 */
package com.valrilix.kkt.model.views;

import java.util.HashMap;
import java.util.Map;

public class ViewBundle {
    private static ViewBundle instance = null;
    private Map<String, Object> map = null;

    private ViewBundle(){
        map = new HashMap<>();
    }

    private static ViewBundle getInstance(){
        if(instance == null){
            instance = new ViewBundle();
        }

        return instance;
    }

    public static void put(String key, Object value){
        getInstance().map.put(key, value);
    }

    /**
     * Returns null both when the key is absent and when null was stored under it.
     */
    public static Object get(String key){
        try{
            return getInstance().map.get(key);
        }
        catch(Exception ignored){}

        return null;
    }

    public static void remove(String key){
        try{
            getInstance().map.remove(key);
        }
        catch(Exception ignored){}
    }

}
