/*
 * A Parcelable record for one QR-code assaying entry, carrying nine strings and a delete flag so
 * it can pass between Android components. writeToParcel flattens the fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * sequences must stay aligned field for field. Every value is held as a plain string, with no
 * parsing or checks.
 */
package com.fenvivio.pc.wh.models;

import android.os.Parcel;
import android.os.Parcelable;

public class QRAssayingModel implements Parcelable {

    private String qrCode, assayingParamKeys, assayingParamValue, remark, status;

    private String assayingId, arrivalId;

    private String distinctStatus;

    private String lotId;

    private boolean isDelete;

    /**
     * Rebuilds an instance from a parcel. Each readString takes the next value written by
     * writeToParcel, so adding or reordering a field here without the same change there shifts
     * every later field into the wrong slot.
     */
    public QRAssayingModel(Parcel in) {
        this.qrCode = in.readString();
        this.assayingParamKeys = in.readString();
        this.assayingParamValue = in.readString();
        this.remark = in.readString();
        this.status = in.readString();
        this.assayingId = in.readString();
        this.arrivalId = in.readString();
        this.distinctStatus = in.readString();
        this.lotId = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.isDelete = in.readByte() != 0;
    }

    /**
     * Leaves every string null and isDelete false until the setters run.
     */
    public QRAssayingModel() {

    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getAssayingParamKeys() {
        return assayingParamKeys;
    }

    public void setAssayingParamKeys(String assayingParamKeys) {
        this.assayingParamKeys = assayingParamKeys;
    }

    public String getAssayingParamValue() {
        return assayingParamValue;
    }

    public void setAssayingParamValue(String assayingParamValue) {
        this.assayingParamValue = assayingParamValue;
    }

    public String getAssayingId() {
        return assayingId;
    }

    public void setAssayingId(String assayingId) {
        this.assayingId = assayingId;
    }

    public String getArrivalId() {
        return arrivalId;
    }

    public void setArrivalId(String arrivalId) {
        this.arrivalId = arrivalId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDistinctStatus() {
        return distinctStatus;
    }

    public void setDistinctStatus(String distinctStatus) {
        this.distinctStatus = distinctStatus;
    }

    public String getLotId() {
        return lotId;
    }

    public void setLotId(String lotId) {
        this.lotId = lotId;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.qrCode);
        dest.writeString(this.assayingParamKeys);
        dest.writeString(this.assayingParamValue);
        dest.writeString(this.remark);
        dest.writeString(this.status);
        dest.writeString(this.assayingId);
        dest.writeString(this.arrivalId);
        dest.writeString(this.distinctStatus);
        dest.writeString(this.lotId);
        // The flag goes last, as a single byte, matching the final readByte in the Parcel
        // constructor.
        dest.writeByte((byte) (isDelete ? 1 : 0));
    }

    /**
     * Android looks up this static CREATOR to unparcel the type. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<QRAssayingModel> CREATOR
            = new Parcelable.Creator<QRAssayingModel>() {
        @Override
        public QRAssayingModel createFromParcel(Parcel in) {
            return new QRAssayingModel(in);
        }

        @Override
        public QRAssayingModel[] newArray(int size) {
            return new QRAssayingModel[size];
        }
    };
}
