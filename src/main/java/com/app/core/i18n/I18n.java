package com.app.core.i18n;

import com.s.core.language.SLanguage;

/**
 * 对话框文字，取自SLanguage
 */
public final class I18n {

    private static final I18n instance = new I18n();

    public static I18n getInstance() {
        return instance;
    }

    public String getString(String key) {
        return SLanguage.getInstance().getLocalizedString(key);
    }
}
