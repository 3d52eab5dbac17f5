// Stand-in for the Easemob chat SDK's MessageBody: the common base of the message bodies
// (text, image, location, file, video, cmd) that EMMessage carries.
package com.easemob.chat;

public abstract class MessageBody {
}
