// Stand-in for Google Play services' tasks OnSuccessListener: the client library needs the
// Google Play services app, which the host lacks.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
