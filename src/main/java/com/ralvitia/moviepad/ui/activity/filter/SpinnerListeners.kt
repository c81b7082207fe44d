package com.ralvitia.moviepad.ui.activity.filter

import android.view.View
import android.widget.AdapterView
import com.ralvitia.moviepad.utils.AppConstants
import com.ralvitia.moviepad.utils.FilterOptions

/** The order_by spinner: the position is the sort order. */
class OrderBySelectedListener(private val activity: FilterActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.orderBy = position
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}

/** The year spinner: position 0 is the "Year" placeholder, no year filter. */
class YearSelectedListener(private val activity: FilterActivity, private val years: List<String>) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.yearFilter = if (position == 0) "" else years[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}

/**
 * The category spinner: each category is an original language of [FilterOptions.languages];
 * position 0 is the "Category" placeholder, the default language.
 */
class CategorySelectedListener(private val activity: FilterActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        activity.languageFilter = if (position == 0) AppConstants.defaultLanguage else FilterOptions.languages[position - 1].code
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
