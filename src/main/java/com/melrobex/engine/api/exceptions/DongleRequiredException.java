package com.melrobex.engine.api.exceptions;

/**
 * Dongle Required Exception.
 */
public class DongleRequiredException extends RuntimeException {
}
