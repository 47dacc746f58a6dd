/*
 * Stand-in for com.bun.miitmdid.core.MdidSdkHelper of the MSA device identifier SDK (a vendor aar, in no registry).
 * The device's identifier service is not rebuilt: this one makes each identifier once, as a random UUID, and keeps it
 * in the app's preferences, so the answers stay the same on this device. InitSdk returns 1008614 (the answer comes
 * later) and answers through the listener on the main thread.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    private static final int RESULT_DELAYED = 1008614;

    public static int InitSdk(Context context, final boolean isLogOn, final IIdentifierListener listener) {
        final SharedPreferences ids = context.getApplicationContext().getSharedPreferences("miitmdid", Context.MODE_PRIVATE);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IdSupplier supplier = new IdSupplier() {
                    @Override
                    public String getOAID() {
                        return id(ids, "oaid");
                    }

                    @Override
                    public String getVAID() {
                        return id(ids, "vaid");
                    }

                    @Override
                    public String getAAID() {
                        return id(ids, "aaid");
                    }
                };
                if (isLogOn) {
                    Log.d("MdidSdkHelper", "oaid=" + supplier.getOAID());
                }
                listener.OnSupport(true, supplier);
            }
        });
        return RESULT_DELAYED;
    }

    private static synchronized String id(SharedPreferences ids, String name) {
        String id = ids.getString(name, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            ids.edit().putString(name, id).apply();
        }
        return id;
    }
}
