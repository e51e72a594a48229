/*
 * Brings local content in line with a versions table from the server, meant to run on its own
 * thread. It downloads that table, counts the entries that changed, deletes stores the server no
 * longer lists, downloads each changed entry, and then rewrites the local Versioni table.
 * processed, changed and bytesRead are reset on each run and can be read while it works; setting
 * cancelled stops new downloads but still saves the table.
 */
package unnamed;

import it.mobilesoft.mobinews.app.MobileApp;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

public final class UpdateTask implements Runnable {

    public int processed;
    public int changed;
    public int bytesRead;
    public boolean cancelled;

    public static String versionsPath = "mobi_versions_4.php";
    public static String treePath = "mobi_tree.php";
    public static String imagePath = "mobi_image.php?id=";
    public static String sectionPath = "mobi_section.php?id=";

    public static String baseUrl = null;
    private String sessionKey;

    /**
     * Every download goes through here, so bytesRead totals all traffic of the run.
     */
    private byte[] downloadBytes(String url) throws Exception {
        byte[] result = Codec.fetch(url);
        bytesRead += result.length;
        return result;
    }

    /**
     * Picks the download by id: "tree" gets the tree page, and others get an image or a section
     * depending on BaseTask.isTimed(). processed rises even for midlet_version, which downloads
     * nothing, but a failed download throws before the increment.
     */
    private void processEntry(String id) throws Exception {
        if(id.compareTo("midlet_version") != 0) {
            if(id.compareTo("tree") == 0) {

                StringBuffer treeUrl = new StringBuffer(String.valueOf(baseUrl));
                treeUrl.append(treePath);
                treeUrl.append("?sv=");
                treeUrl.append(MobileApp.sv);

                byte[] treeData = downloadBytes(treeUrl.toString());
                RecordStorage.writeRecord("tree", treeData);
            } else if (BaseTask.isTimed()) {
                StringBuffer imageUrl = new StringBuffer(String.valueOf(baseUrl));
                imageUrl.append(imagePath);
                imageUrl.append(id);
                imageUrl.append("&w=");
                // The screen size is sent so the server can size the image; the bytes go both to
                // the image cache and to a record store named by the id.
                imageUrl.append(MainCanvas.screenWidth);
                imageUrl.append("&h=");
                imageUrl.append(MainCanvas.screenHeight);
                imageUrl.append("&sv=");
                imageUrl.append(MobileApp.sv);

                byte[] imageData = downloadBytes(imageUrl.toString());
                ImageCache2.setImageData(id, imageData);
                RecordStorage.saveRecord(id, imageData);
            } else {
                StringBuffer sectionUrl = new StringBuffer(String.valueOf(baseUrl));
                sectionUrl.append(sectionPath);
                sectionUrl.append(id);
                sectionUrl.append("&sv=");
                sectionUrl.append(MobileApp.sv);

                byte[] sectionData = downloadBytes(sectionUrl.toString());
                RecordStorage.writeRecord(id, sectionData);
            }
        }

        processed++;
    }

    private void runUpdate() {
        try {
            processed = 0;
            bytesRead = 0;
            changed = 0;
            int updatedCount = 0;

            // The versions request puts sessionKey straight after '?', then adds the sv parameter.
            StringBuffer versionsUrl = new StringBuffer(String.valueOf(baseUrl));
            versionsUrl.append(versionsPath);
            versionsUrl.append("?");
            versionsUrl.append(sessionKey);
            versionsUrl.append("&sv=");
            versionsUrl.append(MobileApp.sv);

            byte[] serverData = downloadBytes(versionsUrl.toString());

            // Rows are read as [id, version, flag]. Only flag "1" rows are counted or newly
            // downloaded, while flag "0" rows keep their stored version.
            String[][] serverVersions = RecordStorage.parseTable(serverData);

            String[][] storedVersions = RecordStorage.readVersions();


            int i;
            // This pass only counts. For example, server row {s1, 5, 1} against stored {s1, 4}
            // adds one to changed, and a flag "1" id missing locally also adds one.
            for(i = 0; i < serverVersions.length; i++) {
                if(serverVersions[i][2].compareTo("1") == 0) {
                    boolean found = false;
                    for(int j = 0; j < storedVersions.length; j++) {
                        if(serverVersions[i][0].compareTo(storedVersions[j][0]) == 0) {
                            found = true;
                            if(serverVersions[i][0].compareTo("midlet_version") == 0 && serverVersions[i][1].compareTo(MobileApp.midletVersion) != 0) {
                                // the application itself is outdated: skip the whole update
                                return;
                            } else if(serverVersions[i][1].compareTo(storedVersions[j][1]) != 0) {
                                changed++;
                                break;
                            }
                            break;
                        }
                    }
                    if(!found) {
                        changed++;
                    }
                }
            }
            Vector remainingVersions = new Vector();

            // Local stores that the server no longer lists are deleted. Failures are ignored, and
            // updatedCount counts only deletions that succeeded.
            for(i = 0; i < storedVersions.length; i++) {
                boolean present = false;
                for(int j = 0; j < serverVersions.length; j++) {
                    if(serverVersions[j][0].compareTo(storedVersions[i][0]) == 0) {
                        present = true;
                        break;
                    }
                }
                if(!present) {
                    try {
                        RecordStore.deleteRecordStore(storedVersions[i][0]);
                        updatedCount++;
                    } catch(Exception e) {
                    }
                }
            }

            // Builds the new table. A listed row keeps its stored version when cancelled, flagged
            // "0" or unchanged; otherwise it is downloaded and the server row replaces it. If the
            // download fails, the stored row stays, so the next run tries again.
            for(i = 0; i < serverVersions.length; i++) {
                boolean found = false;
                for(int j = 0; j < storedVersions.length; j++) {
                    if(serverVersions[i][0].compareTo(storedVersions[j][0]) == 0) {
                        if(cancelled || serverVersions[i][2].compareTo("0") == 0 || serverVersions[i][1].compareTo(storedVersions[j][1]) == 0) {
                            remainingVersions.addElement(storedVersions[j]);
                        } else {
                            try {
                                processEntry(serverVersions[i][0]);
                                remainingVersions.addElement(serverVersions[i]);
                            } catch(Exception e) {
                                remainingVersions.addElement(storedVersions[j]);
                            }
                        }
                        found = true;
                        break;
                    }
                }
                // A new entry joins the table only after a successful download, so a failure
                // leaves it absent and it is retried next time.
                if(!found && !cancelled && serverVersions[i][2].compareTo("1") == 0) {
                    try {
                        processEntry(serverVersions[i][0]);
                        remainingVersions.addElement(serverVersions[i]);
                    } catch(Exception e) {
                    }
                }
            }
            // The table is rewritten only if something was downloaded or deleted. Rows for ids the
            // server dropped are left out, so they disappear from Versioni.
            if(processed > 0 || updatedCount > 0) {
                String[][] updatedTable = new String[remainingVersions.size()][3];
                remainingVersions.copyInto(updatedTable);
                RecordStorage.writeTable("Versioni", updatedTable);
                BaseTask.lastBanner = RecordStorage.touchLastUpdate();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception that escapes the update is only printed, so the thread ends quietly.
     */
    public final void run() {
        try {
            runUpdate();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
