// Stand-in for OpenCV's Android loader (org.opencv.android is only in the Android AAR, whose
// natives load on a device only). The OpenCV Java classes come from the served JVM build
// (org.openpnp:opencv), which carries the natives for Linux, macOS and Windows; this loads them.
package org.opencv.android;

public class OpenCVLoader {

    /**
     * Loads the OpenCV native library; false when it cannot be loaded here (no OpenCV on the
     * class path, or no native build for this machine).
     */
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
