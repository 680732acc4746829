/*
 * Lists the command kinds that CommandConverter can turn into typed objects.
 */
package com.valrilix.kkt.catalog.commands.model;

public enum CommandType {

    SEND_LOG,
    PING
}
