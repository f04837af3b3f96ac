/*
 * Holds one contact's id, name, phone and email and can be sent between Android components as a
 * Parcelable, writing and reading the four strings in a fixed order.
 */
package com.caldalix.smart.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Contacts implements Parcelable {
    public static final Creator<Contacts> CREATOR = new Creator<Contacts>() {
        @Override
        public Contacts createFromParcel(Parcel in) {
            return new Contacts(in);
        }

        @Override
        public Contacts[] newArray(int size) {
            return new Contacts[size];
        }
    };

    private String contractId;
    private String name;
    private String phone;
    private String email;

    /**
     * Starts every field as an empty string, so a freshly built contact returns "" rather than
     * null from each getter.
     */
    public Contacts() {
        contractId = "";
        name = "";
        phone = "";
        email = "";
    }

    public String getContractId() {
        return contractId;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }


    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Prints all four fields, including phone and email, so any log of this object carries them.
     */
    @Override
    public String toString() {
        return "Contacts{" +
                "contractId='" + contractId + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor: contractId, name, phone, email; reordering either
     * side shifts values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contractId);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(email);
    }

    /**
     * Unlike the no-argument constructor, this does not default to empty strings; a field that was
     * null when written comes back null.
     */
    public Contacts(Parcel in) {
        contractId = in.readString();
        name = in.readString();
        phone = in.readString();
        email = in.readString();
    }

}
