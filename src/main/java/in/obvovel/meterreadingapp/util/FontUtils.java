/*
 * Keeps one process-wide table of typefaces keyed by the AppConfig.FONT_ROBOTO_* ids. Only the
 * constructor fills it, so getInstance must run once before the static getFont can return these
 * faces. Until then getFont answers with system faces.
 */
package in.obvovel.meterreadingapp.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the Roboto typefaces from the assets once and hands them out by AppConfig.FONT_ROBOTO_*.
 */
public class FontUtils {

    private static FontUtils instance;
    private static final Map<Integer, Typeface> fonts = new HashMap<>();

    private FontUtils(Context context) {
        AssetManager assets = context.getApplicationContext().getAssets();
        // An exception on any asset stops the puts that follow it. Fonts loaded before it stay in
        // the table, and the rest fall back in getFont.
        try {
            fonts.put(AppConfig.FONT_ROBOTO_REGULAR, Typeface.createFromAsset(assets, AppConfig.LOAD_ROBOTO_REGULAR));
            fonts.put(AppConfig.FONT_ROBOTO_BOLD, Typeface.createFromAsset(assets, AppConfig.LOAD_ROBOTO_BOLD));
            fonts.put(AppConfig.FONT_ROBOTO_LIGHT, Typeface.createFromAsset(assets, AppConfig.LOAD_ROBOTO_LIGHT));
            fonts.put(AppConfig.FONT_ROBOTO_ITALIC, Typeface.createFromAsset(assets, AppConfig.LOAD_ROBOTO_ITALIC));
        } catch (RuntimeException e) {
        }
    }

    public static synchronized FontUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FontUtils(context);
        }
        return instance;
    }

    /**
     * The system default typeface stands in for a font that was not loaded.
     */
    public static Typeface getFont(int style) {
        Typeface typeface = fonts.get(style);
        if (typeface != null) {
            return typeface;
        }
        // For example, FONT_ROBOTO_BOLD that was not loaded gives DEFAULT_BOLD, and any other
        // missing id, known or not, gives DEFAULT.
        return style == AppConfig.FONT_ROBOTO_BOLD ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
    }
}
