/*
 * Maps each connection kind to a fixed number that differs from ordinal(): CELLULAR_DATA_2G has
 * ordinal 3 but value 4, so use getValue.
 */
package com.brarevio.internal.util.info;

/**
 * The device's connection, with the values ad requests report it by.
 */
public enum ConnectionType {
    UNKNOWN(0),
    ETHERNET(1),
    WIFI(2),
    CELLULAR_DATA_2G(4),
    CELLULAR_DATA_3G(5),
    CELLULAR_DATA_4G(6);

    private final int _value;

    ConnectionType(int value) {
        _value = value;
    }

    public int getValue() {
        return _value;
    }
}
