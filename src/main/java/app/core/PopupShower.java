package app.core;

class PopupShower implements Runnable {
    final TooltipController owner;

    PopupShower(TooltipController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        this.owner.popup.showAtLocation(this.owner.anchor, 55, 0, 0);
        this.owner.updateLayout();
        ViewCompatHelper.setAlpha(this.owner.anchor, 0.0f);
        this.owner.animator = ViewCompatHelper.animate(this.owner.anchor).alpha(1.0f);
        this.owner.animator.setListener(new PopupFadeListener(this));
    }
}
