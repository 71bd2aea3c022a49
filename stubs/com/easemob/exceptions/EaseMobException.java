// Stand-in for the chat SDK's EaseMobException (SDK and cloud not served): error thrown by SDK calls.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    private static final long serialVersionUID = 1L;

    public EaseMobException(String message) {
        super(message);
    }
}
