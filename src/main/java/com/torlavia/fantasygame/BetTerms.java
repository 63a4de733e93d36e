package com.torlavia.fantasygame;

import com.torlavia.pojo.AppTerm;
import com.torlavia.settings.MyApplication;

import java.util.LinkedHashMap;

/**
 * Texts of the bet game: the term stored under key in "appTerms", or the fallback when the term
 * (or the whole map) is missing.
 */
public class BetTerms {

    public static String term(String key, String fallback) {
        LinkedHashMap<String, AppTerm> appTerms = (LinkedHashMap<String, AppTerm>) MyApplication.getInstance().get("appTerms");
        return appTerms != null && appTerms.get(key) != null ? appTerms.get(key).getTerm() : fallback;
    }
}
