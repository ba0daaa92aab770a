/*
 * Helpers that find views in the activity's current layout and set their text, build full-width
 * buttons in code, and show or hide the overlay. Lookups return null instead of throwing when the
 * layout lacks an id, so they work with whichever screen layout is set.
 */
package lib.game.core.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mividor.jalilko.games.math.R;

public final class ViewUtils {

    public static TextView getTextView(Activity activity, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return (TextView) activity.findViewById(id);
    }

    /** Sets the view's text; null when the layout has no such view. */
    public static TextView setText(Activity activity, int id, String text) {
        TextView view = getTextView(activity, id);
        if (view != null)
            view.setText(text);
        return view;
    }

    public static Button setButtonText(Activity activity, int id, String text) {
        // A TextView that is not a Button makes this cast throw.
        return (Button) setText(activity, id, text);
    }

    /** A full-width button on the drawable, with the dimension as its margin. */
    public static TextView createButton(Context context, String text, int drawableRes, int marginDimenRes) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundResource(drawableRes);
        // getDimension gives pixels as a float, truncated here, so 15.75 px becomes 15.
        int margin = (int) context.getResources().getDimension(marginDimenRes);
        // These are LinearLayout parameters, so the button belongs in a LinearLayout, as in
        // showLanguageScreen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // There is no bottom margin, so stacked buttons are spaced by the top margin of the next
        // one.
        params.setMargins(margin, margin, margin, 0);
        button.setLayoutParams(params);
        return button;
    }

    /** Shows or hides the dimming view that lies behind the game screen's status boxes. */
    public static void setOverlayVisible(Activity activity, boolean visible) {
        View overlay = activity.findViewById(R.id.overlay);
        if (overlay != null)
            overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
