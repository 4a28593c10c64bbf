/*
 * Holds one QR code, the assaying parameters recorded for it and a delete flag, each through plain
 * getters and setters; the flag starts false.
 */
package com.fenvivio.pc.wh.adapter;

import java.util.ArrayList;

public class QRAssayingModel {
    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public ArrayList<AssayingParamModel> getAssayingParamList() {
        return assayingParamList;
    }

    public void setAssayingParamList(ArrayList<AssayingParamModel> assayingParamList) {
        this.assayingParamList = assayingParamList;
    }

    /**
     * Null until setAssayingParamList is called; the getter returns the stored list itself.
     */
    private ArrayList<AssayingParamModel> assayingParamList;
    private boolean isDelete;

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

}
