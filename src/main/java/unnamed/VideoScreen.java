/*
 * Streams a fixed URL. A thread started by the constructor creates, prefetches, realizes and
 * starts a player showing 240x180 direct video at y 70. Between steps it checks whether onResume
 * has closed the screen, and if so releases the player and stops. ready ends the buffering text,
 * either at playback or at close. onHide plays, pauses or restarts after the end, UP and DOWN step
 * the volume, and end of media goes to DownloadScreen.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

public final class VideoScreen extends
		TitledScreen implements PlayerListener, Runnable {
	public volatile Player player;
	public int volume;
	public VolumeControl volumeControl;
	public VideoControl videoControl;
	public ContentInfo next;
	/**
	 * The loader thread and the UI thread each write and read these flags; volatile makes every
	 * write visible to the other thread.
	 */
	public volatile boolean paused, ready, ended, closed;

	public VideoScreen(ContentInfo next) {
		super(next.title);
		this.next = next;
		new Thread(this).start();
	}

	public final void onResume() {
		closed = true;
		// ready is set too, so paintContent stops showing the buffering text.
		ready = true;
		releasePlayer();
	}

	private void releasePlayer() {
		videoControl = null;
		// Stop and deallocate each have their own try, so a failing stop still lets deallocate
		// run; a null player makes both calls fail quietly.
		try {
			player.stop();
		} catch (Exception e) {
		}
		try {
			player.deallocate();
		} catch (Exception e) {
		}
		player = null;
	}

	private void checkOpen() throws Exception {
		if (closed) {
			releasePlayer();
			// Unwinds run() to its catch, which prints the exception.
			throw new Exception("Video closed");
		}
	}

	public final void run() {
		try {
			String url = "rtsp://media.example:554/demo/some_postman.3gp";
			checkOpen();
			checkOpen();
			player = Manager.createPlayer(url);
			checkOpen();
			player.prefetch();
			checkOpen();
			player.realize();
			checkOpen();
			player.addPlayerListener(this);
			videoControl = (VideoControl) player
					.getControl("VideoControl");
			videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, MainCanvas.instance);
			// closed is checked again, since onResume may have run during display setup.
			if (!closed) {
				try {
					videoControl.setDisplaySize(240, 180);
					videoControl.setDisplayLocation(0, 70);
				} catch (MediaException e) {
				}
				volumeControl = (VolumeControl) player
						.getControl("VolumeControl");
				volumeControl.setLevel(volume);
				videoControl.setVisible(true);
				checkOpen();
				player.start();
				checkOpen();
				ready = true;
				title = "Play-Pause";
				needsRepaint = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void paintContent(Graphics g) {
		if (!ready)
			Styles.whiteBarImage.drawText(g, "Buffering video...",
					width / 2, height / 2, Graphics.BOTTOM | Graphics.HCENTER);
	}

	/**
	 * Toggles playback. After end of media, playback restarts from time 0 instead of toggling, and
	 * the next toggle pauses it.
	 */
	public final void onHide() {
		try {
			if (ended) {
				player.setMediaTime(0);
				player.start();
				ended = false;
				// flipped below, so it reads playing
				paused = true;
				needsRepaint = true;
			} else if (paused) {
				player.start();
				title = "Play-Pause";
			} else {
				player.stop();
				title = "Resume";
			}
			paused = !paused;
		} catch (Exception e) {
		}
	}

	public final boolean handleKey(int keyCode) {
		if (keyCode == Canvas.UP) {
			changeVolume(10);
			// Returning true tells the caller the key was used.
			return true;
		}
		if (keyCode == Canvas.DOWN) {
			changeVolume(-10);
			return true;
		}
		return false;
	}

	/**
	 * The new level comes from the control's current level, not the stored volume. While buffering
	 * there is no control yet, and the key does nothing.
	 */
	private void changeVolume(int delta) {
		if (volumeControl == null)
			return;
		volume = (volumeControl.getLevel() + delta);
		volumeControl.setLevel(volume);
		needsRepaint = true;
	}

	public final void playerUpdate(Player player, String event, Object data) {
		if (event == PlayerListener.END_OF_MEDIA) {
			// ended makes the next onHide restart playback from the beginning.
			ended = true;
			needsRepaint = true;
			gotoPage(new DownloadScreen(next));
		}
	}
}
