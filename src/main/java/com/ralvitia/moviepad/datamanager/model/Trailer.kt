/*
 * Plain mutable string record for one trailer, with every field required at construction.
 */
package com.ralvitia.moviepad.datamanager.model

import androidx.annotation.Keep

@Keep
data class Trailer (var id: String,
               var key: String,
               var name: String,
               var site: String,
               var size: String,
               var type: String)
