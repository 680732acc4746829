/*
 * Builds a named ILog; LogFactory forwards its create calls to one of these.
 */
package com.valrilix.kkt.model.utils;

public interface ILogFactory {

    ILog create(String name);
}
