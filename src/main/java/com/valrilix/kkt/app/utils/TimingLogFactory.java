/*
 * Creates a new TimingLog for each requested name, so its loggers record only timing.
 */
package com.valrilix.kkt.app.utils;

import com.valrilix.kkt.model.utils.ILog;
import com.valrilix.kkt.model.utils.ILogFactory;

public class TimingLogFactory implements ILogFactory {
    @Override
    public ILog create(String name) {
        return new TimingLog(name);
    }
}
