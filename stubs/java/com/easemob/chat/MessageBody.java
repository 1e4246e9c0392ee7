// Stand-in for the Easemob chat SDK's MessageBody: the base of a chat message's content.
package com.easemob.chat;

public abstract class MessageBody {
}
