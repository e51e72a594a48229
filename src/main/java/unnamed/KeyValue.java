package unnamed;

/**
 * Holds a plain pair of strings. Both fields start null.
 */
public final class KeyValue {
    public String key = null;
    public String value = null;
}
