/*
 * Mutable holder linking a warehouse code and name to a commodity, with three text flags. It does
 * not implement Serializable, unlike the neighbouring models. Every field starts null, and each
 * setter returns void.
 */
package com.fenvivio.pc.wh.models;

public class ModelWHCommodityMap {
    private String whCode;
    /**
     * Flags are kept as Strings; nothing here turns them into booleans, so callers compare the
     * text themselves, and a null flag is returned unchanged.
     */
    private String commodity,whName,KEY_IS_BAG_SCAN,KEY_IS_QR_FLOW,KEY_IS_ASSAYING_REQ;

    public String getWhName() {
        return whName;
    }

    public String getKEY_IS_BAG_SCAN() {
        return KEY_IS_BAG_SCAN;
    }

    public void setKEY_IS_BAG_SCAN(String KEY_IS_BAG_SCAN) {
        this.KEY_IS_BAG_SCAN = KEY_IS_BAG_SCAN;
    }

    public String getKEY_IS_QR_FLOW() {
        return KEY_IS_QR_FLOW;
    }

    public void setKEY_IS_QR_FLOW(String KEY_IS_QR_FLOW) {
        this.KEY_IS_QR_FLOW = KEY_IS_QR_FLOW;
    }

    public String getKEY_IS_ASSAYING_REQ() {
        return KEY_IS_ASSAYING_REQ;
    }

    public void setKEY_IS_ASSAYING_REQ(String KEY_IS_ASSAYING_REQ) {
        this.KEY_IS_ASSAYING_REQ = KEY_IS_ASSAYING_REQ;
    }

    public void setWhName(String whName) {
        this.whName = whName;
    }

    public String getWhCode() {
        return whCode;
    }

    public void setWhCode(String whCode) {
        this.whCode = whCode;
    }

    public String getCommodity() {
        return commodity;
    }

    public void setCommodity(String commodity) {
        this.commodity = commodity;
    }
}
