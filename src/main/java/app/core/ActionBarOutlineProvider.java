package app.core;

import android.graphics.Outline;
import android.support.v7.internal.widget.ActionBarContainer;

public class ActionBarOutlineProvider extends ContainerBackgroundDrawable {
    public ActionBarOutlineProvider(ActionBarContainer background) {
        super(background);
    }

    @Override
    public void getOutline(Outline outline) {
        // The flag container.ᐝ picks which drawable supplies the outline. When the picked one is
        // null, the outline is left unchanged.
        if (container.ᐝ) {
            if (container.ˏ != null) {
                container.ˏ.getOutline(outline);
            }
        } else if (container.ˋ != null) {
            container.ˋ.getOutline(outline);
        }
    }
}
