/*
 * Generic data-access base that turns one entity type into xUtils DbUtils calls for saving,
 * deleting, sorted and paged queries and counting. The constructor reads the entity class once,
 * and every id- or class-based call reuses it. Every method catches DbException and logs it with
 * the concrete class name and the operation name. It then returns nothing, null or 0, so a caller
 * sees a failure only as a null list, a null bean or a zero count.
 */
package com.renromex.tutuba.database;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class BaseDao<T> implements IDao<T> {
    protected DbUtils db;
    protected Class<T> clazz;
    /**
     * Rows per page; findByPage uses it both as the limit and as the step for the offset.
     */
    public final int PAGE_SIZE = 20;

    public BaseDao(DbUtils db) {
        this.db = db;
        // entity class taken from the subclass's generic type argument
        Type type = getClass().getGenericSuperclass();
        // This works only when the runtime class directly extends BaseDao with a concrete type
        // argument, as in a subclass declared extends BaseDao<X>. A plain new BaseDao<X>(db) has
        // Object as its generic superclass, and this cast then throws ClassCastException.
        clazz = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    @Override
    public void save(T bean) {
        try {
            // saveOrUpdate inserts the bean, or updates the existing row that has the same id.
            db.saveOrUpdate(bean);
        } catch (DbException e) {
            LogUtils.e("数据库操作异常:" + getClass().getSimpleName() + "—>save—>" + e.getMessage());
        }
    }

    @Override
    public void saveAll(List<T> list) {
        try {
            // A null or empty list is skipped, so nothing is written and nothing is logged.
            if (list != null && list.size() > 0) {
                db.saveOrUpdateAll(list);
                LogUtils.d("插入消息:" + list);
            }
        } catch (DbException e) {
            LogUtils.e("数据库操作异常:" + getClass().getSimpleName() + "—>saveAll—>" + e.getMessage());
        }
    }


    @Override
    public void deleteById(int id) {
        try {
            db.deleteById(clazz, id);
        } catch (DbException e) {
            LogUtils.e("数据库操作异常:" + getClass().getSimpleName() + "—>deleteById—>" + e.getMessage());
        }
    }

    @Override
    public void deleteRecords(List<T> list) {
        try {
            db.deleteAll(list);
        } catch (DbException e) {
            LogUtils.e("数据库操作异常:" + getClass().getSimpleName() + "—>deleteRecords—>" + e.getMessage());
        }
    }

    @Override
    public void deleteAll() {
        try {
            db.deleteAll(clazz);
        } catch (DbException e) {
            LogUtils.e("数据库操作异常:" + getClass().getSimpleName() + "—>deleteAll—>" + e.getMessage());
        }
    }

    @Override
    public List<T> findAll(String filed, boolean isDesc) {
        try {
            // filed is a column name used directly in ORDER BY, and isDesc true sorts descending.
            Selector selector = Selector.from(clazz).orderBy(filed, isDesc);
            return db.findAll(selector);
        } catch (DbException e) {
            LogUtils.e("数据库操作异常:" + getClass().getSimpleName() + "—>findAll—>" + e.getMessage());
        }
        return null;
    }

    @Override
    public List<T> findByPage(int page) {
        try {
            // Pages are 1-based, and 0 is treated as page 1. For example, page 3 gives offset 20 *
            // (3 - 1) = 40 and limit 20, which returns rows 41 to 60 ordered by _id descending.
            page = page == 0 ? 1 : page;
            Selector selector = Selector.from(clazz).orderBy("_id", true)
                    .offset(PAGE_SIZE * (page - 1)).limit(PAGE_SIZE);
            return db.findAll(selector);
        } catch (DbException e) {
            LogUtils.e("数据库操作异常:" + getClass().getSimpleName() + "—>findAll—>" + e.getMessage());
        }
        return null;
    }

    @Override
    public T findById(int id) {
        try {
            return db.findById(clazz, id);
        } catch (DbException e) {
            LogUtils.e("数据库操作异常:" + getClass().getSimpleName() + "—>findById—>" + e.getMessage());
        }
        return null;
    }

    @Override
    public long getCount(Class<T> clazz) {
        try {
            // This counts rows of the class passed in, not the clazz field, which this parameter
            // hides.
            return db.count(clazz);
        } catch (DbException e) {
            LogUtils.e("数据库操作异常:" + getClass().getSimpleName() + "—>getCount—>" + e.getMessage());
        }
        return 0;
    }


}
