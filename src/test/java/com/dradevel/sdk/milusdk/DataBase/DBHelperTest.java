package com.dradevel.sdk.milusdk.DataBase;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.dradevel.sdk.milusdk.bean.UserNameListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The saved accounts of t_person: the one logged in last comes first, each account once. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void lastLoggedInAccountComesFirstWithItsNewPassword() {
        DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
        // a registration writes its row as the screens do (number 3, then marked 1)
        ContentValues values = new ContentValues();
        values.put("username", "alice");
        values.put("password", "a1");
        values.put("number", 3);
        helper.getWritableDatabase().insert("t_person", null, values);
        helper.saveAccount("bob", "b1");
        helper.saveAccount("alice", "a2");

        List<UserNameListInfo> accounts = helper.getAccounts();
        assertEquals(2, accounts.size());
        assertEquals("alice", accounts.get(0).getUserName());
        assertEquals("a2", accounts.get(0).getPassWord());
        assertEquals("bob", accounts.get(1).getUserName());

        helper.saveAccount("bob", "b1");
        assertEquals("bob", helper.getAccounts().get(0).getUserName());
        helper.deleteAccount("bob");
        assertEquals(1, helper.getAccounts().size());
    }
}
