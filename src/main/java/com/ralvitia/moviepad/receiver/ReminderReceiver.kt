/*
 * Turns a reminder broadcast into a high-importance notification that opens the movie's details
 * screen. It returns silently when the nested bundle or its movie is absent.
 */
package com.ralvitia.moviepad.receiver

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ralvitia.moviepad.datamanager.model.Movie
import com.ralvitia.moviepad.ui.activity.details.MovieDetailsActivity
import com.ralvitia.moviepad.utils.NotificationHelper

/**
 * A release reminder: the alarm's nested "data" bundle holds the movie and its api type; the
 * notification opens that movie's details.
 */
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Both the outer bundle and the serialized Movie inside it are required; if either is
        // missing, no notification is shown.
        val data = intent.getBundleExtra("data") ?: return
        val movie = data.getSerializable("data") as? Movie ?: return
        // A null api_type passes through, and the details screen then falls back to its default
        // type.
        val open = MovieDetailsActivity.intent(context, movie, data.getString("api_type"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Using movie.id as the request code and as the notification id gives each movie its own
        // pending intent and notification. A second reminder for the same movie replaces the
        // first.
        val pending = PendingIntent.getActivity(context, movie.id, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        NotificationHelper(context, NotificationManager.IMPORTANCE_HIGH, "Reminder", "Release reminders").apply {
            setContentText("${movie.title} is out today")
            setContentIntent(pending)
        }.show(movie.id)
    }
}
