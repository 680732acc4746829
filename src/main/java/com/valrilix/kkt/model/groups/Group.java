/*
 * Immutable value for one goods group that holds its local ids, its server ids, its name, and the
 * flags for pending sync and pending deletion. As a TreeSorter node it is keyed by the server ids,
 * so groups from a download are arranged by remoteId and remoteParentId.
 */
package com.valrilix.kkt.model.groups;

import com.valrilix.kkt.model.qiwi.TreeSorter;

/**
 * Группа товара.
 */
public class Group implements TreeSorter.Node<Long> {
    /**
     * Local ids are 0 for groups built from a server download, and null when the stored code does
     * not parse as a number.
     */
    final Long localId;
    final Long localParentId;
    final Long remoteId;
    final Long remoteParentId;
    final String groupName;
    final boolean forSync;
    final boolean forDelete;

    public Group(Long localId, Long localParentId, Long remoteId, Long remoteParentId, String groupName, boolean forSync, boolean forDelete) {
        this.localId = localId;
        this.localParentId = localParentId;
        this.remoteId = remoteId;
        this.remoteParentId = remoteParentId;
        this.groupName = groupName;
        this.forSync = forSync;
        this.forDelete = forDelete;
    }

    /**
     * Запись не синхронизирована с сервером.
     */
    public boolean isUnsynchronized() {
        return forSync;
    }

    /**
     * Запись отключена (будет удалена после синхронизации с сервером).
     */
    public boolean isDisabled() {
        return forDelete;
    }

    @Override
    public String toString() {
        return "Group{" +
                "localId=" + localId +
                ", localParentId=" + localParentId +
                ", remoteId=" + remoteId +
                ", remoteParentId=" + remoteParentId +
                ", groupName='" + groupName + '\'' +
                ", forSync=" + forSync +
                ", forDelete=" + forDelete +
                '}';
    }

    /**
     * The node id is the server id, not the local one. A group never sent to the server may report
     * null or 0 here.
     */
    @Override
    public Long getId() {
        return remoteId;
    }

    /**
     * Идентификатор группы родителя.
     *
     * @return серверный идентификатор родительской группы
     */
    @Override
    public Long getParentId() {
        return remoteParentId;
    }
}
