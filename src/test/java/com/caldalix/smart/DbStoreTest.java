/*
 * Checks DBUtil, which maps a class to a table of its fields, for save, find, update, delete and
 * createTable, and DbOperate's reads and password update on the LoginHistory table. The two nested
 * classes are plain getter/setter beans that DBUtil stores. newStore clears DBUtil's single
 * instance by reflection before each test, so each test gets a store made with the current
 * application.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caldalix.smart.db.DBUtil;
import com.caldalix.smart.db.DbOperate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** The SQLite store, its LoginHistory table and the tables DBUtil makes of a class. */
@RunWith(RobolectricTestRunner.class)
public class DbStoreTest {

    /** A row of the LoginHistory table, as DBUtil maps a class to its table. */
    public static class LoginHistory {
        /**
         * The fields give the column names; the queries below use "userPhone=?".
         */
        private String userPhone;
        private String password;
        private String userCode;

        public String getUserPhone() { return userPhone; }
        public void setUserPhone(String userPhone) { this.userPhone = userPhone; }
        public String getPassword() { return password; }
        public void setPassword(String password) { this.password = password; }
        public String getUserCode() { return userCode; }
        public void setUserCode(String userCode) { this.userCode = userCode; }
    }

    /** A class with a field of each type DBUtil stores. */
    public static class SharedLock {
        /**
         * One int, one String and one String array, covering the types DBUtil stores.
         */
        private int users;
        private String name;
        private String[] phones;

        public int getUsers() { return users; }
        public void setUsers(int users) { this.users = users; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String[] getPhones() { return phones; }
        public void setPhones(String[] phones) { this.phones = phones; }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private DBUtil store;

    @Before
    public void newStore() throws Exception {
        // DBUtil keeps one instance for the process; each test has a new application and database.
        Field instance = DBUtil.class.getDeclaredField("mInstance");
        // Lets the reflective write go through whatever the field's access.
        instance.setAccessible(true);
        // With the static cleared, the next getInstance builds a store on this test's application.
        instance.set(null, null);
        store = DBUtil.getInstance(app);
    }

    @Test
    public void loginHistoryIsSavedFoundUpdatedAndDeleted() {
        LoginHistory row = new LoginHistory();
        row.setUserPhone("91231210");
        row.setPassword("e9a5b934db6905019371cfe0d9a9ede8");
        row.setUserCode("10001210");
        // Unlike SharedLock, no createTable comes first; the test relies on the store having a
        // LoginHistory table.
        store.save(row);
        DbOperate history = new DbOperate(app);

        assertEquals(List.of("91231210"), history.getPhone());
        // Returns the number of rows changed, here the one saved row.
        assertEquals(1, history.updatePwd("91231210", "new-md5"));
        LoginHistory found = (LoginHistory) store.findAll(LoginHistory.class, "userPhone=?", new String[]{"91231210"}).get(0);
        assertEquals("new-md5", found.getPassword());
        // Only the password changes; the user code saved with the row stays.
        assertEquals("10001210", found.getUserCode());

        store.deleteData(LoginHistory.class, "userPhone=?", new String[]{"91231210"});
        assertTrue(history.getPhone().isEmpty());
    }

    @Test
    public void eachFieldTypeComesBackEqual() {
        // The table for this class has to exist before its first save.
        store.createTable(SharedLock.class);
        SharedLock lock = new SharedLock();
        lock.setUsers(3);
        lock.setName("Front door");
        lock.setPhones(new String[]{"91231211", "91231212"});
        store.save(lock);
        // A row with every field at its default: 0, null name, null array.
        store.save(new SharedLock());

        List<?> rows = store.findAll(SharedLock.class, null, null);

        // findAll returns rows in the order they were saved.
        assertEquals(2, rows.size());
        SharedLock back = (SharedLock) rows.get(0);
        assertEquals(3, back.getUsers());
        assertEquals("Front door", back.getName());
        assertArrayEquals(new String[]{"91231211", "91231212"}, back.getPhones());
        SharedLock empty = (SharedLock) rows.get(1);
        assertEquals(0, empty.getUsers());
        assertNull(empty.getName());
        // A null array comes back null, not as an empty array.
        assertNull(empty.getPhones());
    }
}
