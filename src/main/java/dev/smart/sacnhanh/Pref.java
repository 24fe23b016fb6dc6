/*
 * Static helpers over one private SharedPreferences file shared by all callers. init must run
 * before any other method, because every getter and setter dereferences the static settings field.
 * Each write opens an editor and calls commit, which writes synchronously.
 */
package dev.smart.sacnhanh;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Pref {
    private static final String PREF_FILE = "SACNHANH";
    /**
     * Null until init is called; it stays set for the life of the process.
     */
    static SharedPreferences settings;

    public static boolean isNull() {
        return settings == null;
    }

    public static void init(Context context) {
        // Later calls with another context keep the first instance.
        if (settings == null)
            settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        Log.i("pref", "pref init");
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void clear(String key)
    {
        settings.edit().remove(key).commit();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static String getString(String key, String defaultValue) {
        return settings.getString(key, defaultValue);
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue)
    {
        return settings.getStringSet(key, defaultValue);
    }

    public static void putStringSet(String key, Set<String> value)
    {
        SharedPreferences.Editor editor = settings.edit();
        editor.putStringSet(key, value);
        editor.commit();

    }

    public static boolean isContains(String key)
    {
       return settings.contains(key);
    }

    public static int getInt(String key, int defaultValue) {
        return settings.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return settings.getLong(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return settings.getBoolean(key, defaultValue);
    }

    public static void clearAll() {
        settings.edit().clear().commit();
    }

    /**
     * Unlike the rest, this is an instance method; the caller must commit the returned editor.
     */
    public SharedPreferences.Editor getEditor() {
        return settings.edit();
    }

    public static void putListString(ArrayList<String> stringList, String key) {
        // Copying to a HashSet drops order and duplicates, so ["a","b","a"] is stored as
        // {"a","b"}.
        Set<String> myStringSet = new HashSet<>();
        myStringSet.addAll(stringList);
        settings.edit().putStringSet(key, myStringSet).commit();
    }

    public static ArrayList<Object> getList(String key) {
        // A missing key yields an empty list; elements are the stored Strings, typed as Object.
        Set<String> myStringSet = settings.getStringSet(key, null);
        if (myStringSet == null)
            return new ArrayList<>();
        return new ArrayList<Object>(Arrays.asList(myStringSet.toArray()));
    }
}
