/*
 * Runnable that closes the progress dialog of the activity reached through the image callback.
 */
package com.norlaro.maintain.chatui;

class DismissProgressTask implements Runnable {
    final ShowBigImageCallback parent;

    DismissProgressTask(ShowBigImageCallback parent){
        this.parent=parent;
    }
    public void run() {
        parent.activity.pd.dismiss();
    }
}
