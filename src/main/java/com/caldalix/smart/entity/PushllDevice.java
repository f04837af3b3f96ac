/*
 * Models one row in a device list that can show a kiti, an mbox, or the two paired. itemType
 * records paired or unpaired state for the adapter, and deviceType records which kind of device
 * the row is. Kiti and mbox fields sit side by side and all start as empty strings. Setters return
 * this so calls can be chained. deleteKiti and deleteMBox strip one side and leave an unpaired row
 * of the other kind. The class is Serializable so a row can be passed around whole.
 */
package com.caldalix.smart.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class PushllDevice implements MultiItemEntity, Serializable {

    /**
     * A fixed serialVersionUID lets serialized rows be read back after the class is rebuilt,
     * provided the fields stay compatible.
     */
    private static final long serialVersionUID = 5521075846184062504L;

    /**
     * Values for itemType, returned from getItemType so the adapter can pick a layout.
     */
    public static final int ITEM_UNPAIRED = 1;

    public static final int ITEM_PAIRED = 2;

    /**
     * Values for deviceType; they don't overlap with the itemType values.
     */
    public static final int TYPE_KITI = 3; //Kiti数据标记

    public static final int TYPE_MBOX = 4;

    public static final int TYPE_GROUP = 5;

    /**
     * A new row counts as unpaired until setItemType changes it.
     */
    private int itemType = ITEM_UNPAIRED;

    /**
     * -1 means no device type has been set yet.
     */
    private int deviceType = -1;

    /**
     * The fields start as empty strings rather than null, so the getters return empty text until a
     * setter runs.
     */
    private String kitiCode = "", kitiName = "", kitiMac = "", kitiSerialNo = "", kitiVerifyCode = "";    //kiti所需字段
    private String kitiType = "", kitiMboxCode = "", kitiBind = "", kitiDefault = "", tempPwdStatus = "";    //kiti所需字段

    private String mBoxCode = "", mBoxName = "", mBoxType = "", mBoxStatus = "";    //mbox所需字段
    private String mBoxKitiCode = "", mBoxBind = "", mBoxDefault = "";    //mbox所需字段

    /**
     * Turns the row into an unpaired mbox. It clears the kiti code, name, MAC, type, bind, default
     * and mbox link, plus mBoxKitiCode. kitiSerialNo, kitiVerifyCode, tempPwdStatus and the other
     * mbox fields keep their values.
     */
    public void deleteKiti() {

        setItemType(ITEM_UNPAIRED).setDeviceType(TYPE_MBOX).setKitiCode("")
                .setKitiName("").setKitiMac("").setKitiType("")
                .setKitiBind("").setKitiDefault("").setKitiMboxCode("").setmBoxKitiCode("");
    }

    /**
     * Always leaves an unpaired TYPE_KITI row. For kiti types 09, 17, 10, 14 and 15, the mbox
     * fields are filled from the kiti's own fields; for example, kitiCode "K1" with kitiType "14"
     * gives mBoxCode, mBoxName, mBoxKitiCode and kitiMboxCode all equal to "K1" and mBoxType "14".
     */
    public void deleteMBox() {
        if("09".equals(getKitiType()) || "17".equals(getKitiType()) || "10".equals(getKitiType()) || "14".equals(getKitiType()) || "15".equals(getKitiType())) {
            setItemType(ITEM_UNPAIRED)
                    .setDeviceType(TYPE_KITI)
                    .setKitiMboxCode(getKitiCode())
                    .setmBoxCode(getKitiCode())
                    .setmBoxName(getKitiCode())
                    .setmBoxType(getKitiType())
                    .setmBoxStatus("")
                    .setmBoxBind(isKitiBind())
                    .setmBoxDefault(isKitiDefault())
                    .setmBoxKitiCode(getKitiCode());

        } else {

            // For any other kiti type, including an empty one, every mbox field and the kiti's
            // mbox link are emptied.
            setItemType(ITEM_UNPAIRED)
                    .setDeviceType(TYPE_KITI)
                    .setKitiMboxCode("")
                    .setmBoxCode("")
                    .setmBoxName("")
                    .setmBoxType("")
                    .setmBoxStatus("")
                    .setmBoxBind("")
                    .setmBoxDefault("")
                    .setmBoxKitiCode("");
        }

    }

    public int getDeviceType() {
        return deviceType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getKitiCode() {
        return kitiCode;
    }

    public String getKitiMac() {
        return kitiMac;
    }

    public String getKitiMboxCode() {
        return kitiMboxCode;
    }

    public String getKitiName() {
        return kitiName;
    }

    public String getKitiSerialNo() {
        return kitiSerialNo;
    }

    public String getKitiType() {
        return kitiType;
    }

    public String getKitiVerifyCode() {
        return kitiVerifyCode;
    }

    public String getTempPwdStatus() {
        return tempPwdStatus;
    }

    public String getmBoxCode() {
        return mBoxCode;
    }

    public String getmBoxKitiCode() {
        return mBoxKitiCode;
    }

    public String getmBoxName() {
        return mBoxName;
    }

    public String getmBoxStatus() {
        return mBoxStatus;
    }

    public String getmBoxType() {
        return mBoxType;
    }

    /**
     * Despite the is prefix, this returns the stored string, not a boolean.
     */
    public String isKitiBind() {
        return kitiBind;
    }

    public String isKitiDefault() {
        return kitiDefault;
    }

    public String ismBoxBind() {
        return mBoxBind;
    }

    public String ismBoxDefault() {
        return mBoxDefault;
    }

    /**
     * Like every setter here, it returns this so deleteKiti and deleteMBox can set several fields
     * in one chain.
     */
    public PushllDevice setDeviceType(int deviceType) {//装置类型

        this.deviceType = deviceType;
        return this;
    }

    public PushllDevice setItemType(int itemType) {//物品种类

        this.itemType = itemType;
        return this;
    }

    public PushllDevice setKitiBind(String kitiBind) {

        this.kitiBind = kitiBind;
        return this;
    }

    public PushllDevice setKitiCode(String kitiCode) {

        this.kitiCode = kitiCode;
        return this;
    }

    public PushllDevice setKitiDefault(String kitiDefault) {

        this.kitiDefault = kitiDefault;
        return this;
    }

    public PushllDevice setKitiMac(String kitiMac) {

        this.kitiMac = kitiMac;
        return this;
    }

    public PushllDevice setKitiMboxCode(String kitiMboxCode) {

        this.kitiMboxCode = kitiMboxCode;
        return this;
    }

    public PushllDevice setKitiName(String kitiName) {

        this.kitiName = kitiName;
        return this;
    }

    public PushllDevice setKitiSerialNo(String kitiSerialNo) {

        this.kitiSerialNo = kitiSerialNo;
        return this;
    }

    public PushllDevice setKitiType(String kitiType) {

        this.kitiType = kitiType;
        return this;
    }

    public PushllDevice setKitiVerifyCode(String kitiVerifyCode) {

        this.kitiVerifyCode = kitiVerifyCode;
        return this;
    }

    public PushllDevice setTempPwdStatus(String tempPwdStatus) {

        this.tempPwdStatus = tempPwdStatus;
        return this;
    }

    public PushllDevice setmBoxBind(String mBoxBind) {

        this.mBoxBind = mBoxBind;
        return this;
    }

    public PushllDevice setmBoxCode(String mBoxCode) {

        this.mBoxCode = mBoxCode;
        return this;
    }

    public PushllDevice setmBoxDefault(String mBoxDefault) {

        this.mBoxDefault = mBoxDefault;
        return this;
    }

    public PushllDevice setmBoxKitiCode(String mBoxKitiCode) {

        this.mBoxKitiCode = mBoxKitiCode;
        return this;
    }

    public PushllDevice setmBoxName(String mBoxName) {

        this.mBoxName = mBoxName;
        return this;
    }

    public PushllDevice setmBoxStatus(String mBoxStatus) {

        this.mBoxStatus = mBoxStatus;
        return this;
    }

    public PushllDevice setmBoxType(String mBoxType) {

        this.mBoxType = mBoxType;
        return this;
    }

    @Override
    public String toString() {
        // Puts each field on its own line so the whole row is readable when printed.
        return "PushllDevice{" +
                "\nitemType=" + itemType +
                ", \ndeviceType=" + deviceType +
                ", \nkitiCode='" + kitiCode + '\'' +
                ", \nkitiName='" + kitiName + '\'' +
                ", \nkitiMac='" + kitiMac + '\'' +
                ", \nkitiSerialNo='" + kitiSerialNo + '\'' +
                ", \nkitiVerifyCode='" + kitiVerifyCode + '\'' +
                ", \nkitiType='" + kitiType + '\'' +
                ", \nkitiMboxCode='" + kitiMboxCode + '\'' +
                ", \nkitiBind='" + kitiBind + '\'' +
                ", \nkitiDefault='" + kitiDefault + '\'' +
                ", \nmBoxCode='" + mBoxCode + '\'' +
                ", \nmBoxName='" + mBoxName + '\'' +
                ", \nmBoxType='" + mBoxType + '\'' +
                ", \nmBoxStatus='" + mBoxStatus + '\'' +
                ", \nmBoxKitiCode='" + mBoxKitiCode + '\'' +
                ", \nmBoxBind='" + mBoxBind + '\'' +
                ", \nmBoxDefault='" + mBoxDefault + '\'' +
                '}';
    }
}
