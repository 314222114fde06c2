// Stand-in for the maker's framework class com.u1city.androidframe.dialog.DialogHelper (also called as DialogFactory): written from its callers in this app.
package com.u1city.androidframe.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/** Makes material-dialogs builders, with setter-style names beside the library's own. */
public class DialogHelper {
    private static final DialogHelper INSTANCE = new DialogHelper();

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    private DialogHelper() {
    }

    public Builder createBuilder(Context context) {
        return new Builder(context);
    }

    public Builder create(Context context) {
        return createBuilder(context);
    }

    public Builder builder(Context context) {
        return createBuilder(context);
    }

    public static class Builder extends MaterialDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder setCancelable(boolean cancelable) {
            cancelable(cancelable);
            return this;
        }

        public Builder setContent(CharSequence content) {
            content(content);
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            positiveText(text);
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            negativeText(text);
            return this;
        }

        public Builder setOnPositive(MaterialDialog.SingleButtonCallback callback) {
            onPositive(callback);
            return this;
        }

        /** The positive key's action. */
        public Builder setCallback(MaterialDialog.SingleButtonCallback callback) {
            return setOnPositive(callback);
        }
    }
}
