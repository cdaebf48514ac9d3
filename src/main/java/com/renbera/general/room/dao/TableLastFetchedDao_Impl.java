package com.renbera.general.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renbera.general.room.entity.TableLastFetched;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the TableLastFetched table. Every operation is a suspend call run through
 * CoroutinesRoom.
 */
public final class TableLastFetchedDao_Impl implements TableLastFetchedDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<TableLastFetched> __insertionAdapterOfTableLastFetched;

    private final SharedSQLiteStatement __preparedStmtOfDeleteEntry;

    public TableLastFetchedDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTableLastFetched = new EntityInsertionAdapter<TableLastFetched>(__db) {
            @Override
            protected String createQuery() {
                // A row that conflicts with an existing one replaces it instead of failing the
                // insert, so repeated inserts act as an upsert.
                return "INSERT OR REPLACE INTO `TableLastFetched` (`tableName`,`lastFetched`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, TableLastFetched entity) {
                statement.bindString(1, entity.getTableName());
                statement.bindLong(2, entity.getLastFetched());
            }
        };
        this.__preparedStmtOfDeleteEntry = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM TableLastFetched WHERE tableName = ?";
                return _query;
            }
        };
    }

    @Override
    public Object insertEntry(final TableLastFetched lastFetched,
            Continuation<? super Unit> $completion) {
        // true runs the callable inside a transaction. The explicit begin and end below nest
        // inside it.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfTableLastFetched.insert(lastFetched);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteEntry(final String tableName, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is taken once, bound and then released in the outer
                // finally. It goes back to the pool even when the delete or the transaction
                // throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntry.acquire();
                int _argIndex = 1;
                _stmt.bindString(_argIndex, tableName);
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteEntry.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object fetchEntry(final String tableName,
            Continuation<? super TableLastFetched> $completion) {
        // The query is built and bound before the callable runs. It is released only after the
        // cursor is closed, once the callable has finished.
        final String _sql = "SELECT * FROM TableLastFetched where tableName = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, tableName);
        // Coroutine cancellation triggers this signal, which can abort the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false means this read does not run in a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TableLastFetched>() {
            @Override
            public TableLastFetched call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "tableName");
                    final int _cursorIndexOfLastFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFetched");
                    final TableLastFetched _result;
                    // Only the first matching row is read. No match returns null, so callers must
                    // handle a missing entry.
                    if (_cursor.moveToFirst()) {
                        final String _tmpTableName;
                        _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
                        final long _tmpLastFetched;
                        _tmpLastFetched = _cursor.getLong(_cursorIndexOfLastFetched);
                        _result = new TableLastFetched(_tmpTableName,_tmpLastFetched);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns an empty list because this DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
