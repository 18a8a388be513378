/*
 * Wraps greenDAO access to the log-statistics SQLite database named by DB_NAME behind a lazily
 * created singleton. The first getInstance call builds a PrdOpenHelper from the application held
 * by LogStatistics and keeps it in a static field; each operation then opens a fresh DaoMaster and
 * session over that helper's readable or writable database. Most insert, update, delete and query
 * calls go through a greenDAO AsyncSession, so the work runs off the calling thread and optional
 * DbCrudListener callbacks arrive on the main thread. deleteAll, getDao and the
 * queryLog/queryAllLog reads instead run synchronously on the caller's thread, and saveLogs is the
 * log-facing entry point that batch-inserts LogEntity rows.
 */
package com.cyroza.ecmall.core.log.statistics.gdb;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyroza.ecmall.core.log.statistics.LogStatistics;
import com.cyroza.ecmall.core.log.statistics.bean.LogEntity;
import com.cyroza.ecmall.core.log.statistics.gdb.dao.DaoMaster;
import com.cyroza.ecmall.core.log.statistics.gdb.dao.DaoSession;
import com.cyroza.ecmall.core.log.statistics.gdb.dao.LogEntityDao;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.Query;

public class GDHelper {

	private static final String TAG = "GDHelper";

	/**
	 * volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	private static volatile GDHelper mInstance;
	/**
	 * Static and assigned in the constructor; every DaoMaster below wraps the database this helper
	 * opens.
	 */
	private static PrdOpenHelper mHelper;
	private static final String DB_NAME = "mcp_log";

	private GDHelper() {
		// Needs LogStatistics to already hold the application context, because the helper is created
		// here on first access.
		initDatabase();
	}

	/**
	 * The unsynchronized null test keeps later calls lock-free, and the second test inside the
	 * lock stops two threads that both saw null from each building a helper.
	 */
	public static GDHelper getInstance() {
		if (mInstance == null) {
			synchronized (GDHelper.class) {
				if (mInstance == null) {
					mInstance = new GDHelper();
				}
			}
		}
		return mInstance;
	}

	private void initDatabase() {
		mHelper = new PrdOpenHelper(LogStatistics.getInstance().getApplication(), DB_NAME, null);
	}

	/**
	 * The first open through either accessor creates or upgrades the database file, so
	 * PrdOpenHelper.onUpgrade can run inside whichever CRUD call comes first.
	 */
	private SQLiteDatabase getReadableDatabase() {
		return mHelper.getReadableDatabase();
	}

	private SQLiteDatabase getWritableDatabase() {
		return mHelper.getWritableDatabase();
	}

	/**
	 * 插入一条dao（无回调）
	 */
	public void insert(Object dao) {
		// The insert is only queued on the async session, so this returns before the row is
		// written and the caller gets no report of failure.
		DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
		AsyncSession asyncSession = daoMaster.newSession().startAsyncSession();
		asyncSession.insert(dao);
	}

	/**
	 * 异步插入一条dao
	 */
	public void insert(final Object dao, final DbCrudListener listener) {
		DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
		AsyncSession asyncSession = daoMaster.newSession().startAsyncSession();
		// The listener is registered before the operation is queued; it runs on the main thread,
		// and a null listener just skips reporting.
		asyncSession.setListenerMainThread(new AsyncOperationListener() {
			@Override
			public void onAsyncOperationCompleted(AsyncOperation operation) {
				if (operation.isCompletedSucessfully()) {
					if (listener != null) {
						listener.doSuccess(dao);
					}
				} else {
					if (listener != null) {
						listener.doFail(dao, operation);
					}
				}
			}
		});
		asyncSession.insert(dao);
	}

	/**
	 * 插入多条dao（无回调）
	 */
	public void insertList(List daos) {
		// Null or empty lists return without touching the database, which also keeps the get(0)
		// below from throwing.
		if (daos == null || daos.isEmpty()) {
			return;
		}

		DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
		AsyncSession asyncSession = daoMaster.newSession().startAsyncSession();
		// The first element's class selects the DAO, so every element is expected to be that same
		// entity type; insertInTx writes the whole list in one transaction.
		asyncSession.insertInTx(daos.get(0).getClass(), daos);
	}

