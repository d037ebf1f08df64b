/*
 * Stand-in for Mob SecVerify (com.mob.secverify), the carrier one-key sign-in, which no registry
 * serves:
 * the answer to verify(): the sign-in result, a failure, or the user's other choices.
 */
package com.mob.secverify;

import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;

public abstract class VerifyCallback {
    public abstract void onComplete(VerifyResult data);

    public abstract void onFailure(VerifyException e);

    public abstract void onOtherLogin();

    public abstract void onUserCanceled();
}
