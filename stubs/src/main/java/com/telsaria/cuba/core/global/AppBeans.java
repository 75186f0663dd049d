// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.cuba.core.global;

import java.util.HashMap;
import java.util.Map;

/**
 * The platform's beans, looked up by name.
 */
public final class AppBeans {

    private static final Map<String, Object> beans = new HashMap<>();

    static {
        beans.put(UserFormatTools.NAME, new UserFormatTools());
    }

    private AppBeans() {
    }

    public static Object get(String name) {
        Object bean = beans.get(name);
        if (bean == null)
            throw new IllegalArgumentException("No bean named " + name);
        return bean;
    }
}
