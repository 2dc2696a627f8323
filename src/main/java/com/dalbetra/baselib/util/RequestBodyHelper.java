/*
 * Turns any object into a JSON request body for Retrofit @Body calls; with Gson's defaults, null
 * fields are left out.
 */
package com.dalbetra.baselib.util;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * An object as a JSON request body.
 */
public class RequestBodyHelper {

    public static RequestBody creatRequestBody(Object object) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(object));
    }
}
