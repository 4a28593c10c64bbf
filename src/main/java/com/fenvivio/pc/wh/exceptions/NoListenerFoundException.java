/*
 * Checked exception that carries only a caller-supplied detail message and no cause.
 */
package com.fenvivio.pc.wh.exceptions;

public class NoListenerFoundException extends Exception {
    private static final long serialVersionUID = 5680216531771364864L;


    public NoListenerFoundException(String message) {
        super(message);
    }

}
