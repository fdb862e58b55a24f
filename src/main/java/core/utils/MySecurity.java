package core.utils;

import android.content.Context;

/**
 * By the owner's rule this decodes nothing: the settings are kept in plain text, and decrypt
 * returns the value it is given.
 */
public class MySecurity {
    public static String decrypt(String value, Context context) {
        return value;
    }
}
