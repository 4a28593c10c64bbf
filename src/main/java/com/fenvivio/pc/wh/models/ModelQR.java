/*
 * Holds the strings for one QR-related record: lot, assaying and arrival ids, status, transcode,
 * QR text, error message and remark. The fields are package-private, so classes in this package
 * can read or write them directly and bypass the setters. Only the implicit no-argument
 * constructor exists, so every field starts null. Unlike most models in this package it does not
 * implement Serializable.
 */
package com.fenvivio.pc.wh.models;

public class ModelQR {

    String lotId;
    String assayingId,arrival;
    String status;
    String transcode;
    String qrtxt,errmsg;
    String remark;
    public String getLotId() {
        return lotId;
    }

    public void setLotId(String lotId) {
        this.lotId = lotId;
    }

    public String getAssayingId() {
        return assayingId;
    }

    public void setAssayingId(String assayingId) {
        this.assayingId = assayingId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getArrival() {
        return arrival;
    }

    public void setArrival(String arrival) {
        this.arrival = arrival;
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

    public String getQrtxt() {
        return qrtxt;
    }

    public void setQrtxt(String qrtxt) {
        this.qrtxt = qrtxt;
    }
}
