/*
 * Edits three preferences kept in the "MoviePref" SharedPreferences: adult titles, image quality
 * and language. Each control first shows the stored or current value. On a change, it writes the
 * preference and updates AppConstants straight away. The language list is a RecyclerView of
 * LanguageHolder rows whose clicks come back to onLanguageClick. The shared static
 * LanguageHolder.editable flag tells the rows whether other languages may be checked.
 */
package com.ralvitia.moviepad.ui.activity.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.movie.client.base.list.BaseViewHolder
import app.movie.client.base.list.ItemListener
import app.ui.holder.LanguageHolder
import com.google.gson.Gson
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.base.activity.BaseActivity
import com.ralvitia.moviepad.base.adapter.BaseAdapter
import com.ralvitia.moviepad.config.ImageQuality
import com.ralvitia.moviepad.datamanager.model.LanguageModel
import com.ralvitia.moviepad.utils.AppConstants
import internal.moviepad.core.data.repository.MovieRepository

/**
 * The preferences the app reads at start, in "MoviePref": adult titles, image quality and the
 * language. Each change is stored and applied to [AppConstants] at once.
 */
class SettingActivity : BaseActivity(), ItemListener {

    /**
     * Lazy, because getSharedPreferences needs the activity's context. Mode 0 is MODE_PRIVATE.
     */
    private val prefs by lazy { getSharedPreferences("MoviePref", 0) }
    lateinit var languageAdapter: BaseAdapter<LanguageModel>

    override fun getLayoutId() = R.layout.activity_setting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar))

        val adult = findViewById<CompoundButton>(R.id.switch_adult)
        adult.isChecked = prefs.getBoolean("adult", false)
        adult.setOnCheckedChangeListener { _, checked ->
            prefs.edit().putBoolean("adult", checked).apply()
            AppConstants.adult = checked
        }

        val quality = findViewById<Spinner>(R.id.spinner_quality)
        quality.adapter = ArrayAdapter(this, R.layout.spinner_item, ImageQuality.values().map { it.name })
        // The list is built from values() in order, so the ordinal is the spinner position. The
        // spinner reports its first selection once laid out, which writes the current value back
        // unchanged.
        quality.setSelection(AppConstants.imageQuality.ordinal)
        quality.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: android.view.View?, position: Int, id: Long) {
                val chosen = ImageQuality.values()[position]
                // Gson writes the enum as a quoted JSON string, e.g. "\"ORIGINAL\"", so whoever
                // reads "quality" must parse it with Gson.
                prefs.edit().putString("quality", Gson().toJson(chosen)).apply()
                AppConstants.imageQuality = chosen
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }

        val names = resources.getStringArray(R.array.language_names)
        val codes = resources.getStringArray(R.array.language_codes)
        // An empty string means no language was chosen.
        val current = prefs.getString("language", "")
        // Names and codes are paired by index, so the codes array must be at least as long as the
        // names array.
        val languages = names.indices.map { LanguageModel(names[it], codes[it]).apply { isChecked = code == current } }
        // Rows can be checked only while no language is checked.
        LanguageHolder.editable = languages.none { it.isChecked }
        languageAdapter = object : BaseAdapter<LanguageModel>(languages.toMutableList()) {
            override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
                LanguageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false))
        }
        languageAdapter.itemClickListener = this
        findViewById<RecyclerView>(R.id.rv_languages).apply {
            layoutManager = LinearLayoutManager(this@SettingActivity)
            adapter = languageAdapter
        }
    }

    /**
     * One language at a time: a checked row becomes the language and locks the others until it
     * is unchecked; with none checked the device's language is used.
     */
    override fun onLanguageClick(model: LanguageModel, position: Int) {
        // A checked row stores its code; an unchecked one stores the empty string.
        val code = if (model.isChecked) model.code else ""
        prefs.edit().putString("language", code).apply()
        // The language is re-read through MovieRepository, so AppConstants gets the value that
        // repository derives from the new preference.
        AppConstants.language = MovieRepository(this).getLanguage()
        LanguageHolder.editable = !model.isChecked
        // A full refresh makes every row pick up the new editable flag.
        languageAdapter.notifyDataSetChanged()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Set after super.onBackPressed so the fade applies to the closing transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
}
