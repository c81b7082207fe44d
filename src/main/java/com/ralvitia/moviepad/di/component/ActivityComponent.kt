package com.ralvitia.moviepad.di.component

/**
 * What a screen's injection hook receives; [ActivityComponentImpl] is the one made.
 */
interface ActivityComponent
