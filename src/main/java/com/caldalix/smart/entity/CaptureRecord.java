/*
 * Carries one capture's image URL and date string and can be passed between Android components as
 * a Parcelable.
 */
package com.caldalix.smart.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CaptureRecord implements Parcelable {

    /**
     * Android calls this to rebuild instances read from a Parcel and to size typed arrays.
     */
    public static final Creator<CaptureRecord> CREATOR = new Creator<CaptureRecord>() {
        @Override
        public CaptureRecord createFromParcel(Parcel in) {
            return new CaptureRecord(in);
        }

        @Override
        public CaptureRecord[] newArray(int size) {
            return new CaptureRecord[size];
        }
    };

    private String imgUrl;
    private String captureDate;

    public CaptureRecord() {
    }

    public String getCaptureDate() {
        return captureDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Returns this so both setters can be chained when building a record.
     */
    public CaptureRecord setCaptureDate(String captureDate) {
        this.captureDate = captureDate;
        return this;
    }

    public CaptureRecord setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order, imgUrl then captureDate, must match the reads in the Parcel constructor or
     * the two values swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(captureDate);
    }

    public CaptureRecord(Parcel in) {
        imgUrl = in.readString();
        captureDate = in.readString();
    }


}
