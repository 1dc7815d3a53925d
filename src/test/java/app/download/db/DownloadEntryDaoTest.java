package app.download.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import app.download.db2.DownloadOpenHelper;

/** The download table: DownloadOpenHelper's columns hold what DownloadEntryDao writes, and read it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadEntryDaoTest {
    @Test
    public void anEntryIsStoredAndReadBackThroughTheSession() {
        Database db = new DownloadOpenHelper(RuntimeEnvironment.getApplication(), "download_test.db").getWritableDb();
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs =
                Map.of((Class) DownloadEntryDao.class, new DaoConfig(db, (Class) DownloadEntryDao.class));
        DownloadSession session = new DownloadSession(db, IdentityScopeType.None, configs);

        DownloadEntity entity = new DownloadEntity();
        entity.key = "k1";
        entity.urls = new String[]{"http://a.example/1", "http://b.example/1"};
        entity.localPath = "/sdcard/x.mp4";
        entity.totalLength = 300;
        entity.progress = 120L;
        DownloadRange range = new DownloadRange();
        range.url = "http://a.example/1";
        range.to = 99;
        range.needCoo = true;
        entity.ranges = new DownloadRange[]{range};
        entity.finished = true;
        session.insert(entity);

        DownloadEntity read = session.load(DownloadEntity.class, "k1");
        assertArrayEquals(entity.urls, read.urls);
        assertEquals("/sdcard/x.mp4", read.localPath);
        assertEquals(300, read.totalLength);
        assertEquals(120L, read.progress);
        assertEquals(99, read.ranges[0].to);
        assertTrue(read.ranges[0].needCoo);
        assertTrue(read.finished);
        assertNull(read.name);

        DownloadTable.dropTable(db, true);
        new DownloadOpenHelper(RuntimeEnvironment.getApplication(), "download_test.db").onCreate(db);
        assertNull(session.load(DownloadEntity.class, "k1"));
    }
}
