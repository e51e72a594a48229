/*
 * Buffers and plays one video. The constructor starts a thread that decodes source with Codec,
 * keeps the text after the first '=', and creates a player shown as 240x180 direct video at y 70
 * on MainCanvas. Until playback starts, onStop steps a dot animation that paintContent draws under
 * the logo. Once playing, onHide toggles pause and UP and DOWN change the volume. At end of media
 * the player is released through onResume and the screen moves to DownloadScreen for the same
 * content.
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

public final class BufferedVideoScreen extends
		TitledScreen implements Runnable, PlayerListener {
	public Player player;
	public String source;
	public boolean playing, paused;
	public int volume;
	public VolumeControl volumeControl;
	public VideoControl videoControl;
	public Thread loader;
	public ContentInfo next;
	public int frameCount, frameIndex, tick;

	public BufferedVideoScreen(ContentInfo content) {
		super(content.title);
		volume = 100;
		frameCount = 6;
		next = content;
		source = content.url;
		loader = new Thread(this);
		loader.start();
	}

	public final void onResume() {
		try {
			player.stop();
			player.deallocate();
			player.close();
		} catch (Exception e) {
		}
	}

	private void showError(String message) {
		OptionsScreen.showMessage(message, 5000);
	}

	public final void run() {
		try {
			String url = new String(Codec.decode(source));
			// Without '=' indexOf gives -1, so start is 0 and the whole string is kept.
			int start = url.indexOf("=") + 1;
			url = url.substring(start);
			player = Manager.createPlayer(url);
			player.prefetch();
			player.realize();
			player.addPlayerListener(this);
			videoControl = (VideoControl) player
					.getControl("VideoControl");
			videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, MainCanvas.instance);
			// Sizing failures are ignored and playback goes on.
			try {
				videoControl.setDisplaySize(240, 180);
				videoControl.setDisplayLocation(0, 70);
			} catch (MediaException e) {
			}
			volumeControl = (VolumeControl) player
					.getControl("VolumeControl");
			volumeControl.setLevel(100);
			videoControl.setVisible(true);
			player.start();
			title = "Pause";
			playing = true;
			needsRepaint = true;
		} catch (Exception e) {
			showError("Errore nella connessione al video");
		}
	}

	public final boolean handleKey(int keyCode) {
		if (playing)
			if (keyCode == Canvas.UP)
				changeVolume(10);
			else if (keyCode == Canvas.DOWN)
				changeVolume(-10);
		// Always false, so the caller treats every key as unhandled.
		return false;
	}

	private void changeVolume(int delta) {
		try {
			// Clamped to 0..100; e.g. 95 + 10 gives 100.
			volume = Math.min(100, Math.max(0, (volume + delta)));
			volumeControl.setLevel(volume);
		} catch (Exception e) {
		}
	}

	public final void onHide() {
		if (playing)
			try {
				if (paused) {
					player.start();
					title = "Pause";
					MainCanvas.instance.bottomBarDirty = true;
				} else {
					player.stop();
					title = "Play";
					MainCanvas.instance.bottomBarDirty = true;
				}
				// Flipped only after start or stop succeeds.
				paused = !paused;
			} catch (Exception e) {
			}
	}

	public final void onStop() {
		if (!playing) {
			tick++;
			// Advances on every 9th call; with frameCount 6 the index runs from 0 to 5.
			if (tick > 8) {
				frameIndex = (frameIndex + 1) % frameCount;
				tick = 0;
				needsRepaint = true;
			}
		}
	}

	public final void paintContent(Graphics g) {
		if (!playing) {
			g.setColor(0xffffff);
			g.drawImage(ImageCache2.getInstance().getImage("logo"),
					width / 2, height / 2 - 30,
					Graphics.BOTTOM | Graphics.HCENTER);
			g.drawString("Buffering video...", width / 2, height / 2,
					Graphics.BOTTOM | Graphics.HCENTER);
			// Centres a row of 10 px steps; e.g. width 240 gives x = (240 - 50) / 2 = 95, and each
			// drawn square darkens by 0x330033.
			int x = (width - (frameCount - 1) * 10) / 2;
			int y = height / 2 + 10;
			int color = 0xffffff;
			for (int i = 0; i < frameIndex; i++) {
				g.setColor(color);
				color -= 0x330033;
				g.fillRect(x, y, 5, 5);
				x += 10;
			}
		} else {
			g.setColor(0);
			// Black fill behind the video area, shifted by headerHeight into this screen's
			// coordinates.
			g.fillRect(0, 70 - headerHeight, 240, 180);
		}
	}

	public final void playerUpdate(Player player, String event, Object data) {
		if (event == PlayerListener.END_OF_MEDIA) {
			onResume();
			gotoPage(new DownloadScreen(next));
		}
	}
}
