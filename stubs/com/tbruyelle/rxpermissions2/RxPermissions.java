/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry serves: checks
 * each permission's real state with ContextCompat and asks the system for the missing ones
 * through a headless fragment of the activity, emitting one Permission per name (or one for all).
 */
package com.tbruyelle.rxpermissions2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final Fragment fragment;
    boolean logging;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /** One Permission per name, in order; missing ones after the user has answered. */
    public Observable<Permission> requestEach(final String... permissions) {
        // With no names this just completes without emitting, while RxPermissions throws
        // IllegalArgumentException when it is given no permission.
        return Observable.defer(() -> {
            FragmentActivity host = activity != null ? activity : fragment.requireActivity();
            List<Observable<Permission>> answers = new ArrayList<>();
            List<String> missing = new ArrayList<>();
            RxPermissionsFragment requester = null;
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(host, name) == PackageManager.PERMISSION_GRANTED) {
                    answers.add(Observable.just(new Permission(name, true, false)));
                    continue;
                }
                if (requester == null) {
                    requester = requester(host);
                }
                PublishSubject<Permission> subject = requester.subjects.get(name);
                if (subject == null) {
                    subject = PublishSubject.create();
                    requester.subjects.put(name, subject);
                    missing.add(name);
                }
                answers.add(subject);
            }
            if (!missing.isEmpty()) {
                log("requesting " + missing);
                requester.requestPermissions(missing.toArray(new String[0]), RxPermissionsFragment.REQUEST_CODE);
            }
            return Observable.concat(answers);
        });
    }

    /** One Permission for all the names: granted if all are, rationale if any denied one asks again. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions).toList().map(answers -> {
            boolean granted = true;
            boolean rationale = false;
            for (Permission answer : answers) {
                granted &= answer.granted;
                rationale |= answer.shouldShowRequestPermissionRationale;
            }
            return new Permission(String.join(", ", permissions), granted, rationale);
        }).toObservable();
    }

    private RxPermissionsFragment requester(FragmentActivity host) {
        FragmentManager manager = fragment != null ? fragment.getChildFragmentManager() : host.getSupportFragmentManager();
        RxPermissionsFragment requester = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (requester == null) {
            requester = new RxPermissionsFragment();
            manager.beginTransaction().add(requester, TAG).commitNow();
        }
        requester.owner = this;
        return requester;
    }

    void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }
}
