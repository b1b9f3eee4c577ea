// Stand-in for the Umeng push SDK, which can't be had: one push message, read from its JSON form
// {"body": {"title": ..., "text": ..., "custom": ...}}; the body may also come as a JSON string.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public String title;
    public String text;
    public String custom;

    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = new JSONObject(json.optString("body", "{}"));
        title = body.optString("title");
        text = body.optString("text");
        custom = body.optString("custom");
    }
}
