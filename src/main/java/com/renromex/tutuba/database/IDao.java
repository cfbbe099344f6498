/*
 * Per-entity persistence contract for saving, deleting, ordered and paged lookup and counting,
 * which BaseDao implements over DbUtils.
 */
package com.renromex.tutuba.database;

import java.util.List;

public interface IDao<T> {
    void save(T message);

    void saveAll(List<T> list);

    void deleteById(int id);

    void deleteRecords(List<T> list);

    void deleteAll();

    List<T> findAll(String filed, boolean isDesc);

    List<T> findByPage(int page);

    T findById(int id);

    long getCount(Class<T> clazz);
}
