/*
 * Stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase.kt).
 */
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(dataSnapshot: DataSnapshot)

    fun onCancelled(databaseError: DatabaseError)
}
