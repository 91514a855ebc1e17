/*
 * Sets an ad view's read mode to normal, whatever it was before.
 */
package reader.mode;

import app.ad.core.AdView;

public class ReaderModeSetter {
    public ReaderModeSetter() {
    }

    public void applyReadSetting(AdView view) {
        view.getAdInfo().setReadMode(ReadModeConstants.MODE_NORMAL);
    }
}
