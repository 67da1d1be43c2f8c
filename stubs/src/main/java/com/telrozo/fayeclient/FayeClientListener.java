// Stand-in for the Faye client library's listener (com.telrozo.fayeclient, served by no registry):
// the three callbacks WebSocketThread implements.
package com.telrozo.fayeclient;

public interface FayeClientListener {
    void onConnectedServer(FayeClient fc);

    void onDisconnectedServer(FayeClient fc);

    /** The data of one message published on a subscribed channel, as JSON text. */
    void onReceivedMessage(FayeClient fc, String jSONObject);
}
