// Stand-in for the platform, which is not available here: only what the workflow entities use.
package com.telsaria.cuba.core.global;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized messages. A pack is a package name; its messages are read from the classpath resource
 * &lt;pack as path&gt;/messages.properties (with locale variants). A key the pack does not hold is
 * returned as it is.
 */
public final class MessageProvider {

    private MessageProvider() {
    }

    /**
     * A message from the pack of the given class's package.
     */
    public static String getMessage(Class<?> cls, String key) {
        return getMessage(cls.getPackage().getName(), key);
    }

    public static String getMessage(String pack, String key) {
        if (pack == null || key == null)
            return key;
        try {
            return ResourceBundle.getBundle(pack + ".messages").getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
