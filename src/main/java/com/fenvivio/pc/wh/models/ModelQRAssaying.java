/*
 * Carries one assaying record tied to a QR code and an arrival: transaction number, rejection
 * remark and status, one parameter key/value pair, a transcode and an error message, all strings.
 * It has only the implicit no-argument constructor, so every field starts null. Fields are filled
 * through the setters or, because they are package-private, directly by classes in the same
 * package. It does not implement Serializable.
 */
package com.fenvivio.pc.wh.models;

public class ModelQRAssaying {
    String qrCode;
    String arrivalId;
    String assayingTxnNo;
    String assayingRejRemark;
    String assayingRejStatus;
    /**
     * One key and one value per instance, so several assaying parameters need several instances.
     */
    String paramKey;
    String paramValue;
    String transcode;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getArrivalId() {
        return arrivalId;
    }

    public void setArrivalId(String arrivalId) {
        this.arrivalId = arrivalId;
    }

    public String getAssayingTxnNo() {
        return assayingTxnNo;
    }

    public void setAssayingTxnNo(String assayingTxnNo) {
        this.assayingTxnNo = assayingTxnNo;
    }

    public String getAssayingRejRemark() {
        return assayingRejRemark;
    }

    public void setAssayingRejRemark(String assayingRejRemark) {
        this.assayingRejRemark = assayingRejRemark;
    }

    public String getAssayingRejStatus() {
        return assayingRejStatus;
    }

    public void setAssayingRejStatus(String assayingRejStatus) {
        this.assayingRejStatus = assayingRejStatus;
    }

    public String getParamKey() {
        return paramKey;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getTranscode() {
        return transcode;
    }

    public void setTranscode(String transcode) {
        this.transcode = transcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    /**
     * Declared after its accessors; where a field appears in the source has no effect on behavior.
     */
    String errmsg;
}
