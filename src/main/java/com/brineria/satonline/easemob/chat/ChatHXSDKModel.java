/*
 * A chat SDK model that reports a fixed app process name and otherwise keeps the DefaultHXSDKModel
 * behaviour.
 */
package com.brineria.satonline.easemob.chat;

import android.content.Context;

import com.easemob.applib.model.DefaultHXSDKModel;

public class ChatHXSDKModel extends DefaultHXSDKModel {

    public ChatHXSDKModel(Context ctx) {
        super(ctx);
    }

    @Override
    public String getAppProcessName() {
        return "com.brineria.satonline";
    }

}
