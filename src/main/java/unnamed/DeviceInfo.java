package unnamed;

/**
 * Screen size of the device; 0 keeps the canvas size.
 */
public final class DeviceInfo {
	public static int width = 0;
	public static int height = 0;
}
