/*
 * Stand-in for Mob SecVerify (com.mob.secverify), the carrier one-key sign-in, which no registry
 * serves:
 * the answer to an operation such as the pre-verification.
 */
package com.mob.secverify;

import com.mob.secverify.exception.VerifyException;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T data);

    public abstract void onFailure(VerifyException e);
}
