/*
 * Holds a display name together with a position and a resource id, both of which are zero until
 * set.
 */
package com.caldalix.smart.entity;

public class MyItem
{
    /**
     * The constructor replaces this default with whatever name it is given, null included.
     */
    private String itemName = "";
    private int position = 0;
    private int resId = 0;

    public MyItem(String name)
    {
        this.itemName = name;
    }

    public String getItemName()
    {
        return itemName;
    }

    public int getPosition()
    {
        return position;
    }

    public int getResId()
    {
        return resId;
    }

    public void setItemName(String name)
    {
        this.itemName = name;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public void setResId(int resId)
    {
        this.resId = resId;
    }
}
