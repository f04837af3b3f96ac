/*
 * Keeps one shared instance that tracks the ids of received push messages by kind, with a pending
 * flag for each kind. addPushId appends an id to the list for its kind and raises that kind's
 * flag. getPushId returns the stored list itself, and clearPushId empties it and lowers the flag.
 * The three call kinds share one list and one flag, and mCallType remembers the last call kind
 * added. All flags and device strings are public fields that callers read and write directly.
 */
package com.caldalix.smart.entity;

import java.util.LinkedList;

public class MsgManager {

    /**
     * volatile lets a thread that skips the lock in getInstance see a fully built instance, not a
     * half-initialised one.
     */
    private volatile static MsgManager sInstance;

    /**
     * Each flag is true from the first addPushId of its kind until clearPushId of that kind.
     */
    public boolean mNormalMsg = false;
    public boolean mRecordMsg = false;
    public boolean mAccountMsg = false;
    public boolean mCallMsg = false;
    /**
     * -1 means no call message is pending; otherwise it holds whichever of 4, 5 or 6 was added
     * last.
     */
    public int mCallType = -1;
    public String mAlert = "";

    /**
     * All three are reset to empty strings together with the call state in
     * clearPushId(MSG_CALL_TALK).
     */
    public String mDeviceType = "", mKitiDeviceCode = "", mBoxDeviceCode = "";

    /**
     * Each list stays null until the first addPushId of its kind creates it.
     */
    private LinkedList<Integer> mNormalList;
    private LinkedList<Integer> mRecordList;
    private LinkedList<Integer> mAccountList;
    private LinkedList<Integer> mCallList;

    /**
     * Kind codes passed as type; 4, 5 and 6 all share the call list and the call flag.
     */
    public static final int MSG_NORMAL = 1;
    public static final int MSG_RECORD = 2;
    public static final int MSG_ACCOUNT = 3;
    public static final int MSG_CALL_TALK = 4;
    public static final int MSG_CALL_NO_TALK = 5;
    public static final int MSG_CALL_NONE = 6;

    private MsgManager() {

    }

    /**
     * The outer null check avoids taking the lock once the instance exists, and the inner check
     * stops two threads that both passed the outer check from each creating an instance.
     */
    public static MsgManager getInstance() {
        if (null == sInstance) {
            synchronized (MsgManager.class) {
                if (null == sInstance) {
                    sInstance = new MsgManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * A type outside 1 to 6 matches no case and changes nothing; duplicate ids are appended again,
     * not merged.
     */
    public void addPushId(int id, int type) {
        switch (type) {
            case MSG_NORMAL:
                if (null == mNormalList) {
                    mNormalList = new LinkedList<>();
                }

                mNormalList.add(id);
                mNormalMsg = true;
                break;

            case MSG_RECORD:
                if (null == mRecordList) {
                    mRecordList = new LinkedList<>();
                }

                mRecordList.add(id);
                mRecordMsg = true;
                break;

            case MSG_ACCOUNT:
                if (null == mAccountList) {
                    mAccountList = new LinkedList<>();
                }

                mAccountList.add(id);
                mAccountMsg = true;
                break;

            case MSG_CALL_TALK:
            case MSG_CALL_NO_TALK:
            case MSG_CALL_NONE:
                if (null == mCallList) {
                    mCallList = new LinkedList<>();
                }

                mCallList.add(id);
                mCallMsg = true;
                // Example: addPushId(7, MSG_CALL_NONE) then addPushId(8, MSG_CALL_TALK) leaves the
                // call list as [7, 8] and mCallType as 4.
                mCallType = type;
                break;
        }
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up here too; returns null
     * if that kind was never added or the type is unknown.
     */
    public LinkedList getPushId(int type) {
        LinkedList id = null;

        switch (type) {
            case MSG_NORMAL:
                if (null != mNormalList) {
                    id = mNormalList;
                }

                break;

            case MSG_RECORD:
                if (null != mRecordList) {
                    id = mRecordList;
                }

                break;

            case MSG_ACCOUNT:
                if (null != mAccountList) {
                    id = mAccountList;
                }

                break;

            case MSG_CALL_TALK:
            case MSG_CALL_NO_TALK:
            case MSG_CALL_NONE:
                if (null != mCallList) {
                    id = mCallList;
                }

                break;
        }

        return id;
    }

    /**
     * Only MSG_CALL_TALK resets the call state; passing MSG_CALL_NO_TALK or MSG_CALL_NONE matches
     * no case and leaves the call list and flag as they are.
     */
    public void clearPushId(int type) {
        switch (type) {
            case MSG_NORMAL:
                if (null != mNormalList && mNormalList.size() > 0) {
                    mNormalList.clear();
                }

                mNormalMsg = false;
                break;

            case MSG_RECORD:
                if (null != mRecordList && mRecordList.size() > 0) {
                    mRecordList.clear();
                }

                mRecordMsg = false;
                break;

            case MSG_ACCOUNT:
                if (null != mAccountList && mAccountList.size() > 0) {
                    mAccountList.clear();
                }

                mAccountMsg = false;
                // Clearing the account kind also resets the alert text.
                mAlert = "";
                break;

            case MSG_CALL_TALK:
                if (null != mCallList && mCallList.size() > 0) {
                    mCallList.clear();
                }

                mCallMsg = false;
                mCallType = -1;
                // The chained assignment sets all three strings to the same empty string.
                mDeviceType = mKitiDeviceCode = mBoxDeviceCode = "";
                break;
        }
    }
}
