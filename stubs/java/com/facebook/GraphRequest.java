// Stand-in for the Facebook SDK's Graph API (com.facebook.GraphRequest), answered on the main
// looper from the access token's account: GET "me" gives the fields asked for in the "fields"
// parameter (default "id,name") that the account has; any other request (the permission DELETE on
// sign-out) gives {"success":true}.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET,
                response -> callback.onCompleted(response.jsonObject, response));
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing and sends no network request; the SDK's executeAsync sends the request over
     * the network and returns a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(answer())));
    }

    private JSONObject answer() {
        Map<String, Object> json = new HashMap<>();
        if (httpMethod == HttpMethod.GET && graphPath.equals("me")) {
            String fields = parameters == null ? null : parameters.getString("fields");
            for (String field : (fields == null ? "id,name" : fields).split(",")) {
                String value = accessToken.account.get(field.trim());
                if (value != null) {
                    json.put(field.trim(), value);
                }
            }
        } else {
            json.put("success", true);
        }
        return new JSONObject(json);
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
