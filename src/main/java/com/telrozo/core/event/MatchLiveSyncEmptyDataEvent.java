/*
 * Empty class with the implicit constructor; only its type matters.
 */
package com.telrozo.core.event;

public class MatchLiveSyncEmptyDataEvent {
}
