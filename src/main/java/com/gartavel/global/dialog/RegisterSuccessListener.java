/*
 * Callback that the register dialog fires after a successful registration has been stored.
 */
package com.gartavel.global.dialog;

public interface RegisterSuccessListener {

    public void onRegisterSuccess();

}
