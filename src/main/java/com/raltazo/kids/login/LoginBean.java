/*
 * Pairs a provider id with a phone number for the login request.
 */
package com.raltazo.kids.login;

import com.raltazo.kids.common.Bean;

public class LoginBean implements Bean {

    public String providerId;
    public String phoneNumber;
}
