/*
 * Adapts a push payload to the NewItem type by overriding two getters. Code that reads it as a
 * NewItem gets content as the summary and modelid as the appid.
 */
package com.drabetro.cloud.entities;

public class PushNotificationEntity extends NewItem {
    private String content;
    private int modelid;
    
    @Override
    public String getSummary() {
        return content;
    }
    
    @Override
    public int getAppid() {
        return modelid;
    }
    
    public String getContent() {
        return content;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public int getModelid() {
        return modelid;
    }
    
    public void setModelid(int modelid) {
        this.modelid = modelid;
    }
}
