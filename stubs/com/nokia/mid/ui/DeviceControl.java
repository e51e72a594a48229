// Stand-in for the phone's device API com.nokia.mid.ui.DeviceControl (not on Maven Central nor in
// the emulator): the backlight is a device, so setting it does nothing here.
package com.nokia.mid.ui;

public class DeviceControl {
	public static void setLights(int num, int level) {
	}
}
