/*
 * Mutable INotification implementation that starts with defaults and is filled in through create.
 */
package com.valrilix.kkt.model.notifications;

import java.io.Serializable;

public class Notification implements INotification {

    private Code code = Code.NONE;
    private String text = "";
    private String param1 = "";
    private Serializable param2 = null;

    /**
     * Keeps the field defaults: code NONE, empty text, empty param1 and null param2.
     */
    public Notification() {
    }

    public Notification(Code code, String text) {
        create(code, text, "", null);
    }

    public Notification(Code code, String text, String param1) {
        create(code,text,param1,null);
    }

    public Notification(Code code, String text, String param1, Serializable param2) {
        create(code,text,param1,param2);
    }

    /**
     * Shares the same param2 object with the source rather than duplicating it.
     */
    public Notification(Notification notification) {
        create(notification.getCode(),notification.getText(),notification.getParam1(),  notification.getParam2());
    }

    /**
     * A null code, text or param1 keeps the current default. For example, create(null, null, null,
     * x) leaves NONE, "" and "" in place. param2 is assigned even when null.
     */
    protected void create(Code code, String text,String param1,  Serializable param2){
        if (code!=null) this.code = code;
        if (text!=null) this.text =  text ;
        if (param1!=null) this.param1 = param1;
        this.param2 = param2;
    }


    @Override
    public Code getCode() {
        return code;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getParam1() {
        return param1;
    }

    @Override
    public Serializable getParam2() {
        return param2;
    }

    /**
     * Unlike create, this stores null as given, so getText can return null afterwards.
     */
    @Override
    public void setText(String s) {
        text = s;
    }
}
