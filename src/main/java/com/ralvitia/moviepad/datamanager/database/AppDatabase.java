package com.ralvitia.moviepad.datamanager.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.ralvitia.moviepad.datamanager.model.TodoItem;

/**
 * The app's Room database: the watch list (table todo_list).
 */
@Database(entities = {TodoItem.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract TodoDao todoDao();
}
