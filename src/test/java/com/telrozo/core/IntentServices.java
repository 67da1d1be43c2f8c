package com.telrozo.core;

import android.app.IntentService;
import android.content.Intent;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;

/** Runs a started IntentService's intent the way its worker thread would (onHandleIntent is protected). */
public final class IntentServices {
    private IntentServices() {
    }

    public static void handle(Intent intent) throws Exception {
        Class<? extends IntentService> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class);
        IntentService service = Robolectric.buildIntentService(type, intent).create().get();
        Method onHandleIntent = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        onHandleIntent.setAccessible(true);
        onHandleIntent.invoke(service, intent);
    }
}
