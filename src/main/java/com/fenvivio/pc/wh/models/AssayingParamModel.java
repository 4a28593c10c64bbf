/*
 * Model class holding one moisture value as a string.
 */
package com.fenvivio.pc.wh.models;

public class AssayingParamModel {
    private String moisture;

}
