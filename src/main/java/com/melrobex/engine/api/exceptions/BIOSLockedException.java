package com.melrobex.engine.api.exceptions;

/**
 * BIOS Locked Exception.
 */
public class BIOSLockedException extends RuntimeException {
}
