/*
 * Builds a fixed ThemesListObject entry marked INSTALLED, unpaid and costing zero tokens, with
 * front and middle layers included and in 4D and the back layer not in 4D. Its upload time is read
 * from the clock at construction, so instances differ only there.
 */
package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects;

import unnamed.StringDecryptor;

public class TestThemeObject extends ThemesListObject {
    public TestThemeObject() {
        this.backIs4D = false;
        this.category = 9;
        this.frontIs4D = true;
        this.idx = 2122;
        this.includedFront = true;
        this.includedMiddle = true;
        this.keywords = StringDecryptor.decrypt("");
        this.mVersion = 1;
        this.middleIs4D = true;
        this.payed = false;
        this.status = Status.INSTALLED;
        this.themeFile = StringDecryptor.decrypt("");
        this.themeInfo = StringDecryptor.decrypt("");
        this.themeName = StringDecryptor.decrypt("");
        this.tokensCost = 0;
        this.uploaded = System.currentTimeMillis();
    }
}
