package com.norrerio.hantalk.realm;

import com.norrerio.hantalk.util.Logger;

import io.realm.RealmObject;

import rx.Subscriber;

/**
 * Subclasses implement onSuccess and a no-argument onError. Completion is only logged.
 */
public abstract class RealmSubscriber<T extends RealmObject> extends Subscriber<T> {
    private final static String TAG = "RealmSubscriber";
    
    @Override
    public void onCompleted() {
        Logger.d(TAG, "onCompleted:");
    }
    
    public abstract void onSuccess(T response);
    
    @Override
    public void onError(Throwable throwable) {
        // The subclass callback runs before logging and never receives the throwable.
        onError();
        
        Logger.d(TAG, "onError:", throwable);
    }
    
    public abstract void onError();
    
    @Override
    public void onNext(T response) {
        onSuccess(response);
        
        Logger.d(TAG, "onResponse: " + response.toString());
    }
}
