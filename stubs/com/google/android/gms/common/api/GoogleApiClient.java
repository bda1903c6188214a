package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the Google Play services client (a sign-in service, not rebuilt here): connecting
 * always signs the player in; as from the service, the connection callbacks hear of it afterwards,
 * on the main looper.
 */
public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final ConnectionCallbacks mCallbacks;

        /** The failure listener is never called here, since a connection never fails. */
        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
            mCallbacks = callbacks;
        }

        /** Every API of the service is served here, so this changes nothing. */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mCallbacks);
        }
    }

    private final ConnectionCallbacks mCallbacks;
    private boolean mConnected = false;
    private boolean mConnecting = false;

    private GoogleApiClient(ConnectionCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void connect() {
        if (mConnected || mConnecting) {
            return;
        }
        mConnecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // a disconnect() in the meantime called the connection off
                if (mConnecting) {
                    mConnecting = false;
                    mConnected = true;
                    mCallbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        mConnecting = false;
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void reconnect() {
        disconnect();
        connect();
    }
}
