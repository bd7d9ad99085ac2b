// Stand-in for React Native's com.facebook.react.bridge.Promise: instead of handing the outcome to
// JS, it records how it settled (the first settlement counts, as in JS).
package com.facebook.react.bridge;

public class Promise {
    public boolean settled;
    public Object value;
    public String code;
    public String message;
    public Throwable error;

    public void resolve(Object value) {
        if (settled) return;
        settled = true;
        this.value = value;
    }

    public void reject(String code, String message) {
        settle(code, message, null);
    }

    public void reject(Throwable error) {
        settle("EUNSPECIFIED", error.getMessage(), error);
    }

    private void settle(String code, String message, Throwable error) {
        if (settled) return;
        settled = true;
        this.code = code;
        this.message = message;
        this.error = error;
    }

    @Override
    public String toString() {
        if (!settled) return "pending";
        return code == null ? "resolved " + value : "rejected " + code + ": " + message;
    }
}
