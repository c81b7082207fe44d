/*
 * Stand-in for Firebase Cloud Messaging: the real SDK needs a configured Firebase project and
 * Google's push service, which this host does not have. It keeps the topics the app subscribes to.
 */
package com.google.firebase.messaging

class FirebaseMessaging private constructor() {

    val topics = mutableSetOf<String>()

    fun subscribeToTopic(topic: String) {
        topics.add(topic)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
