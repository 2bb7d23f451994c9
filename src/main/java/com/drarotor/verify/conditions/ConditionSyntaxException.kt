/*
 * Signals a malformed condition; it carries only a message string.
 */
package com.drarotor.verify.conditions

class ConditionSyntaxException(msg: String) : Exception(msg)
