package unnamed;

/**
 * The catalogue's resource urls. Both fields start null.
 */
public final class KeyValue {
    public String uploadUrl = null;
    public String personalPage = null;
}