	/**
	 * 异步插入多条dao
	 */
	public void insertList(final List daos, final DbCrudListener listener) {
		if (daos == null || daos.isEmpty()) {
			return;
		}

		DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
		AsyncSession asyncSession = daoMaster.newSession().startAsyncSession();
		asyncSession.setListenerMainThread(new AsyncOperationListener() {
			@Override
			public void onAsyncOperationCompleted(AsyncOperation operation) {
				if (operation.isCompletedSucessfully()) {
					if (listener != null) {
						// Success reports the original list back, not the operation result.
						listener.doSuccess(daos);
					}
				} else {
					if (listener != null) {
						listener.doFail(daos, operation);
					}
				}
			}
		});

		asyncSession.insertInTx(daos.get(0).getClass(), daos);
	}

	/**
	 * 根据规则进行异步查询
	 */
	public void queryListByRules(final Query query, final DbCrudListener listener) {
		DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
		AsyncSession asyncSession = daoMaster.newSession().startAsyncSession();
		asyncSession.setListenerMainThread(new AsyncOperationListener() {
			@Override
			public void onAsyncOperationCompleted(AsyncOperation operation) {
				if (operation.isCompletedSucessfully()) {
					if (listener != null) {
						// On success the listener gets the query's result list; on failure it gets
						// the query itself instead.
						listener.doSuccess(operation.getResult());
					}
				} else {
					if (listener != null) {
						listener.doFail(query, operation);
					}
				}
			}
		});

		asyncSession.queryList(query);
	}

	/**
	 * 异步查询
	 */
	public void queryList(final Object dao, final DbCrudListener listener) {
		DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
		DaoSession daoSession = daoMaster.newSession();
		AsyncSession asyncSession = daoSession.startAsyncSession();
		// The argument only selects its class's DAO, and the built query has no conditions, so
		// every row of that table is loaded.
		AbstractDao abstractDao = daoSession.getDao(dao.getClass());

		final Query query = abstractDao.queryBuilder().build();
		asyncSession.setListenerMainThread(new AsyncOperationListener() {
			@Override
			public void onAsyncOperationCompleted(AsyncOperation operation) {
				if (operation.isCompletedSucessfully()) {
					if (listener != null) {
						listener.doSuccess(operation.getResult());
					}
				} else {
					if (listener != null) {
						listener.doFail(dao, operation);
					}
				}
			}
		});

		asyncSession.queryList(query);
	}

	/**
	 * 删除（无回调）
	 */
	public void delete(Object dao) {
		DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
		AsyncSession asyncSession = daoMaster.newSession().startAsyncSession();
		asyncSession.delete(dao);
	}

	/**
	 * 删除多条（无回调）
	 */
	public void deleteList(List daos) {
		if (daos == null || daos.isEmpty()) {
			return;
		}
		DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
		AsyncSession asyncSession = daoMaster.newSession().startAsyncSession();
		// Same first-element rule as insertList: the DAO comes from daos.get(0), and the deletes
		// run in one transaction.
		asyncSession.deleteInTx(daos.get(0).getClass(), daos);
	}

