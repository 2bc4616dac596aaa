package app.core;

import android.os.Message;
import android.view.View;

/**
 * A click on one of the alert's buttons: delivers the button's message, if it has one, then
 * dismisses the dialog, both through the controller's ButtonHandler.
 */
final class AlertButtonClickListener implements View.OnClickListener {

    private final AlertController controller;

    AlertButtonClickListener(AlertController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        boolean button = view == controller.positiveButton || view == controller.negativeButton || view == controller.neutralButton;
        if (button && controller.buttonMessage != null) {
            Message.obtain(controller.buttonMessage).sendToTarget();
        }
        controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
    }
}
