/*
 * Picks the app's locale from a stored language setting and builds a Context whose resources use
 * it. saveLocale records the system's first locale as default_locale. getLocale falls back on that
 * value when current_language holds a value it does not list. createLocaleContext applies
 * getLocale's result both as the process default and to a configuration copy of the context.
 */
package app.apconfig;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

public class LocaleHelper {

    /**
     * 获取系统当前语言（把系统当前语言进行保存）
     */
    public static Context saveLocale(Context context, boolean getLangFromSys) {
        Locale currentLocale = LocaleList.getDefault().get(0);
        PreferenceHelper.put("default_locale", currentLocale.toString());
        if (getLangFromSys) {
            return createLocaleContext(context);
        }
        return context;
    }

    public static Context createLocaleContext(Context context) {
        Resources res = context.getResources();
        Locale locale = getLocale();

        LocaleList localeList = new LocaleList(locale);
        // After this, LocaleList.getDefault returns the chosen locale, so a later saveLocale
        // records it rather than the system's choice.
        LocaleList.setDefault(localeList);
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        context = context.createConfigurationContext(config);
        return new ContextWrapper(context);
    }

    public static Locale getLocale() {
        // With nothing stored the setting is zh_TW, which gives Traditional Chinese.
        String currentLocale = PreferenceHelper.getString("current_language", "zh_TW");
        Locale myLocale = Locale.ENGLISH;
        switch (currentLocale) {
            case "zh_CN":
                myLocale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "zh_TW":
            case "zh_HK":
                myLocale = Locale.TRADITIONAL_CHINESE;
                break;
            case "en":
                myLocale = Locale.ENGLISH;
                break;
            default:
                String defaultLocale = PreferenceHelper.getString("default_locale", "zh_TW");
                //中国台湾和中国香港切换的时候用的是同一个繁体字资源文件
                if (defaultLocale.equals("zh_HK")) {
                    defaultLocale = "zh_TW";
                }
                String[] languageAndCountry = defaultLocale.split("_");
                // For example, a default_locale of "fr_FR" becomes Locale("fr", "FR").
                myLocale = new Locale(languageAndCountry[0], languageAndCountry[1]);
                break;
        }
        return myLocale;
    }
}