	/**
	 * 异步删除
	 */
	public void deleteList(final List daos, final DbCrudListener listener) {
		if (daos == null || daos.isEmpty()) {
			return;
		}
		// Exceptions thrown while opening the database or queuing the work are printed and
		// swallowed, and the listener is not called in that case.
		try {
			DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
			AsyncSession asyncSession = daoMaster.newSession().startAsyncSession();
			asyncSession.setListenerMainThread(new AsyncOperationListener() {
				@Override
				public void onAsyncOperationCompleted(AsyncOperation operation) {
					if (operation.isCompletedSucessfully()) {
						if (listener != null) {
							listener.doSuccess(daos);
						}
					} else {
						if (listener != null) {
							listener.doFail(daos, operation);
						}
					}
				}
			});
			asyncSession.deleteInTx(daos.get(0).getClass(), daos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 同步删除所有
	 */
	public void deleteAll(Class clazz) {
		// Runs on the caller's thread, unlike the other delete methods, and removes every row of
		// clazz's table.
		DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
		DaoSession daoSession = daoMaster.newSession();
		daoSession.deleteAll(clazz);
	}

	/**
	 * 异步删除所有
	 */
	public void deleteAllAsyn(Class clazz, final DbCrudListener listener) {
		DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
		AsyncSession asyncSession = daoMaster.newSession().startAsyncSession();
		asyncSession.setListenerMainThread(new AsyncOperationListener() {
			@Override
			public void onAsyncOperationCompleted(AsyncOperation operation) {
				if (operation.isCompletedSucessfully()) {
					if (listener != null) {
						// A whole-table delete has no entity to hand back, so both callbacks
						// receive null.
						listener.doSuccess(null);
					}
				} else {
					if (listener != null) {
						listener.doFail(null, operation);
					}
				}
			}
		});
		asyncSession.deleteAll(clazz);
	}

	/**
	 * 异步删除
	 */
	public void delete(final Object dao, final DbCrudListener listener) {
		DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
		AsyncSession asyncSession = daoMaster.newSession().startAsyncSession();
		asyncSession.setListenerMainThread(new AsyncOperationListener() {
			@Override
			public void onAsyncOperationCompleted(AsyncOperation operation) {
				if (operation.isCompletedSucessfully()) {
					if (listener != null) {
						listener.doSuccess(dao);
					}
				} else {
					if (listener != null) {
						listener.doFail(dao, operation);
					}
				}
			}
		});
		asyncSession.delete(dao);
	}

	/**
	 * 更新（无回调）
	 */
	public void update(Object dao) {
		DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
		AsyncSession asyncSession = daoMaster.newSession().startAsyncSession();
		asyncSession.update(dao);
	}

	/**
	 * 异步更新
	 */
	public void update(final Object dao, final DbCrudListener listener) {
		DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
		AsyncSession asyncSession = daoMaster.newSession().startAsyncSession();
		asyncSession.setListenerMainThread(new AsyncOperationListener() {
			@Override
			public void onAsyncOperationCompleted(AsyncOperation operation) {
				if (operation.isCompletedSucessfully()) {
					if (listener != null) {
						// Unlike the other callbacks, success passes operation.getResult() rather
						// than dao.
						listener.doSuccess(operation.getResult());
					}
				} else {
					if (listener != null) {
						listener.doFail(dao, operation);
					}
				}
			}
		});
		asyncSession.update(dao);
	}

	/**
	 * 保存日志到数据库中
	 */
	public void saveLogs(final List<LogEntity> logs) {
		// Only null is checked here; an empty list also stops early inside insertList.
		if (logs == null) {
			return;
		}

		try {
			insertList(logs, new DbCrudListener() {
				@Override
				public void doSuccess(Object obj) {
					// The callbacks serialize the whole batch with Gson, so log size grows with
					// the number of entries.
					Log.d(TAG, "saveLogs success : " + new Gson().toJson(logs));
				}

				@Override
				public void doFail(Object obj, AsyncOperation operation) {
					if (operation.getThrowable() != null) {
						Log.d(TAG, "saveLogs fail : " + operation.getThrowable().getMessage());
					}
					operation.getThrowable().printStackTrace();
					Log.d(TAG, "saveLogs fail : " + new Gson().toJson(logs));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取对应实体类的Dao
	 */
	public AbstractDao getDao(Object dao) {
		// Only the argument's class matters; a new session is built on every call.
		DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
		DaoSession daoSession = daoMaster.newSession();
		return daoSession.getDao(dao.getClass());
	}

	/**
	 * 查询前几条数据
	 *
	 * @param count 查询的条数
	 */
	public List<LogEntity> queryLog(int count) {
		// Counts below 1 return null rather than an empty list: queryLog(0) gives null, while
		// queryLog(5) gives at most 5 rows in whatever order the table yields, since no ordering
		// is set.
		if (count < 1) {
			return null;
		}

		AbstractDao abstractDao;
		abstractDao = getDao(new LogEntity());
		return abstractDao.queryBuilder().
				limit(count)
				.list();
	}

	/**
	 * Filters on the Type column and caps the result at count rows; on any exception the empty
	 * list created first is returned instead of the query result.
	 */
	public List<LogEntity> queryLog(int count, int type) {
		List<LogEntity> list = new ArrayList<>();
		AbstractDao abstractDao;
		try {
			abstractDao = getDao(new LogEntity());
			list = abstractDao.queryBuilder()
					.where(LogEntityDao.Properties.Type.eq(type))
					.limit(count)
					.list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 查询表数据
	 */
	public List<LogEntity> queryAllLog() {
		// Loads every LogEntity row into memory synchronously on the caller's thread.
		AbstractDao abstractDao;
		abstractDao = getDao(new LogEntity());
		return abstractDao.queryBuilder()
				.list();
	}

	/**
	 * 数据库操作回调接口
	 */
	public interface DbCrudListener {
		/**
		 * obj is the entity, list, query result or null depending on the calling method; doFail
		 * gets the original input plus the operation, whose getThrowable holds the error.
		 */
		void doSuccess(Object obj);

		void doFail(Object obj, AsyncOperation operation);
	}

}
