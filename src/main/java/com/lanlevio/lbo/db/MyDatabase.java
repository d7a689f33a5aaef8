/*
 * Room database contract with one accessor per shelf DAO; MyDatabase_Impl lazily creates and
 * caches each one.
 */
package com.lanlevio.lbo.db;

import androidx.room.RoomDatabase;

import app.shelf.ShelfDao;
import app.shelf.ShelfWithSubShelvesDao;
import app.shelf.SubShelfDao;

public abstract class MyDatabase extends RoomDatabase {
    public abstract ShelfDao shelveDao();
    public abstract ShelfWithSubShelvesDao subShelveDao();
    public abstract SubShelfDao shelveSubShelveDao();
}
