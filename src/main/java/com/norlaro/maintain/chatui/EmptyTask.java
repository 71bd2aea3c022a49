/*
 * Runnable that does nothing; it only holds the image callback reference.
 */
package com.norlaro.maintain.chatui;

class EmptyTask implements Runnable {
    final ShowBigImageCallback parent;

    EmptyTask(ShowBigImageCallback parent){
        this.parent=parent;
    }
    public void run() {}
}
