/*
 * Converts a ReportZ into the ZReportTransport sent to the server. The injected converter handles
 * the gain amount and the injected UserMapper handles the report's user; both fields are null
 * until injection runs.
 */
package com.valrilix.kkt.data.mapping;

import com.valrilix.kkt.catalog.goods.updates.Money;
import com.valrilix.kkt.data.network.models.ZReportTransport;
import com.valrilix.kkt.model.domainobjects.ReportZ;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ZReportMapper extends AbstractMapper<ReportZ, ZReportTransport> {

    @Inject
    TransportMapper converter;

    @Inject
    UserMapper userMapper;

    @Inject
    ZReportMapper() {
    }

    @Override
    public ZReportTransport toRemote(ReportZ obj) {
        // The user is mapped through UserMapper, so a report whose user or role is null throws
        // NullPointerException there.
        return new ZReportTransport(
                obj.getSessionNumber(),
                obj.getNumber(),
                obj.getDate(),
                (Money) converter.convert(obj.getGain()),
                obj.getTIN(),
                userMapper.toRemote(obj.getUser()),
                obj.getSerialECR(),
                obj.isCanceled());
    }

    @Override
    public ReportZ fromRemote(ZReportTransport obj) {
        return null;
    }

}
