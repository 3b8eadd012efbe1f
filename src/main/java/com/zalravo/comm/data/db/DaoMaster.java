/*
 * Room data access for the ELocation table: add inserts one fix and returns its new row id, size
 * counts the rows, getLocation reads every stored row and clearLocation deletes the given rows by
 * primary key.
 */
package com.zalravo.comm.data.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.zalravo.comm.data.entity.ELocation;

import java.util.List;

/**
 * Access to the stored location fixes.
 */
@Dao
public interface DaoMaster {

    @Insert
    long add(ELocation location);

    @Query("SELECT COUNT(*) FROM ELocation")
    int size();

    @Query("SELECT * FROM ELocation")
    List<ELocation> getLocation();

    @Delete
    void clearLocation(List<ELocation> locations);
}
