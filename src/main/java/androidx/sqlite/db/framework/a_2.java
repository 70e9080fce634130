package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;

import j0.r_2;

/**
 * Cursor factory that hands cursor creation to one of two FrameworkSQLiteDatabase helpers. Which
 * one is chosen by a, and b must be of the type that case casts to, or newCursor throws
 * ClassCastException.
 */
public final class a_2 implements SQLiteDatabase.CursorFactory {
    // 0: b is a SupportSQLiteQuery, otherwise b is a query callback
    public final int a;
    public final Object b;

    public a_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        switch (this.a) {
            case 0:
                return FrameworkSQLiteDatabase.a((SupportSQLiteQuery) this.b, database, driver, editTable, query);
            // Every a other than 0 lands here, so b must then be an r_2.
            default:
                return FrameworkSQLiteDatabase.b((r_2) this.b, database, driver, editTable, query);
        }
    }
}
