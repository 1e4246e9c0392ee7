/*
 * Abstract serializable base for intent payloads; each instance stores its concrete runtime
 * subclass in mClass when constructed.
 */
package com.brineria.satonline.tab;

import java.io.Serializable;

/**
 * IntentData抽象基类
 *
 */
public abstract class  IntentData implements Serializable {

    public static String KEY_DATA = "intent_data";
    
    public Class<? extends IntentData> mClass;  // 用来记录子类型
    
    public IntentData() {
        this.mClass = this.getClass();
    }
}
