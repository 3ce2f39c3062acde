// Stand-in for XPopup's PopupAnimation (com.lxj.xpopup, not served by Maven Central): the built-in show/dismiss animations.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter, TranslateAlphaFromBottom, TranslateFromBottom, TranslateFromTop, NoAnimation
}
