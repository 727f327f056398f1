package com.galderex.ageofembattle.iap;

/**
 * The result of an in-app billing operation: its response (status) code and message.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public int getResponse() { return mResponse; }

    public String getMessage() { return mMessage; }
}
