/*
 * Sets up the Easemob SDK helper so that it builds and exposes a ChatHXSDKModel made from the app
 * context.
 */
package com.brineria.satonline.easemob.chat;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.model.HXSDKModel;

public class ChatHXSDKHelper extends HXSDKHelper {

    @Override
    protected HXSDKModel createModel() {
        return new ChatHXSDKModel(appContext);
    }

    @Override
    public ChatHXSDKModel getModel() {
        return (ChatHXSDKModel) hxModel;
    }
}
