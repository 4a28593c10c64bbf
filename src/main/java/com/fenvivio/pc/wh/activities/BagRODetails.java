/*
 * Declares an empty class whose main method does nothing.
 */
package com.fenvivio.pc.wh.activities;

public class BagRODetails {
    public static void main(String[] args) {}
}
