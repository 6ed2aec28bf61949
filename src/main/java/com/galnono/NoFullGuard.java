package com.galnono;

/**
 * Marker interface with no members.
 */
public interface NoFullGuard {
}
