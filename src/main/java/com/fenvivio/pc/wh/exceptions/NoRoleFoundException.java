/*
 * Checked exception whose only state is the detail message passed to its constructor.
 */
package com.fenvivio.pc.wh.exceptions;

public class NoRoleFoundException extends Exception {
    private static final long serialVersionUID = -832183770495620293L;

    public NoRoleFoundException(String message) {
        super(message);
    }
}
