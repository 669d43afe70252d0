/*
 * Declares an interface with no members, so implementing it needs no code.
 */
package com.dranebex.core.providers

interface KusPushRegistrationProvider
