/*
 * Sends the name and password as a JSON body to the register or login path and turns the reply
 * into a RegisterLogiE. Its login flag lets subscribers such as LoginActivity tell the two kinds
 * apart.
 */
package com.qualavex.luian.netManas.InterfaceManager;

import com.qualavex.luian.n.HttpManager;
import com.qualavex.luian.netManas.event.RegisterLogiE;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account requests to the app server; each posts a RegisterLogiE with the outcome.
 */
public class LoginInterface {

    public static void registerLogin2(String name, String pass) {
        send("user/register", name, pass, false);
    }

    public static void login(String name, String pass) {
        send("user/login", name, pass, true);
    }

    private static void send(String path, String name, String pass, boolean login) {
        String body;
        try {
            body = new JSONObject().put("name", name).put("password", pass).toString();
        } catch (JSONException e) {
            // The keys are constant strings, so this is not expected to happen; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
        HttpManager.getInstance().request(HttpManager.serverUrl(path), body, result -> {
            RegisterLogiE event = new RegisterLogiE();
            event.login = login;
            try {
                // A null body is read as {}, so it counts as a failure with code -1 and an empty
                // msg.
                JSONObject json = new JSONObject(result == null ? "{}" : result);
                if (json.optInt("code", -1) == 0) {
                    event.name = name;
                } else {
                    event.msg = json.optString("msg");
                }
            } catch (JSONException e) {
                // Unreadable JSON still posts the event, with both name and msg null.
                e.printStackTrace();
            }
            EventBus.getDefault().post(event);
        });
    }
}
