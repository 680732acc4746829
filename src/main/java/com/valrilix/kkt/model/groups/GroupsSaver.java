package com.valrilix.kkt.model.groups;

import com.valrilix.kkt.catalog.goods.updates.GoodsGroupUpdate;
import com.valrilix.kkt.data.network.models.GoodsGroupTransport;
import com.valrilix.kkt.model.dao.ConditionSQL;
import com.valrilix.kkt.model.dao.GoodsGroup_dao;
import com.valrilix.kkt.model.dao.IDAOFactory;
import com.valrilix.kkt.model.qiwi.TreeSorter;
import com.valrilix.kkt.model.sequence.Sequence;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Сохранение листа групп в БД.
 *
 * Если в БД не записан элемент, который пришёл в запросе, то создаём его в БД.
 * Если parentId - 0, то в БД сохраняем parentId = 0.
 */
@Singleton
public class GroupsSaver {

    @Inject
    IDAOFactory mDAOFactory;

    @Inject
    Sequence mSequence;

    @Inject
    GroupsSaver() {
    }


    /**
     * Returns the first group whose remoteId equals the given id; throws if none matches.
     */
    private Group findParent(List<Group> groups, long parentId) {
        for (Group group : groups) {
            if (group.remoteId == parentId) {
                return group;
            }
        }
        throw new IllegalStateException("no group with id " + parentId);
    }

    /**
     * Найти группу в БД.
     *
     * @param remoteId идентификатор с сервера
     * @return группу в БД, если таковой нет, возвращаем новую пустую запись.
     */
    private GoodsGroup_dao getGroupFromDB(long remoteId) {
        // When several rows share the remote id, the first one is used. When none match, a new
        // unsaved DAO is returned, so callers must check empty() rather than null.
        List<GoodsGroup_dao> groups = mDAOFactory.selectDAO(GoodsGroup_dao.class, new ConditionSQL("remoteId", String.valueOf(remoteId)));
        if (groups.isEmpty()) {
            return mDAOFactory.createDAO(GoodsGroup_dao.class);
        } else if (groups.size() >= 1) {
            return groups.get(0);
        }
        return null;
    }

    /**
     * Сохранить группы после их добавления / редактирования / удаления нами.
     *
     * @param result список групп для сохранения/обновления в БД, с Plus идентификаторами.
     * @return true, если сохранение прошло нормально
     */
    public boolean onStoreGroups(List<GoodsGroupUpdate> result) {
        // Plus ids go to the local fields and server ids to the remote fields. The sync flags are
        // false because the server has just accepted these groups.
        List<Group> groups = new ArrayList<>();
        for (GoodsGroupUpdate group : result) {
            groups.add(new Group(
                    group.getPlusGroupId(),
                    group.getPlusParentGroupId(),
                    group.getGroupId(),
                    group.getParentGroupId(),
                    group.getName(),
                    false,
                    false
            ));
        }
        for (Group group : groups) {
            storeGroup(groups, group);
            // The row is reloaded by its local id to clear the forSync flag that storeGroup does
            // not touch. An empty list still returns true.
            GoodsGroup_dao groupDAO = mDAOFactory.getDAO(GoodsGroup_dao.class, String.valueOf(group.localId));
            groupDAO.sync(false);
            groupDAO.store();
        }
        return true;
    }

