/*
 * Keeps a Bayeux push connection on its own thread and turns incoming "match-update" events into
 * starts of MatchUpdateSyncService. run creates the FayeClient singleton for the given realm and
 * stops early if it is already connected. Otherwise it registers a listener before connecting: the
 * listener subscribes to two channels once the server connects and forwards every message to
 * parseMessage. close releases that same singleton. isCorrectScreenContext is a separate static
 * check that matches a screen code against the stored sockets setting.
 */
package com.telrozo.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.telrozo.core.data.EventType;
import com.telrozo.core.service.MatchUpdateSyncService;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.fayeclient.FayeClient;
import com.telrozo.fayeclient.FayeClientListener;
import com.telrozo.fayeclient.MetaMessage;

import timber.log.Timber;

public class WebSocketThread extends Thread {

    /**
     * These values are compared with SettingsManager.getSocketsType. ALWAYS_OFF is never matched
     * by isCorrectScreenContext, so like any unknown value it yields false.
     */
    public static final String ALWAYS_ON = "alwaysOn";
    public static final String FIXTURE_ON = "matchDay";
    public static final String MATCH_ON = "liveMatch";
    public static final String ALWAYS_OFF = "alwaysOff";
    private String realm;

    public WebSocketThread(String realm){
        this.realm = realm;
    }

    @Override
    public void run() {
        super.run();

        try {
            FayeClient.createInstance("wss://" + realm + ".fanoutcdn.com/bayeux", new MetaMessage());
            if (FayeClient.getInstance().isConnectedServer()) {
                Timber.d("@99 ------- Already connected");
                return;
            }
            // The listener is set before connectServer so the connect callback is in place when
            // the handshake completes.
            FayeClient.getInstance().setListener(new FayeClientListener() {
                @Override
                public void onConnectedServer(FayeClient fc) {
                    // Subscribing inside the connected callback means the channel requests go out
                    // only after the server connection exists.
                    connect(fc);
                    Timber.d("@99@ onConnectedServer");
                }

                @Override
                public void onDisconnectedServer(FayeClient fc) {
                    Timber.d("@99@ onDisconnectedServer");
                }

                @Override
                public void onReceivedMessage(FayeClient fc, String jSONObject) {
                    // parseMessage catches its own exceptions, so a malformed message is logged
                    // there and never escapes the listener.
                    parseMessage(jSONObject);
                    Timber.d("@99@ onReceivedMessage1 " + jSONObject);
                }

                private void connect(FayeClient fc) {
                    fc.subscribeChannel("/test");
                    fc.subscribeChannel("/general");
                }
            });

            FayeClient.getInstance().connectServer();
            Timber.d("@99@ connecting...");
        } catch (Exception e) {
            // Any setup failure is logged and the thread ends with no retry.
            Timber.e(e);
        }
    }

    public void close(){
        FayeClient.getInstance().release();
    }

    public static boolean isCorrectScreenContext(Context context, int screenName){
        String socketsType = SettingsManager.getSocketsType(context);
        Timber.d("@99@ socketsType " + socketsType + " screenName " + screenName);
        // A missing or empty setting matches no screen.
        if (TextUtils.isEmpty(socketsType)){
            return false;
        }

        boolean result = false;

        // Screen codes 0, 1 and 2 pair with alwaysOn, matchDay and liveMatch. For example, screen
        // 1 with "matchDay" gives true, while screen 1 with "alwaysOn" gives false.
        if (screenName == 0 && socketsType.equals(ALWAYS_ON)){
            result = true;
        }
        if (screenName == 1 && socketsType.equals(FIXTURE_ON)){
            result = true;
        }
        if (screenName == 2 && socketsType.equals(MATCH_ON)){
            result = true;
        }

        return result;
    }


    private void parseMessage(String jSObject) {
        try {
            Context context = SMApplicationCore.getInstance().getApplicationContext();
            EventType eventType = LoganSquare.parse(jSObject, EventType.class);
            // The setting is read on each message, so a change takes effect without reconnecting.
            boolean enableRefresh = SettingsManager.isMatchUpdateEventTriggersFeedRefresh(context);

            if ( eventType != null && !TextUtils.isEmpty(eventType.getType()) ) {

                String type = eventType.getType();

                switch (type) {
                    case "match-update":

                        if (enableRefresh) {
                            Intent intent = new Intent(context, MatchUpdateSyncService.class);
                            // The whole raw message is passed as the "json" extra, so the service
                            // parses it again itself.
                            intent.putExtra("json", jSObject);
                            context.startService(intent);
                        }

                        break;

                    // All other event types are ignored.
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Messages that fail to parse are logged and dropped.
            Timber.e(e);
        }
    }

}
