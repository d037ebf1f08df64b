/*
 * Stand-in for Mob SecVerify (com.mob.secverify), the carrier one-key sign-in, which no registry
 * serves:
 * the look of the authorization page (this stand-in shows none; it keeps the settings).
 */
package com.mob.secverify.datatype;

import android.graphics.drawable.Drawable;

public class UiSettings {
    private boolean checkboxDefaultState;
    private boolean dialogTheme;
    private boolean dialogAlignBottom;
    private boolean dialogMaskBackgroundClickClose;
    private Drawable loginBtnImg;

    public static class Builder {
        private final UiSettings settings = new UiSettings();

        public Builder setCheckboxDefaultState(boolean checked) {
            settings.checkboxDefaultState = checked;
            return this;
        }

        public Builder setDialogTheme(boolean dialog) {
            settings.dialogTheme = dialog;
            return this;
        }

        public Builder setDialogAlignBottom(boolean alignBottom) {
            settings.dialogAlignBottom = alignBottom;
            return this;
        }

        public Builder setDialogMaskBackgroundClickClose(boolean close) {
            settings.dialogMaskBackgroundClickClose = close;
            return this;
        }

        public Builder setLoginBtnImgId(Drawable image) {
            settings.loginBtnImg = image;
            return this;
        }

        public UiSettings build() {
            return settings;
        }
    }
}
