/*
 * Wraps one NotificationCompat builder. The constructor makes the channel on Android 8.0 and later
 * and prepares the builder, setContentText and setContentIntent fill it in, and show posts it
 * under the given id. The title also serves as the channel id, so helpers with the same title
 * share one channel, and its importance is set by whichever helper created it first.
 */
package com.ralvitia.moviepad.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.ralvitia.moviepad.R

/**
 * A notification titled [title] on the channel [channelName] (made with [importance] if new).
 */
class NotificationHelper(private val context: Context, importance: Int, private val title: String, channelName: String) {

    var builder: NotificationCompat.Builder? = null
        private set

    init {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(title, channelName, importance))
        }
        builder = NotificationCompat.Builder(context, title)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setAutoCancel(true)
    }

    fun setContentText(text: String) {
        builder?.setContentText(text)
    }

    fun setContentIntent(intent: PendingIntent) {
        builder?.setContentIntent(intent)
    }

    fun show(id: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting again with the same id replaces the notification already shown, and auto-cancel
        // removes it when it is tapped.
        builder?.let { manager.notify(id, it.build()) }
    }
}
