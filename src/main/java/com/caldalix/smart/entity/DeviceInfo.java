/*
 * Keeps one process-wide record of the user's devices: handleDevice turns a PushllBean response
 * into a flat list of PushllDevice items, records whether any exist and stores the one flagged
 * default. The default lives in the shared defaultDevice object, loaded from preferences when the
 * singleton is first created. saveDefault and clearDefault change it in place and persist it under
 * a key built from the stored userPhone. formatDevice is a separate static filter over such a list
 * by type and bind flag.
 */
package com.caldalix.smart.entity;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.apconfig.PreferenceHelper;

public class DeviceInfo {
    /**
     * Always starts false on creation; the HAS_DEVICE preference written by setHasDevice is not
     * read back here.
     */
    private boolean hasDevice = false;
    /**
     * This initializer runs inside the private constructor, so the stored default is loaded once,
     * for whatever userPhone is saved when getInstance is first called; saveDefault and
     * clearDefault then modify this same object.
     */
    public PushllDevice defaultDevice = getDefaultDevice();

    /**
     * Builds a new list and leaves datas unchanged; a null datas throws NullPointerException. For
     * example, with deviceType TYPE_KITI only TYPE_MBOX entries whose mbox bind flag is "01" are
     * kept.
     */
    public static List<PushllDevice> formatDevice(List<PushllDevice> datas, int deviceType) {
        List<PushllDevice> list = new ArrayList<>();
        // a lock (3) lists mbox devices (type 4), any other type kiti devices (type 3)
        int currentType = deviceType == PushllDevice.TYPE_KITI ? PushllDevice.TYPE_MBOX : PushllDevice.TYPE_KITI;
        switch (currentType) {
            case PushllDevice.TYPE_KITI:
                for (PushllDevice bean : datas) {
                    if (currentType == bean.getDeviceType() && "01".equals(bean.isKitiBind())
                            ) {
                        list.add(bean);
                    }
                }
                break;
            case PushllDevice.TYPE_MBOX:
                for (PushllDevice bean : datas) {
                    if (currentType == bean.getDeviceType() && "01".equals(bean.ismBoxBind())) {
                        list.add(bean);
                    }
                }
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * The holder class is initialized on first access, so the instance and its preference read are
     * created lazily and once, with the JVM making class initialization thread-safe.
     */
    public static DeviceInfo getInstance() {
        return SingleTonHolder.sINSTANCE;
    }

    /**
     * Resets the existing object instead of replacing it, so code holding defaultDevice sees the
     * cleared values; -1 and empty strings mark no device.
     */
    public void clearDefault() {
        defaultDevice
                .setItemType(-1)
                .setDeviceType(-1)
                .setKitiBind("")
                .setKitiDefault("")
                .setKitiCode("")
                .setKitiName("")
                .setKitiMac("")
                .setKitiType("")
                .setKitiMboxCode("")
                .setTempPwdStatus("")
                .setKitiSerialNo("")
                .setKitiVerifyCode("")
                .setmBoxBind("")
                .setmBoxDefault("")
                .setmBoxCode("")
                .setmBoxName("")
                .setmBoxType("")
                .setmBoxStatus("")
                .setmBoxKitiCode("");
        // The key includes the current userPhone, so each stored account keeps its own default.
        String id = PreferenceHelper.getString("userPhone", "");
        PreferenceHelper.putObject("DEFAULT_DEVICE" + id, defaultDevice);
        setHasDevice(false);
    }

    /**
     * Returns a new object on every call, not the cached defaultDevice field; a missing or empty
     * entry, or any decoding or deserialization exception, yields an empty PushllDevice.
     */
    public PushllDevice getDefaultDevice() {
        String id = PreferenceHelper.getString("userPhone", "");
        String tag = "DEFAULT_DEVICE" + id;
        Object info = null;
        try {
            String storePreference = PreferenceHelper.sharedPreferences.getString(tag, "");
            if (storePreference != null && !storePreference.equals("")) {
                // Flag 0 is Base64.DEFAULT; the decoded bytes are then read back as one serialized
                // Java object.
                byte[] data = Base64.decode(storePreference.getBytes(), 0);
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                ObjectInputStream ois = new ObjectInputStream(bais);
                info = ois.readObject();
                bais.close();
                ois.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        PushllDevice device = (PushllDevice) info;
        return  device==null?new PushllDevice():device;
    }

    /**
     * Kiti entries become items first, then mbox entries, so the list follows that order; when
     * several entries are flagged "01" the last one seen becomes the default.
     */
    public List<PushllDevice> handleDevice(PushllBean bean) {
        List<PushllDevice> list = new ArrayList<>();
        PushllBean.DataBean data = bean.getData();
        List<PushllBean.DataBean.KitiBean> kiti = data.getKiti();
        List<PushllBean.DataBean.MboxBean> mbox = data.getMbox();
        List<PushllBean.DataBean.KitiBean> videoLock = data.getVideoLock();

        // Video locks are merged into the kiti list so they go through the same pairing pass.
        if (videoLock.size() > 0) {
            kiti.addAll(videoLock);
        }
        PushllDevice device = null;
        HashMap<String, PushllDevice> map = new HashMap<>();
        for (PushllBean.DataBean.KitiBean kitiBean : kiti) {
            boolean empty= TextUtils.isEmpty(kitiBean.getMboxCode());
            if (empty) {
                PushllDevice kitiDevice = new PushllDevice()
                        .setItemType(PushllDevice.ITEM_UNPAIRED)
                        .setDeviceType(PushllDevice.TYPE_KITI)
                        .setKitiCode(kitiBean.getDeviceCode())
                        .setKitiName(kitiBean.getDeviceName())
                        .setKitiMac(kitiBean.getDeviceMac())
                        .setKitiType(kitiBean.getDeviceType())
                        .setKitiBind(kitiBean.getIsBind())
                        .setKitiDefault(kitiBean.getIsDefault())
                        .setTempPwdStatus(kitiBean.getTempPwdStatus());
                // For these kiti types the item also fills its mbox fields with its own device
                // code, so it serves as its own mbox.
                if ("09".equals(kitiDevice.getKitiType())||"17".equals(kitiDevice.getKitiType())||"10".equals(kitiDevice.getKitiType()) || "14".equals(kitiDevice.getKitiType()) || "15".equals(kitiDevice.getKitiType())) {
                    kitiDevice
                            .setKitiMboxCode(kitiBean.getDeviceCode())
                            .setmBoxCode(kitiBean.getDeviceCode())
                            .setmBoxName(kitiBean.getDeviceCode())
                            .setmBoxType(kitiBean.getDeviceType())
                            .setmBoxBind(kitiBean.getIsBind())
                            .setmBoxDefault(kitiBean.getIsDefault())
                            .setmBoxKitiCode(kitiBean.getDeviceCode());

                }
                list.add(kitiDevice);
                if (kitiDevice.isKitiDefault().equals("01"))
                    device = kitiDevice;
            } else {
                // Example: kiti A with mbox code A gives an unpaired TYPE_KITI item; kiti A with
                // mbox code B gives a TYPE_GROUP item whose mbox fields point at B.
                boolean sameCode=kitiBean.getDeviceCode().equals(kitiBean.getMboxCode());
                // a kiti paired with a different mbox becomes a child item
                int itemType=sameCode?  PushllDevice.ITEM_UNPAIRED:PushllDevice.ITEM_PAIRED;
                int deviceType=sameCode? PushllDevice.TYPE_KITI:PushllDevice.TYPE_GROUP;
                PushllDevice pushllDevice = new PushllDevice()
                        .setItemType(itemType)
                        .setDeviceType(deviceType)
                        .setKitiCode(kitiBean.getDeviceCode())
                        .setKitiName(kitiBean.getDeviceName())
                        .setKitiMac(kitiBean.getDeviceMac())
                        .setKitiType(kitiBean.getDeviceType())
                        .setKitiBind(kitiBean.getIsBind())
                        .setKitiDefault(kitiBean.getIsDefault())
                        .setKitiMboxCode(kitiBean.getMboxCode())
                        .setTempPwdStatus(kitiBean.getTempPwdStatus())
                        .setmBoxCode(kitiBean.getMboxCode())
                        .setmBoxName(kitiBean.getMboxCode())
                        .setmBoxType(kitiBean.getDeviceType())
                        .setmBoxBind(kitiBean.getIsBind())
                        .setmBoxDefault(kitiBean.getIsDefault())
                        .setmBoxKitiCode(kitiBean.getDeviceCode())
                        ;
                list.add(pushllDevice);
                // Indexed by kiti code so the mbox pass can find the pair; a later kiti with the
                // same code replaces the earlier map entry, though both stay in the list.
                map.put(pushllDevice.getKitiCode(), pushllDevice);
                if (pushllDevice.isKitiDefault().equals("01"))
                    device = pushllDevice;
            }
        }
        for (PushllBean.DataBean.MboxBean mboxBean : mbox) {
            // An mbox naming a kiti adds no item of its own; it only copies its device type onto
            // the paired item, then removes the key so a second mbox for that kiti changes
            // nothing.
            if (!TextUtils.isEmpty(mboxBean.getKitiDeviceCode())) {
                PushllDevice pushllDevice = map.get(mboxBean.getKitiDeviceCode());
                if (pushllDevice != null) {
                    pushllDevice.setmBoxType(mboxBean.getDeviceType());
                    map.remove(mboxBean.getKitiDeviceCode());
                }
            } else {
                PushllDevice mBoxDevice = new PushllDevice()
                        .setItemType(PushllDevice.ITEM_UNPAIRED)
                        .setDeviceType(PushllDevice.TYPE_MBOX)
                        .setmBoxCode(mboxBean.getCode())
                        .setmBoxName(mboxBean.getCode())
                        .setmBoxType(mboxBean.getDeviceType())
                        .setmBoxStatus(mboxBean.getStatus())
                        .setmBoxBind(mboxBean.getIsBind())
                        .setmBoxDefault(mboxBean.getIsDefault());
                list.add(mBoxDevice);
                if (mBoxDevice.ismBoxDefault().equals("01"))
                    device = mBoxDevice;
            }
        }
        // When no entry was flagged default, device stays null and saveDefault returns without
        // touching the stored default; an empty list clears it instead.
        if (list.size() > 0) {
            setHasDevice(true);
            saveDefault(device);
        } else
            clearDefault();
        return list;
    }

    public boolean hasDevice() {
        return hasDevice;
    }

    /**
     * Copies field by field into the shared defaultDevice rather than storing bean, so the cached
     * reference stays the same and later changes to bean do not reach it.
     */
    public void saveDefault(PushllDevice bean) {
        if (bean == null) return;
        defaultDevice
                .setItemType(bean.getItemType())
                .setDeviceType(bean.getDeviceType())
                .setKitiCode(bean.getKitiCode())
                .setKitiName(bean.getKitiName())
                .setKitiMac(bean.getKitiMac())
                .setKitiType(bean.getKitiType())
                .setKitiBind(bean.isKitiBind())
                .setKitiDefault(bean.isKitiDefault())
                .setKitiMboxCode(bean.getKitiMboxCode())
                .setTempPwdStatus(bean.getTempPwdStatus())
                .setmBoxCode(bean.getmBoxCode())
                .setmBoxName(bean.getmBoxName())
                .setmBoxType(bean.getmBoxType())
                .setmBoxStatus(bean.getmBoxStatus())
                .setmBoxBind(bean.ismBoxBind())
                .setmBoxDefault(bean.ismBoxDefault())
                .setmBoxKitiCode(bean.getmBoxKitiCode());
        String id = PreferenceHelper.getString("userPhone", "");
        PreferenceHelper.putObject("DEFAULT_DEVICE" + id, defaultDevice);
    }

    /**
     * Writes the preference before the field; both end up with the same value.
     */
    public void setHasDevice(boolean hasDevice) {
        PreferenceHelper.putBoolean("HAS_DEVICE", hasDevice);
        this.hasDevice = hasDevice;
    }

    private DeviceInfo() {

    }

    public static class SingleTonHolder {
        public static final DeviceInfo sINSTANCE = new DeviceInfo();

        private SingleTonHolder() {
        }
    }
}
