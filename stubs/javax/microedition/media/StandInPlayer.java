// Stand-in for a phone's video player: goes through the MMAPI states and plays a silent clip of
// clipMillis on its own clock after bufferMillis of buffering, telling its listeners STARTED, STOPPED, END_OF_MEDIA and CLOSED.
package javax.microedition.media;

import java.util.Vector;

import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

/**
 * Acts as the player and as its own volume and video controls: prefetch buffers by sleeping, then
 * a clock thread adds 50 ms of media time every 50 ms while started and reports END_OF_MEDIA at
 * the clip's end.
 */
final class StandInPlayer implements Player, VolumeControl, VideoControl, Runnable {
	static long clipMillis = 3000, bufferMillis = 1000;

	private volatile int state = UNREALIZED;
	private volatile long played;
	private int level = 100;
	private boolean muted;
	private Thread clock;
	private final Vector listeners = new Vector();

	private void check() {
		if (state == CLOSED)
			throw new IllegalStateException("closed");
	}

	private void tell(String event, Object data) {
		for (int i = 0; i < listeners.size(); i++)
			((PlayerListener) listeners.elementAt(i)).playerUpdate(this, event, data);
	}

	public void realize() {
		check();
		if (state == UNREALIZED)
			state = REALIZED;
	}

	public void prefetch() {
		realize();
		if (state == REALIZED) {
			try {
				Thread.sleep(bufferMillis);
			} catch (InterruptedException e) {
			}
			if (state == REALIZED)
				state = PREFETCHED;
		}
	}

	public synchronized void start() {
		prefetch();
		if (state == STARTED)
			return;
		state = STARTED;
		if (clock == null) {
			clock = new Thread(this);
			clock.start();
		}
		tell(PlayerListener.STARTED, new Long(played));
	}

	public void stop() {
		check();
		if (state == STARTED) {
			state = PREFETCHED;
			tell(PlayerListener.STOPPED, new Long(played));
		}
	}

	public void deallocate() {
		check();
		stop();
		if (state == PREFETCHED)
			state = REALIZED;
	}

	public void close() {
		if (state != CLOSED) {
			state = CLOSED;
			tell(PlayerListener.CLOSED, null);
		}
	}

	/** Plays while started; stop pauses the clock. */
	public void run() {
		while (state != CLOSED && played < clipMillis * 1000) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
			if (state == STARTED)
				played += 50000;
		}
		synchronized (this) {
			clock = null;
		}
		if (state == STARTED) {
			state = PREFETCHED;
			tell(PlayerListener.END_OF_MEDIA, new Long(played));
		}
	}

	public long setMediaTime(long time) {
		check();
		played = Math.max(0, Math.min(time, clipMillis * 1000));
		return played;
	}

	public long getMediaTime() {
		return played;
	}

	public int getState() {
		return state;
	}

	public long getDuration() {
		return clipMillis * 1000;
	}

	public String getContentType() {
		return "video/3gpp";
	}

	/**
	 * The count is ignored, so the clip plays once, unlike MMAPI, which repeats playback as the
	 * count asks.
	 */
	public void setLoopCount(int count) {
	}

	public void addPlayerListener(PlayerListener listener) {
		listeners.addElement(listener);
	}

	public void removePlayerListener(PlayerListener listener) {
		listeners.removeElement(listener);
	}

	public Control[] getControls() {
		return new Control[] { this };
	}

	public Control getControl(String type) {
		return type.endsWith("VolumeControl") || type.endsWith("VideoControl") ? this : null;
	}

	public void setMute(boolean mute) {
		muted = mute;
	}

	public boolean isMuted() {
		return muted;
	}

	public int setLevel(int level) {
		this.level = Math.max(0, Math.min(100, level));
		return this.level;
	}

	public int getLevel() {
		return level;
	}

	public Object initDisplayMode(int mode, Object arg) {
		return null;
	}

	public void setDisplayLocation(int x, int y) {
	}

	public void setDisplaySize(int width, int height) {
	}

	public void setVisible(boolean visible) {
	}
}
