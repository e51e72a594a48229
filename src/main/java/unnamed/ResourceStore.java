/*
 * Keeps image versions in memory and in the record store. loadImages fills the table, putImage and
 * getImage use it, saveImages writes it back, and pruneImages drops entries that the loaded
 * configuration no longer lists.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A static map from image key to version, stored as the single "images" record. loadImages must run
 * before putImage or getImage, because until then cache is null.
 */
public final class ResourceStore {
    private static Hashtable cache = null;

    public static void saveVersion() {
        try {
            // Writes a Versioni table holding only midlet_version "0". Any failure is printed and
            // swallowed.
            RecordStorage.writeTable("Versioni",new String[][] { {  "midlet_version", "0"} });
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImages() throws Exception {
        String[][] data = RecordStorage.loadTable("images");
        // A fresh table replaces any earlier one, so entries put before this call are lost.
        cache = new Hashtable();
        for(int i = 0; i < data.length; i++) {
            cache.put(data[i][0], data[i][1]);
        }
    }

    public static void putImage(String key, String version) throws Exception {
        cache.put(key, version);
    }

    public static String getImage(String key) {
        return (String)cache.get(key);
    }

    public static void saveImages() throws Exception {
        Enumeration e = cache.keys();
        StringBuffer out = new StringBuffer();
        while(e.hasMoreElements()) {
            String key = (String)e.nextElement();
            String version = (String)cache.get(key);
            // Each entry is written as key:-:version, joined by ^_^, with no trailing separator.
            out.append(key).append(":-:").append(version);
            if(e.hasMoreElements())
                out.append("^_^");
        }
        RecordStorage.writeRecord("images", out.toString().getBytes());
    }

    /**
     * A key survives only if some entry in ConfigLoader.images has that id. Otherwise it leaves
     * the map and its own record store is deleted.
     */
    public static void pruneImages() {
        MenuEntry[] images = ConfigLoader.images;
        Enumeration e = cache.keys();
        while(e.hasMoreElements()) {
            String key = (String)e.nextElement();
            boolean remove = true;
            for(int i = 0; i < images.length; i++) {
                if(images[i].id.equals(key)) {
                    remove = false;
                    break;
                }
            }
            if(remove) {
                cache.remove(key);
                RecordStorage.deleteStore(key);
            }
        }
        // The pruned map is saved again even when nothing was removed. A save failure is only
        // printed.
        try {
            saveImages();
        } catch(Exception e2) {
            e2.printStackTrace();
        }
    }
}
