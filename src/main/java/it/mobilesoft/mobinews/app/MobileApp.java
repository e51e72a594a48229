/*
 * Runs the start-up sequence: startApp prepares the images, the device checks and the stored
 * last-update value, then shows the splash canvas. onSplashDone shows the disclaimer on a first
 * run, or else goes straight to startMain. Accepting the disclaimer saves the version record
 * before startMain, so a later start no longer counts as a first run; rejecting it exits.
 * startMain puts the main canvas on screen and starts the update task on its own thread. A failure
 * in either step replaces the screen with an error form named after that step.
 */
package it.mobilesoft.mobinews.app;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.BaseTask;
import unnamed.DisclaimerCanvas;
import unnamed.ErrorForm;
import unnamed.FeatureDetector;
import unnamed.ImageCache2;
import unnamed.MainCanvas;
import unnamed.OptionsMenu;
import unnamed.RecordStorage;
import unnamed.ResourceStore;
import unnamed.ScrollPage;
import unnamed.SplashCanvas;
import unnamed.UpdateTask;

/**
 * The MIDlet: splash, disclaimer on a first run, then the main canvas and the record-store sync.
 */
public class MobileApp extends MIDlet {
	public static final String sv = "1";
	public static final String midletVersion = "1.0";

	protected void startApp() {
		try {
			ResourceStore.loadImages();
			FeatureDetector.checkFeatures();
			ImageCache2.getInstance().initImages();
			BaseTask.lastBanner = RecordStorage.readLastUpdate();
			// The disclaimer draws white text with the page fill; the main pages draw on "bg".
			ScrollPage.backgroundColor = 0;
			// The text wrapper turns each -NL- marker into a line break, so two in a row leave an
			// empty line between paragraphs.
			DisclaimerCanvas.disclaimerText = "Condizioni d'uso del servizio. -NL- -NL- "
					+ "Il servizio ti permette di sfogliare un catalogo di video divisi per categoria e di guardarli "
					+ "in streaming sul tuo telefono, insieme ai contenuti da scaricare legati a ogni video. -NL- -NL- "
					+ "Il servizio e' a pagamento: il prezzo e la durata dell'abbonamento sono indicati alla voce "
					+ "\"Info e Costi\" del menu opzioni, che si apre con il tasto sinistro. -NL- -NL- "
					+ "La visione dei video e lo scaricamento dei contenuti generano traffico dati, che puo' essere "
					+ "addebitato secondo il piano tariffario del tuo operatore. -NL- -NL- "
					+ "Puoi interrompere il servizio in ogni momento: esci dall'applicazione con la voce \"Chiudi\" "
					+ "del menu opzioni e disattiva l'abbonamento come indicato alla voce \"Info e Costi\".";
			Display.getDisplay(this).setCurrent(new SplashCanvas(this));
		} catch (Exception e) {
			Display.getDisplay(this).setCurrent(new ErrorForm("startApp", e, this));
		}
	}

	public void onSplashDone() {
		if (RecordStorage.isFirstRun())
			Display.getDisplay(this).setCurrent(new DisclaimerCanvas(this));
		else
			startMain();
	}

	public void acceptDisclaimer() {
		ResourceStore.saveVersion();
		startMain();
	}

	public void rejectDisclaimer() {
		exit();
	}

	private void startMain() {
		try {
			// Replaces the 0 chosen for the disclaimer before any main page is shown.
			ScrollPage.backgroundColor = -1;
			Display.getDisplay(this).setCurrent(MainCanvas.create(this));
			// Set before the thread starts, because the update task fetches its files relative to
			// this base.
			UpdateTask.baseUrl = "http://client.example/onnet/free/ondemand/";
			new Thread(new UpdateTask()).start();
		} catch (Exception e) {
			Display.getDisplay(this).setCurrent(new ErrorForm("startMain", e, this));
		}
	}

	public void setupLayout() {
		MainCanvas.layout = new OptionsMenu();
	}

	public void exit() {
		destroyApp(true);
		notifyDestroyed();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
