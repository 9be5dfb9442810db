// Stand-in for the Facebook SDK (com.facebook.GraphResponse): the JSON a GraphRequest answered.
package com.facebook;

import org.json.JSONObject;

/**
 * No public getter for the JSON here, unlike the SDK's getJSONObject.
 */
public class GraphResponse {
    final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
