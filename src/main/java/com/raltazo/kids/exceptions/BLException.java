/*
 * Checked exception that carries a Reason telling the caller which kind of failure occurred.
 */
package com.raltazo.kids.exceptions;

public class BLException extends Exception {

    public enum Reason {
        CONNECTION_ERROR, SERVICE_ERROR, INVALID_HOST, INVALID_LOGIN, UNKNOWNREASON
    }

    private static final long serialVersionUID = 1L;
    public Reason reason;

    public BLException(Reason r) {
        reason = r;
    }
}
