package com.galvofen.wsf.support.spring.environment;

/**
 * Tells which container the code runs in.
 *
 */
public final class ContainerSpecificUtils {
    private ContainerSpecificUtils() {
    }

    /**
     * WebSphere's servers set the system property was.install.root.
     * @return true when running in WebSphere
     */
    public static boolean isWebSphere() {
        // Only the property's presence is checked; its value is never read.
        return System.getProperty("was.install.root") != null;
    }
}
