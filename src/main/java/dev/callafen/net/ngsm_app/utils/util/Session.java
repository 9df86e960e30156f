package dev.callafen.net.ngsm_app.utils.util;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory attributes that a screen hands on to the screens it opens.
 */
public class Session {

    private static final Map<String, Object> attributes = new HashMap<>();

    public static Object getAttribut(String key) {
        return attributes.get(key);
    }

    public static void updateAttribute(Object value, String key) {
        attributes.put(key, value);
    }
}
