/*
 * The first page: it shows a loading text and bar and starts the configuration loader. Each onStop
 * call polls the loader's state. A failure leads to an error page. A success shows the splash
 * image, then, once ImageCache has nothing pending, starts a background pruning thread. After
 * pruning is done and more than five seconds have passed, the page moves on to the screen chosen
 * for the user; unauthorised users leave as soon as loading succeeds.
 */
package unnamed;

public final class SplashScreen extends ContentPage implements Runnable {

    public long startTime = 0L;
    public TextItem loadingText = null;
    public boolean dataLoaded = false;
    /**
     * Set once navigation has started, so gotoPage runs at most once.
     */
    public boolean transitioned = false;
    public boolean downloadDone = false;
    public LoadingBar progressBar = null;

    public SplashScreen() {
        this.title = null;
        this.add(new Spacer(10, 10));
        this.loadingText = PageFactory.createMessage("Loading...");
        this.add(this.loadingText);
        this.progressBar = new LoadingBar();
        this.add(this.progressBar);
        ConfigLoader.start();
    }

    public final boolean handleKey(int keyCode) {
        return super.handleKey(keyCode);
    }

    public final void onStop() {
        // Failure is checked first; the error page is shown once and replaces any later move.
        if (ConfigLoader.failed && !this.transitioned) {
            this.transitioned = true;
            this.progressBar.stop();
            this.gotoPage(new LinkPage("Errore", "Si e' verificato un errore nel download dei dati dal Server di Northwind."));
        } else if (ConfigLoader.loaded && !this.dataLoaded) {
            this.progressBar.stop();
            this.dataLoaded = true;
            this.loadingText.setText("Data loaded");

            ImageItem splashImage = ImageCache.getInstance().loadImage("image_splash");
            splashImage.styleName = "splash";
            this.add(splashImage);
        }

        if (this.dataLoaded) {
            ImageCache imageCache = ImageCache.getInstance();
            if (!imageCache.hasPending()) {
                // startTime doubles as a guard, so the pruning thread is started only once.
                if (this.startTime == 0L) {
                    this.loadingText.setText("");
                    this.startTime = System.currentTimeMillis();
                    new Thread(this).start();
                }
            }
        }

        if (ConfigLoader.loaded && !this.transitioned) {
            // Authorised users also need pruning finished and more than 5000 ms since startTime.
            // For example, with startTime at t, the move happens on the first poll after t + 5000
            // that finds downloadDone set.
            if (!ConfigLoader.user.authorized || (this.downloadDone
                    && this.startTime > 0L
                    && System.currentTimeMillis() - this.startTime > 5000L)) {
                this.transitioned = true;
                this.gotoPage(this.nextScreen());
            }
        }
    }

    private ScrollPage nextScreen() {
        // Removes the splash from the layout, then checks in order: unauthorised, update required,
        // no bundle, else categories.
        MainCanvas.layout.removePage(this);

        if (!ConfigLoader.user.authorized)
            return new NoSimScreen();
        if (ConfigLoader.isUpdateRequired())
            return new UpdateScreen(ConfigLoader.release.required);
        if (!ConfigLoader.user.bundle)
            return new BundlePage();
        return new CategoryScreen();
    }

    public final void run() {
        try {
            // Pruning errors are ignored, and downloadDone is set either way so the splash can
            // still move on.
            ResourceStore.pruneImages();
        } catch (Exception ex) {
        }
        this.downloadDone = true;
    }
}
