package com.qualavex.luian.netManas.event;

/**
 * Outcome of a registration or, with login set, a login: the user name on success, else null and
 * the server's message.
 */
public class RegisterLogiE {
    public boolean login;
    public String name;
    public String msg;
}
