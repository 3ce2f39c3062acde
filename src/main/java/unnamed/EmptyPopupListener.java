/*
 * Implements every PopupCallback method with an empty body, and onBackPressed returns false, so a
 * subclass can override only the popup events it needs and inherits no-ops for the rest.
 */
package unnamed;

import com.lxj.xpopup.core.BasePopupView;

public class EmptyPopupListener implements PopupCallback {
    @Override
    public void onCreated(BasePopupView popupView) {

    }

    @Override
    public void onShow(BasePopupView popupView) {

    }

    @Override
    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

    }

    @Override
    public void onDismiss(BasePopupView popupView) {

    }

    @Override
    public void onShowing(BasePopupView popupView) {

    }

    @Override
    public void onHide(BasePopupView popupView) {

    }

    @Override
    public void onHeightChange(BasePopupView popupView, int newHeight) {

    }

    /**
     * This is the only callback with a result, and it answers false whatever popup is passed in.
     */
    @Override
    public boolean onBackPressed(BasePopupView popupView) {
        return false;
    }

    @Override
    public void onAfterDismiss(BasePopupView popupView) {

    }
}
