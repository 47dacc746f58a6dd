package com.dradevel.sdk.milusdk.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dradevel.sdk.milusdk.bean.UserNameListInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 本机保存的账号：表 t_person(username, password, number)，number 为 1 的是最近登录的账号
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "milusdk.db";
    private static final int DB_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table t_person(_id integer primary key autoincrement, username text, password text, number integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 保存登录成功的账号，并把它标记为最近登录（number 为 1，其余为 2）
     */
    public void saveAccount(String username, String password) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("password", password);
        values.put("number", 1);
        if (db.update("t_person", values, "username = ?", new String[]{username}) == 0) {
            values.put("username", username);
            db.insert("t_person", null, values);
        }
        ContentValues others = new ContentValues();
        others.put("number", 2);
        db.update("t_person", others, "username != ?", new String[]{username});
    }

    /**
     * 本机保存的账号，最近登录的在前
     */
    public List<UserNameListInfo> getAccounts() {
        List<UserNameListInfo> list = new ArrayList<>();
        Set<String> names = new HashSet<>();
        Cursor cursor = getReadableDatabase().query("t_person", new String[]{"username", "password"},
                null, null, null, null, "number, _id desc");
        while (cursor.moveToNext()) {
            if (names.add(cursor.getString(0))) {
                list.add(new UserNameListInfo(cursor.getString(0), cursor.getString(1)));
            }
        }
        cursor.close();
        return list;
    }

    public void deleteAccount(String username) {
        getWritableDatabase().delete("t_person", "username = ?", new String[]{username});
    }
}
