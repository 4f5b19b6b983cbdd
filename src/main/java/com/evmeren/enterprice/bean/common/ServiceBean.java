/*
 * Holds a server-stop indicator and a message, and builds itself from JSON text with Gson.
 */
package com.evmeren.enterprice.bean.common;

import com.google.gson.Gson;

import java.io.Serializable;

public class ServiceBean implements Serializable {

    /**
     * Makes a new Gson each call and maps the JSON keys isServerStop and message onto fields of
     * the same names. Malformed JSON throws JsonSyntaxException, and null input returns null.
     */
    public static ServiceBean objectFromData(String str) {

        return new Gson().fromJson(str, ServiceBean.class);
    }

    /**
     * An int flag that defaults to 0 when the key is absent; the class gives its values no
     * meaning.
     */
    private int isServerStop;
    private String message;

    public int getIsServerStop() {
        return isServerStop;
    }

    public void setIsServerStop(int isServerStop) {
        this.isServerStop = isServerStop;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ServiceBean{" +
                "isServerStop=" + isServerStop +
                ", message='" + message + '\'' +
                '}';
    }
}
