package app.bridge.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.context.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * bridge 数据库 管理
 */
public class BridgeRecordManager {

    /**
     * The instance is created when the holder class is first loaded.
     */
    public static class SingletonHolder{
        public static BridgeRecordManager instance = new BridgeRecordManager();
    }

    public BridgeDaoSession session;

    public z.a.b.g.b database;

    private BridgeRecordManager() {}


    /**
     * Opens "mk_bridge_stat" and builds the session on the first call; later calls reuse it.
     * Always returns true.
     */
    public final boolean ensureInitialized() {
        if (session == null) {
            BridgeDbOpenHelper helper = new BridgeDbOpenHelper(AppContext.context, "mk_bridge_stat");
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            database = new z.a.b.g.b(writableDatabase);

            HashMap daoConfigMap = new HashMap<>();
            daoConfigMap.put( BridgeRecordDao.class, new z.a.b.i.a(database, BridgeRecordDao.class));
            session = new BridgeDaoSession(database, z.a.b.h.d.Session, daoConfigMap);
        }

        return true;
    }

    /**
     * Writes all records in one transaction. An empty list returns before the database is even
     * opened.
     */
    public void saveAll(List<BridgeRecord> records) {
        if (records.size() > 0) {
            ensureInitialized();
            z.a.b.a bridgeRecordDao = this.session.bridgeRecordDao;
            z.a.b.g.c statementHolder = bridgeRecordDao.f.a();
            // The transaction opened here is marked successful only after every row is written,
            // and c() ends it on every path.
            bridgeRecordDao.b.a();
            try {
                synchronized (statementHolder) {
                    z.a.b.h.a aVar = bridgeRecordDao.d;
                    if (aVar != null) {
                        // The optional lock is held while rows are written and is released in
                        // finally even if a write throws.
                        aVar.lock();
                    }

                    try {
                        // Flag c chooses between the raw SQLiteStatement path and the wrapped
                        // statement path.
                        if (bridgeRecordDao.c) {
                            SQLiteStatement sQLiteStatement = statementHolder.a;
                            Iterator it = records.iterator();
                            while (it.hasNext()) {
                                bridgeRecordDao.n(it.next(), sQLiteStatement, false);
                            }
                        } else {
                            Iterator it2 = records.iterator();
                            while (it2.hasNext()) {
                                bridgeRecordDao.o(it2.next(), statementHolder, false);
                            }
                        }
                    } finally {
                        z.a.b.h.a aVar2 = bridgeRecordDao.d;
                        if (aVar2 != null) {
                            aVar2.unlock();
                        }
                    }
                }
                bridgeRecordDao.b.a_4.setTransactionSuccessful();
            } catch (RuntimeException e) {
                try {
                    bridgeRecordDao.b.c();
                    return;
                } catch (RuntimeException e2) {
                    throw e;
                }
            } catch (Throwable th) {
                try {
                    bridgeRecordDao.b.c();
                } catch (RuntimeException e3) {
                    throw e3;
                }
                throw th;
            }
            bridgeRecordDao.b.c();
        }
    }

    /**
     * Loads the records whose HAS_UPLOADED column is 0.
     */
    public List<BridgeRecord> loadAll() {
        // Stays null only when database is unset; otherwise holds the rows matching HAS_UPLOADED =
        // 0.
        List<BridgeRecord> bridgeRecordList = null;

        ensureInitialized();
        if (database != null) {
            z.a.b.a bridgeRecordDao = session.bridgeRecordDao;
            ArrayList<Object> values = new ArrayList<>();
            ArrayList joins = new ArrayList<>();
            List conditions = new ArrayList<>();
            z.a.b.f uploadedProperty = BridgeRecordDao.Properties.uploadedProperty;
            Integer notUploaded = 0;
            // The condition's only parameter is 0, collected into values when the WHERE clause is
            // built.
            z.a.b.j.g.b condition = new z.a.b.j.g.b(uploadedProperty, "=?", notUploaded);

            // the condition's property must belong to this dao
            z.a.b.f conditionProperty = condition.b;
            boolean isDaoProperty = false;
            for (z.a.b.f daoProperty : bridgeRecordDao.a_4.c) {
                if (conditionProperty == daoProperty) {
                    isDaoProperty = true;
                    break;
                }
            }
            if (!isDaoProperty) {
                throw new z.a.b.d("Property '" + conditionProperty.c + "' is not part of " + bridgeRecordDao);
            }
            conditions.add(condition);

            z.a.b.i.a config = bridgeRecordDao.a_4;
            StringBuilder builder = new StringBuilder(z.a.b.i.d.d(config.b, "T", config.d_3, false));
            values.clear();
            Iterator joinIterator = joins.iterator();
            // joins is always empty here, so neither join branch runs.
            if (joinIterator.hasNext()) {
                z.a.b.j.e_2 join = (z.a.b.j.e_2) joinIterator.next();
                builder.append(" JOIN ");
                throw null;
            }
            if (!conditions.isEmpty()) {
                builder.append(" WHERE ");
                ListIterator conditionIterator = conditions.listIterator();
                while (conditionIterator.hasNext()) {
                    // hasPrevious is true from the second condition on, so AND goes only between
                    // conditions.
                    if (conditionIterator.hasPrevious()) {
                        builder.append(" AND ");
                    }
                    z.a.b.j.g whereCondition = (z.a.b.j.g) conditionIterator.next();
                    whereCondition.b(builder, "T");
                    whereCondition.a(values);
                }
            }
            Iterator joinIterator2 = joins.iterator();
            if (joinIterator2.hasNext()) {
                z.a.b.j.e_2 join = (z.a.b.j.e_2) joinIterator2.next();
                throw null;
            }

            String sql = builder.toString();
            Object[] parameters = values.toArray();
            z.a.b.j.a query = (z.a.b.j.f) new z.a.b.j.f.b<>(bridgeRecordDao, sql, z.a.b.j.a.a(parameters), -1, -1).b();
            // The query may run only on its owner thread; a mismatch throws.
            if (Thread.currentThread() != query.e) {
                throw new z.a.b.d("Method may be called only in owner thread, use forCurrentThread to get an instance for this thread");
            }
            Cursor cursor = query.a.b.e(query.c, query.d);
            z.a.b.a queryDao = query.b.a;
            // The cursor is closed in finally even if mapping the rows throws.
            try {
                bridgeRecordList = queryDao.i(cursor);
            } finally {
                cursor.close();
            }
        }

        return bridgeRecordList;
    }

}
