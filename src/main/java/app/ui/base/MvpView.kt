package app.ui.base

/** A screen a presenter reports to. */
interface MvpView
