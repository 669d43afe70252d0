/*
 * Exception with a message and optional cause, thrown for example for an unreadable API key.
 */
package com.dranebex.core.exception

class KusApplicationException(message: String, cause: Throwable? = null) : Exception(message, cause)
