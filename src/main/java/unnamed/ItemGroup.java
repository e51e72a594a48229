/*
 * Groups content keys under a title and image. toItems turns the keys into content records through
 * ConfigLoader.findVideo, keeping their order.
 */
package unnamed;

import java.util.Vector;

public final class ItemGroup {
    public String title = null;
    public String image = null;
    public boolean home = false;
    public Vector itemKeys = null;

    public final ContentInfo[] toItems() {
        if(itemKeys != null) {
            ContentInfo[] resolved = new ContentInfo[itemKeys.size()];
            for(int i = 0; i < itemKeys.size(); i++) {
                resolved[i] = ConfigLoader.findVideo((String)itemKeys.elementAt(i));
            }
            return resolved;
        }
        // When itemKeys is null, an empty array is returned instead of null, so callers can loop
        // over the result without a check.
        return new ContentInfo[0];
    }
}
