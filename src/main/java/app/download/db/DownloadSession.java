/*
 * Sets up the greenDAO session for the download table and its DAO. The constructor copies the
 * DaoConfig for DownloadEntryDao so that the identity scope chosen here belongs to this session.
 * It then builds the DAO and registers it under DownloadEntity, so generic session calls for that
 * class reach it.
 */
package app.download.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DownloadSession extends AbstractDaoSession {
    public final DaoConfig downloadEntityDaoConfig;
    public final DownloadEntryDao downloadEntityDao;

    public DownloadSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The map is expected to hold a config for DownloadEntryDao.
        DaoConfig baseConfig = daoConfigMap.get(DownloadEntryDao.class);
        this.downloadEntityDaoConfig = new DaoConfig(baseConfig);
        this.downloadEntityDaoConfig.initIdentityScope(identityScopeType);
        DownloadEntryDao downloadEntryDao = new DownloadEntryDao(this.downloadEntityDaoConfig, this);
        this.downloadEntityDao = downloadEntryDao;
        registerDao(DownloadEntity.class, downloadEntryDao);
        return;
    }
}
