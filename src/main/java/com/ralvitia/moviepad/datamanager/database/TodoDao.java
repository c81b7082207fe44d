package com.ralvitia.moviepad.datamanager.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ralvitia.moviepad.datamanager.model.TodoItem;

import java.util.List;

@Dao
public interface TodoDao {
    /** Adding a title again replaces its row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TodoItem item);

    /** The rows of one type ("movie" or "tv"), newest first. */
    @Query("SELECT * FROM todo_list WHERE model_type = :type ORDER BY time_stamp DESC")
    List<TodoItem> getItems(String type);

    @Update
    void update(TodoItem item);
}
