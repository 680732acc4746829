/*
 * Empty module with no bindings; the mappers come from their own @Inject constructors.
 */
package com.valrilix.kkt.data.mapping;

import dagger.Module;

@Module
public abstract class TransportModule{}
