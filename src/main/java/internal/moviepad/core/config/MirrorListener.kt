/*
 * A Firebase value listener for the config node. Each data change replaces AppConstants.metaData
 * with the parsed snapshot and then passes each mirror in it to the callback, in list order. A
 * cancelled listen is only logged.
 */
package internal.moviepad.core.config

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.ralvitia.moviepad.datamanager.model.MetaDataModel
import com.ralvitia.moviepad.datamanager.model.MirrorModel
import com.ralvitia.moviepad.utils.AppConstants
import com.ralvitia.moviepad.utils.AppLogger

/**
 * Watches the "config" node: stores it as [AppConstants.metaData], then hands each mirror to
 * [callback].
 */
class MirrorListener(private val callback: (MirrorModel) -> Unit) : ValueEventListener {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // getValue gives null when the node holds no data, which clears metaData, and the callback
        // is then called for no mirror.
        val metaData = dataSnapshot.getValue(MetaDataModel::class.java)
        AppConstants.metaData = metaData
        metaData?.mirrors?.forEach(callback)
    }

    override fun onCancelled(databaseError: DatabaseError) {
        AppLogger.log(databaseError.message)
    }
}
