package com.norvavel.course_xiti.listener;

public interface PlayerActions {
    void onStart();

    void onPause();

    void onStop();
}
