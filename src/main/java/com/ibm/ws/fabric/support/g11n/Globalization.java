/*
 * Collects bundle base names in registration order; Translations searches them first to last for
 * each key.
 */
package com.ibm.ws.fabric.support.g11n;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the translation bundles registered by a component.
 *
 */
public final class Globalization {
    private final List<String> bundleNames = new ArrayList<String>();

    private Globalization() {
    }

    public static Globalization newInstance() {
        return new Globalization();
    }

    public void registerTranslationBundle(String baseName) {
        bundleNames.add(baseName);
    }

    public Translations getTranslations() {
        // Passes the list itself, so bundles registered afterwards still show up in these
        // Translations.
        return new Translations(bundleNames);
    }
}
