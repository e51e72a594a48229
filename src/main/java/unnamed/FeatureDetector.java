/*
 * Probes the runtime. It loads messaging classes by name, then asks the media Manager whether http
 * is a supported protocol and which content types it serves; every failure is swallowed.
 */
package unnamed;

import javax.microedition.media.Manager;

public final class FeatureDetector {

    public static void checkFeatures() {
        checkMessaging();
        checkHttp();
    }

    private static void checkMessaging() {
        try {
            // Tries the standard messaging class first and the Nokia one second.
            // ClassNotFoundException is an Exception, so both are caught.
            Class.forName("javax.wireless.messaging.Message");
        } catch (Exception ex) {
            try {
                Class.forName("com.nokia.mid.messaging.Message");
            } catch (Exception e) {
            }
        }
    }

    private static void checkHttp() {
        try {
            // Loading by name first makes an absent media API fail with a catchable
            // ClassNotFoundException before Manager is called.
            Class.forName("javax.microedition.media.Manager");
            // A null content type asks for every supported protocol.
            String[] protocols = Manager.getSupportedProtocols(null);

            for (int i = 0; i < protocols.length; i++) {
                if (protocols[i].compareTo("http") == 0) {
                    String[] contentTypes = Manager.getSupportedContentTypes("http");
                    for (int j = 0; j < contentTypes.length; j++) {
                        if (contentTypes[j].compareTo("video/3gpp") != 0)
                            contentTypes[j].compareTo("video/3gp");
                    }
                }
            }
        } catch (Exception ex) {
        }
    }
}
