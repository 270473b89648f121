/*
 * Empty marker interface that declares no methods, so implementing it adds no behaviour.
 */
package com.raltazo.kids.common;

public interface Bean {

}
