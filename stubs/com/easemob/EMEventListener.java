// Stand-in for the chat SDK's EMEventListener (SDK and cloud not served): receives chat events.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
