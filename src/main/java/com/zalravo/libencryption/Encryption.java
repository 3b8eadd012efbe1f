package com.zalravo.libencryption;

import android.content.Context;

import com.google.gson.JsonObject;

/**
 * The body of an encrypted request: the encrypted data wrapped in a JSON object, {"data": "..."}.
 */
public class Encryption {

    public static String getJson(Context context, String data) {
        JsonObject json = new JsonObject();
        json.addProperty("data", data);
        return json.toString();
    }
}
