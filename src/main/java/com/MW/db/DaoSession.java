/*
 * Builds and holds one session's two DAOs over a single SQLite database. The constructor clones
 * each DAO's config from the shared map and gives the clone an identity scope of the requested
 * type. It then builds the DAO on that clone and registers it against its entity class. clear()
 * empties both scopes, and the getters return the same instances on every call.
 */
package com.MW.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig todoDaoConfig;
	private final DaoConfig reminderTblDaoConfig;

    private final TodoDao todoDao;
	private final ReminderTblDao reminderTblDao;
    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set on the next line private to this session rather
        // than on the shared map entry. A map with no entry for the class fails here with a
        // NullPointerException.
        todoDaoConfig = daoConfigMap.get(TodoDao.class).clone();
        todoDaoConfig.initIdentityScope(type);

		reminderTblDaoConfig = daoConfigMap.get(ReminderTblDao.class).clone();
		reminderTblDaoConfig.initIdentityScope(type);

        todoDao = new TodoDao(todoDaoConfig, this);
		reminderTblDao = new ReminderTblDao(reminderTblDaoConfig, this);

        registerDao(Todo.class, todoDao);
		registerDao(ReminderTbl.class, reminderTblDao);
    }
    
    /**
     * Drops the cached entity instances held in both identity scopes; it only touches those
     * in-memory scopes.
     */
    public void clear() {
        todoDaoConfig.getIdentityScope().clear();
		reminderTblDaoConfig.getIdentityScope().clear();
    }

    public TodoDao getTodoDao() {
        return todoDao;
    }

	public ReminderTblDao getReminderTblDao() {
		return reminderTblDao;
	}
}
