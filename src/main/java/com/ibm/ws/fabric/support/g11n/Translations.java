package com.ibm.ws.fabric.support.g11n;

import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives the messages of the registered translation bundles, in the default locale.
 *
 */
public final class Translations {
    private final List<String> bundleNames;

    Translations(List<String> bundleNames) {
        this.bundleNames = bundleNames;
    }

    /**
     * Return the message of a key from the first registered bundle that holds it.
     * @param key The message key
     * @return The message
     */
    public String getMLMessage(String key) {
        for (String baseName : bundleNames) {
            // getBundle throws MissingResourceException when a registered base name has no bundle,
            // ending the search early.
            ResourceBundle bundle = ResourceBundle.getBundle(baseName);
            if (bundle.containsKey(key)) {
                return bundle.getString(key);
            }
        }
        // Reached when no bundles are registered or none holds the key.
        throw new MissingResourceException("No message for " + key, bundleNames.toString(), key);
    }
}
