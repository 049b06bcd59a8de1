package com.ibm.ws.fabric.support.spring;

import com.ibm.ws.fabric.support.g11n.Globalization;
import com.ibm.ws.fabric.support.g11n.Translations;

/**
 * Globalization utils for Spring components.
 *
 */
public final class SpringGlobalization {
    private static Globalization g11n = Globalization.newInstance();

    static {
        // The bundle is registered once, at class load, so every bundle() call reads the same
        // translations.
        g11n.registerTranslationBundle("com.ibm.ws.fabric.support.spring.spring");
    }

    /**
     * Static utility only; never instantiated.
     */
    private SpringGlobalization() {
    }

    /**
     * Return the translation bundle for Spring components.
     * @return The translation bundle
     */
    public static Translations bundle() {
        return g11n.getTranslations();
    }

}
