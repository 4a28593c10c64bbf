/*
 * Holds a single private moisture string and exposes no accessors.
 */
package com.fenvivio.pc.wh.adapter;

public class AssayingParamModel {


    private String moisture;
}
