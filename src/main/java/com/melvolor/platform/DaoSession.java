/*
 * Sets up a greenDAO session holding one DAO for OpenCityModle entities, with its own copy of that
 * DAO's config and an identity scope of the requested type. clear empties that scope's cache of
 * loaded entities, and the DAO stays usable afterwards.
 */
package com.melvolor.platform;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig openCityModleDaoConfig;

    private final OpenCityModleDao openCityModleDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from the shared config held in the
        // map.
        openCityModleDaoConfig = daoConfigMap.get(OpenCityModleDao.class).clone();
        openCityModleDaoConfig.initIdentityScope(type);

        openCityModleDao = new OpenCityModleDao(openCityModleDaoConfig, this);

        registerDao(OpenCityModle.class, openCityModleDao);
    }
    
    public void clear() {
        openCityModleDaoConfig.getIdentityScope().clear();
    }

    public OpenCityModleDao getOpenCityModleDao() {
        return openCityModleDao;
    }

}
