/*
 * Stores the user, the race search history and the screen ad as JSON strings, each under its own
 * preference key, through the application context. Each save method and its getter share one key:
 * save serialises the model and stores it, and the getter reads the string and turns it back into
 * the same type.
 */
package com.elnerix.gua.util;

import com.elnerix.gua.appbase.GuaApplication;
import com.elnerix.gua.appbase.SPApi;
import com.elnerix.gua.model.BannerModel;
import com.elnerix.gua.model.UserModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Models are kept as JSON in the preferences; saving null clears the entry.
 */
public class SaveModelToSPUtil {

    public static void saveUserData(UserModel userModel) {
        save(SPApi.KEY_SAVE_USER_INFO, userModel);
    }

    public static UserModel getUserData() {
        // read returns null for a key that was never saved or has been cleared, and that null is
        // passed straight to JsonUtil.
        return JsonUtil.jsonToObj(read(SPApi.KEY_SAVE_USER_INFO), UserModel.class);
    }

    public static void saveRaceSearchHistoryInfo(List<String> history) {
        save(SPApi.KEY_SAVE_RACE_SEARCH_HISTORY_INFO, history);
    }

    /**
     * A modifiable list, or null when nothing is stored.
     */
    public static List<String> getRaceSearchHistoryInfo() {
        // The anonymous TypeToken subclass keeps the generic element type available at run time,
        // so the JSON array comes back as a list of strings.
        return JsonUtil.jsonToArrayList(read(SPApi.KEY_SAVE_RACE_SEARCH_HISTORY_INFO), new TypeToken<ArrayList<String>>() {}.getType());
    }

    public static void saveScreenAdData(BannerModel banner) {
        save(SPApi.KEY_SAVE_SCREEN_AD_DATA_INFO, banner);
    }

    public static BannerModel getScreenAdData() {
        return JsonUtil.jsonToObj(read(SPApi.KEY_SAVE_SCREEN_AD_DATA_INFO), BannerModel.class);
    }

    private static void save(String key, Object model) {
        // The null check keeps null away from the serialiser and turns a cleared model into a
        // removed key.
        PreferencesUtils.putString(GuaApplication.getContext(), key, model == null ? null : JsonUtil.toJsonObj(model));
    }

    private static String read(String key) {
        return PreferencesUtils.getString(GuaApplication.getContext(), key);
    }
}
