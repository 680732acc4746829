/*
 * Empty result returned for commands, such as PING, that carry no body data.
 */
package com.valrilix.kkt.catalog.commands.model;

public class NoContext {
}
