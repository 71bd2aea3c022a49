// Stand-in for the chat SDK's MessageBody (SDK and cloud not served): base of a message's body;
// EMMessage parcels its text or cmd subclasses.
package com.easemob.chat;

public abstract class MessageBody {
}