    /**
     * Обработать массив групп, полученных с сервера.
     *
     * @param groups список групп для сохранения в БД
     * @return true, если сохранение прошло нормально
     */
    public boolean storeGroups(List<GoodsGroupTransport> groups) {
        List<Group> serverGroups = new ArrayList<>();
        for (GoodsGroupTransport g : groups) {
            // Server groups have no local ids yet, so 0 is used; storeGroup then finds or creates
            // the row by remote id.
            serverGroups.add(new Group(
                    0L,
                    0L,
                    g.getId(),
                    g.getParentGroupId(),
                    g.getName(),
                    false,
                    false
            ));
        }

        // структурируем и сортируем дерево
        TreeSorter<Long, Group> sorter = new TreeSorter<>();
        sorter.add(serverGroups);
        serverGroups.clear();
        serverGroups.addAll(sorter.getSortedTree());

        // Ids are kept as strings because they are joined into the SQL text below.
        Set<String> ids = new HashSet<>(); // id групп, полученных с сервера

        for (Group group : serverGroups) {
            storeGroup(serverGroups, group);
            ids.add(String.valueOf(group.remoteId));
        }
        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            builder.append(id).append(", ");
        }
        // The trailing 0 keeps the IN list from being empty and keeps rows with remoteId 0 out of
        // the marking. For example, ids {5, 7} give "5, 7, 0" in HashSet order.
        builder.append("0"); // заглушка
        // все записи, которых нет на сервере, помечаем на удаление
        mDAOFactory.setDeletedByCondition(GoodsGroup_dao.class,
                String.format("((remoteId NOT IN (%s)) and (forSync == 0))",
                        builder.toString()));
        // Only rows with forSync 0 are marked, so local edits not yet sent survive the download.
        mDAOFactory.removeAllDeleted(GoodsGroup_dao.class);
        return true;
    }

    /**
     * Сохранить запись, если необходимо.
     */
    private void storeGroup(List<Group> groups, Group group) {
        GoodsGroup_dao groupDao;

        // Lookup order is server id, then local id, then a new row whose code comes from the
        // sequence.
        groupDao = getGroupFromDB(group.remoteId);
        if ((groupDao == null) || groupDao.empty()) {
            if ((group.localId != null) && group.localId != 0L) {
                groupDao = mDAOFactory.getDAO(GoodsGroup_dao.class, String.valueOf(group.localId));
            } else {
                groupDao = mDAOFactory.createDAO(GoodsGroup_dao.class);
                groupDao.setCode(String.valueOf(mSequence.next()));
            }
        }

        // Server values always overwrite the stored name and remote ids.
        groupDao.setRemoteId(group.remoteId);
        groupDao.setName(group.groupName);
        groupDao.setRemoteParentId(group.remoteParentId);

        storeParentFor(groups, group, groupDao);
        groupDao.store();
    }

    /**
     * Установить родителя для группы, при необходимости сохранить группу.
     *
     * @param groups все полученные данные для обновления
     * @param group  текущая группа
     * @param dao    модель дао, которую нужно обновить
     */
    private void storeParentFor(List<Group> groups, Group group, GoodsGroup_dao dao) {
        // remoteParentId must be non-null, since it is unboxed here; 0 marks a root group and is
        // stored as parent "0".
        if (group.remoteParentId == 0L) {
            dao.setFieldByName("parent", "0");
        } else {
            GoodsGroup_dao parentGroup = getGroupFromDB(group.remoteParentId);
            if ((parentGroup != null) && !parentGroup.empty()) {
                dao.setParentCode(parentGroup.getCode());
            } else {
                // Recurses through storeGroup, so a parent may be written before its child is
                // stored.
                Group parent = findParent(groups, group.remoteParentId);
                storeGroup(groups, parent);
                storeParentFor(groups, group, dao);
            }
        }
    }

    /**
     * Получить признак того, что есть записи, требующие синхронизации.
     *
     * @return true - если есть записи, требующие синхронизации, иначе - false
     */
    public boolean hasGroupsForSync() {
        List<GoodsGroup_dao> groups = mDAOFactory.selectDAO(GoodsGroup_dao.class, new ConditionSQL("forSync", "1"));
        return !groups.isEmpty();
    }

    /**
     * Получить все группы, которые подлежат синхронизации.
     *
     * @return список групп, для обработки с сервера
     */
    public List<Group> getGroupsForSync() {
        List<GoodsGroup_dao> groups = mDAOFactory.selectDAO(GoodsGroup_dao.class, new ConditionSQL("forSync", "1"));
        List<Group> result = new ArrayList<>();
        for (GoodsGroup_dao dao : groups) {
            if (!dao.empty()) {
                Long localId = null;
                // An unparsable code leaves localId null instead of failing the whole batch.
                try {
                    localId = Long.parseLong(dao.getCode());
                } catch (NumberFormatException nfe) {
                    ;
                }

                Long remoteId = null;
                try {
                    remoteId = dao.getRemoteId();
                } catch (NumberFormatException nfe) {
                    ;
                }

                Long localParentId;
                try {
                    // An unparsable parent code is treated as root, 0.
                    localParentId = Long.parseLong(dao.getParentGroupCode());
                } catch (NumberFormatException nfe) {
                    localParentId = 0L;
                }

                Long remoteParentId = null;
                try {
                    remoteParentId = dao.getRemoteParentId();
                } catch (NumberFormatException nfe) {
                    ;
                }

                String groupName = dao.getName();
                // Groups are always marked unsynchronized; the deleted flag decides between delete
                // and update in GroupsSync.
                result.add(new Group(localId, localParentId, remoteId, remoteParentId, groupName, true, dao.getDeleted()));
            }
        }
        return result;
    }
}
