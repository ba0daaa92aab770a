/*
 * Click handler bound to one popup when it is built; a click sets that popup's layout to gone, and
 * does nothing if no layout has been built.
 */
package lib.game.core.promo;

import android.view.View;

/** The popup's close button: hides it. */
public class CloseClickListener implements View.OnClickListener {
    private final GamePackPopup popup;

    public CloseClickListener(GamePackPopup popup) {
        this.popup = popup;
    }

    public void onClick(View view) {
        popup.hide();
    }
}
