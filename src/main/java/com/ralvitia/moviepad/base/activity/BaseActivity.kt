package com.ralvitia.moviepad.base.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.ralvitia.moviepad.R
import com.ralvitia.moviepad.app.MyApplication
import com.ralvitia.moviepad.di.component.ActivityComponent
import com.ralvitia.moviepad.di.component.ActivityComponentImpl

/**
 * A screen whose content is the layout [getLayoutId]; its dependencies are handed to
 * [injectDependencies] before the subclass's onCreate goes on.
 */
abstract class BaseActivity : AppCompatActivity() {

    private val viewCache = HashMap<Int, View?>()

    /** The tag of the fragment that [replaceFragment] showed last. */
    var currentTag: String? = null

    abstract fun getLayoutId(): Int

    open fun injectDependencies(activityComponent: ActivityComponent) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        injectDependencies(ActivityComponentImpl((application as MyApplication).applicationComponent))
    }

    fun findCachedViewById(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    /** A toolbar whose navigation button goes back; its title is the screen's to set. */
    fun setupToolbar(toolbar: Toolbar) {
        toolbar.setNavigationIcon(R.drawable.arrow_back)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    fun replaceFragment(fragment: Fragment, tag: String, containerId: Int) {
        currentTag = tag
        supportFragmentManager.beginTransaction().replace(containerId, fragment, tag).commitNow()
    }
}
