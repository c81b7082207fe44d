/*
 * Stand-in for the Firebase Realtime Database SDK (see FirebaseDatabase.kt): a read that failed.
 */
package com.google.firebase.database

class DatabaseError(val message: String)
