package lib.game.core.promo;

import android.view.View;

/** The popup's close button: hides it. */
public class GamePackPopup$1 implements View.OnClickListener {
    private final GamePackPopup popup;

    public GamePackPopup$1(GamePackPopup popup) {
        this.popup = popup;
    }

    public void onClick(View view) {
        popup.hide();
    }
}
