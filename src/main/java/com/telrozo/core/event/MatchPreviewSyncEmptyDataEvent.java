/*
 * Holds no fields and relies on the implicit default constructor.
 */
package com.telrozo.core.event;

public class MatchPreviewSyncEmptyDataEvent {
}
