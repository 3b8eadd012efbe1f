/*
 * Holds one menu entry: an icon, title and action type, an optional description and message count,
 * and the view type that a multi-type adapter reads through getItemType. The constructors cover
 * different field combinations, and only the description and the message count can be changed
 * afterwards.
 */
package com.zalravo.user.widget;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MenuItem implements MultiItemEntity {

    public static final int ITEM_TYPE_CONTRACT = 1;
    public static final int ITEM_TYPE_VEHICLE = 2;
    public static final int ITEM_TYPE_EVALUATION = 3;
    public static final int ITEM_TYPE_ADD_OIL = 4;

    public static final int ITEM_TYPE_ADD_BOSS = 16;
    public static final int ITEM_TYPE_DRIVER = 23;
    public static final int ITEM_TYPE_EXPRESS = 24;

    int icon;
    String title;
    int type;
    /**
     * View type returned by getItemType. Every constructor except the four-argument icon one
     * leaves it at 0.
     */
    int itemType = 0;
    String msgSize;
    CharSequence des;

    public MenuItem(int icon, String title, int type) {
        this.icon = icon;
        this.title = title;
        this.type = type;
    }
    public MenuItem(int icon, String title, int type,int itemType) {
        this.icon = icon;
        this.title = title;
        this.type = type;
        this.itemType = itemType;
    }
    /**
     * Without an icon argument, icon stays 0, here and in the two constructors below.
     */
    public MenuItem(String title, int type) {
        this.title = title;
        this.type = type;
    }
    public MenuItem(String title,String des, int type) {
        this.des = des;
        this.title = title;
        this.type = type;
    }

    /**
     * The first String is the message count, stored as msgSize, not the title.
     */
    public MenuItem(String size,String title,String des, int type) {
        this.msgSize = size;
        this.des = des;
        this.title = title;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getMsgSize() {
        return msgSize;
    }

    public int getType() {
        return type;
    }

    public CharSequence getDes() {
        return des;
    }

    public void setDes(CharSequence des) {
        this.des = des;
    }

    public void setMsgSize(String msgSize) {
        this.msgSize = msgSize;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
