/*
 * Click handler that opens the store page for the promoted package in a new task, then hides the
 * popup it was built with.
 */
package lib.game.core.promo;

import android.view.View;

/** The popup's image: opens the promoted app's store page and hides the popup. */
public class ImageClickListener implements View.OnClickListener {
    private final GamePackPopup popup;

    public ImageClickListener(GamePackPopup popup) {
        this.popup = popup;
    }

    public void onClick(View view) {
        popup.openStorePage();
        popup.hide();
    }
}
